<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>Business objects</title><link rel="icon" href="data:,"><script src="/form/pages.js"></script></head>
<body>
<h1>Business objects</h1>
<p><a href="/form/bus/businessObject/edit">Add a business object</a></p>
<div id="list"></div>
<p id="msg"></p>
<script>
var load = P.list('/form/bus/businessObject/listJson', ['objKey', 'objName', 'groupName', 'version'], function (r) {
  return [['Edit', '/form/bus/businessObject/edit?id=' + r.id], ['Structure', '/form/bus/businessObject/getStruct?id=' + r.id],
    ['Delete', function () { if (confirm('Delete ' + r.objKey + '?')) P.call('/form/bus/businessObject/delete/' + r.id, {}, function () { P.say('Deleted'); load(); }); }]];
});
</script>
</body></html>
