<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>Custom dialogs</title><link rel="icon" href="data:,"><script src="/form/pages.js"></script></head>
<body>
<h1>Custom dialogs</h1>
<p><a href="/form/customDialog/detail">Add a custom dialog</a></p>
<div id="list"></div>
<p id="msg"></p>
<script>
var load = P.list('/form/customDialog/listJson', ['name', 'alias', 'dsType', 'objName'], function (r) {
  return [['Edit', '/form/customDialog/detail?id=' + r.id],
    ['Data', '/form/customDialog/data' + (r.dsType === 'restful' ? '/rest' : '') + '?alia=' + encodeURIComponent(r.alias)],
    ['Delete', function () { if (confirm('Delete ' + r.name + '?')) P.post('/form/customDialog/delete', {'ids[]': r.id}, function () { P.say('Deleted'); load(); }); }]];
});
</script>
</body></html>
