<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>Pick a business table</title><link rel="icon" href="data:,"><script src="/form/pages.js"></script></head>
<body>
<h1>Pick a business table</h1>
<div id="list"></div>
<p id="msg"></p>
<script>
P.list('/form/bus/businessTable/listJson', ['tableName', 'modelName', 'description'], function (r) {
  return [['Choose', function () {
    P.say('Chosen: ' + r.tableName);
    if (window.opener && opener.picked) { opener.picked([r]); close(); }
  }]];
});
</script>
</body></html>
