<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>Business tables</title><link rel="icon" href="data:,"><script src="/form/pages.js"></script></head>
<body>
<h1>Business tables</h1>
<p><a href="/form/bus/businessTable/businessTableEdit">Add a business table</a></p>
<div id="list"></div>
<p id="msg"></p>
<script>
var load = P.list('/form/bus/businessTable/listJson', ['tableName', 'modelName', 'description', 'createdTable'], function (r) {
  return [['Edit', '/form/bus/businessTable/businessTableEdit?id=' + r.id],
    ['Sync to database', function () { P.call('/form/bus/businessTable/doDbSynch/' + r.id, {method: 'POST'}, function () { P.say('Synced ' + r.tableName); load(); }); }],
    ['Delete', function () { if (confirm('Delete ' + r.tableName + '?')) P.call('/form/bus/businessTable/delete/' + r.id, {}, function () { P.say('Deleted'); load(); }); }]];
});
</script>
</body></html>
