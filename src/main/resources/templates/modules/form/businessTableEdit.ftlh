<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>Business table</title><link rel="icon" href="data:,"><script src="/form/pages.js"></script></head>
<body>
<h1>Business table</h1>
<p><a href="/form/bus/businessTable/businessTableList">Business tables</a></p>
<form id="f">
<input type="hidden" name="id">
<p>Table name <input name="tableName" required></p>
<p>Model name <input name="modelName" required></p>
<p>Description <input name="description"></p>
<p>Group id <input name="groupId"> Group name <input name="groupName"></p>
<p>Columns (JSON: name, columnKey (the field key; the name when left out), description, dataType <span id="types"></span>, javaType (String, int, double, bigint, tinyint, json, text...), attrLength, decimalLength, defaultValue, required)<br>
<textarea name="columns" rows="14" cols="80">[{"name": "title", "columnKey": "title", "description": "Title", "dataType": "varchar", "javaType": "String", "attrLength": 100}]</textarea></p>
<p><button>Save</button> <button type="button" id="sync">Sync to database</button></p>
</form>
<p id="msg"></p>
<script>
var f = document.getElementById('f');
P.call('/form/bus/businessTable/form/List', {}, function (j) { document.getElementById('types').textContent = j.data.map(function (t) { return t.key; }).join(' / '); });
if (P.q('id')) {
  P.call('/form/bus/businessTable/get/' + P.q('id'), {}, function (j) {
    P.fill(f, j.data.formBusinessEntity);
    f.columns.value = JSON.stringify(j.data.formBusinessModelColumnEntityList, null, 1);
  });
}
f.onsubmit = function () {
  var t = Object.fromEntries(new FormData(f));
  var cols = JSON.parse(f.columns.value);
  delete t.columns;
  cols.forEach(function (c) { c.columnKey = c.columnKey || c.name; });
  P.postJson('/form/bus/businessTable/save', {formBusinessEntity: t, formBusinessModelColumnEntityList: cols},
    function (j) { if (j.tableId) { f.elements.id.value = j.tableId; } P.say('Saved'); });
  return false;
};
document.getElementById('sync').onclick = function () {
  P.call('/form/bus/businessTable/doDbSynch/' + f.elements.id.value, {method: 'POST'}, function () { P.say('Synced'); });
};
</script>
</body></html>
