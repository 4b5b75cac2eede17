<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>Custom queries</title><link rel="icon" href="data:,"><script src="/form/pages.js"></script></head>
<body>
<h1>Custom queries</h1>
<p><a href="/form/customQuery/detail">Add a custom query</a></p>
<div id="list"></div>
<p id="msg"></p>
<script>
var load = P.list('/form/customQuery/listJson', ['key', 'name', 'url', 'requestType', 'listKey'], function (r) {
  return [['Edit', '/form/customQuery/detail?id=' + r.id], ['Data', '/form/customQuery/data?key=' + encodeURIComponent(r.key)],
    ['Delete', function () { if (confirm('Delete ' + r.name + '?')) P.post('/form/customQuery/delete', {'ids[]': r.id}, function () { P.say('Deleted'); load(); }); }]];
});
</script>
</body></html>
