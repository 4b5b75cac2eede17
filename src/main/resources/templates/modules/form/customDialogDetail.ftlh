<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>Custom dialog</title><link rel="icon" href="data:,"><script src="/form/pages.js"></script></head>
<body>
<h1>Custom dialog</h1>
<p><a href="/form/customDialog/list">Custom dialogs</a></p>
<form id="f">
<input type="hidden" name="id" value="${id!}">
<p>Name <input name="name"></p>
<p>Alias <input name="alias" required></p>
<p>Description <input name="description"></p>
<p>Type <select name="dsType"><option>dataSource</option><option>restful</option></select></p>
<p>Table <input name="objName" list="tables"><datalist id="tables"></datalist></p>
<p>Result fields (JSON: columnName, columnComment, dataType)<br><textarea name="resultFieldStr" rows="6" cols="80"></textarea></p>
<p><button>Save</button></p>
</form>
<p id="msg"></p>
<script>
var f = document.getElementById('f');
if (f.elements.id.value) { P.call('/form/customDialog/get/' + f.elements.id.value, {}, function (j) { P.fill(f, j.data); }); }
f.objName.onchange = function () {
  P.call('/form/customDialog/metadataInfo/' + encodeURIComponent(f.objName.value), {}, function (j) {
    document.getElementById('tables').replaceChildren.apply(document.getElementById('tables'), j.data.map(function (t) { return new Option(t.tableName); }));
  });
};
f.onsubmit = function () { P.post('/form/customDialog/save', f, function () { P.say('Saved'); }); return false; };
</script>
</body></html>
