<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>Business object</title><link rel="icon" href="data:,"><script src="/form/pages.js"></script></head>
<body>
<h1>Business object</h1>
<p><a href="/form/bus/businessObject/list">Business objects</a></p>
<form id="f">
<input type="hidden" name="id">
<p>Alias <input name="objKey" required></p>
<p>Name <input name="objName"></p>
<p>Description <input name="objDesc"></p>
<p>Group id <input name="groupId"> Group name <input name="groupName"></p>
<p>Tables (JSON: tableKey, tableComment, type main / oneToOne / oneToMany, children):
<a href="/form/bus/businessObject/businessTableList" target="_blank" rel="opener">pick the main table</a>,
<a href="/form/bus/businessObject/businessTableMuliList" target="_blank" rel="opener">add child tables</a><br>
<textarea name="relationJson" rows="12" cols="80"></textarea></p>
<p><button>Save</button></p>
</form>
<p id="msg"></p>
<script>
var f = document.getElementById('f');
if (P.q('id')) { P.call('/form/bus/businessObject/get/' + P.q('id'), {}, function (j) { P.fill(f, j.data); }); }
// The table pick pages hand their choice here: one table becomes the main table, several are added as children.
function picked(tables) {
  var rel = f.relationJson.value ? JSON.parse(f.relationJson.value) : {children: []};
  tables.forEach(function (t) {
    var node = {tableKey: t.tableName, tableComment: t.modelName, children: []};
    if (tables.length === 1 && !rel.tableKey) { node.type = 'main'; node.children = rel.children; rel = node; } else { node.type = 'oneToMany'; rel.children.push(node); }
  });
  f.relationJson.value = JSON.stringify(rel, null, 2);
}
f.onsubmit = function () {
  var o = Object.fromEntries(new FormData(f));
  P.postJson('/form/bus/businessObject/save', o, function (j) { f.elements.id.value = j.data.id; P.say('Saved'); });
  return false;
};
</script>
</body></html>
