<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>Pick business tables</title><link rel="icon" href="data:,"><script src="/form/pages.js"></script></head>
<body>
<h1>Pick business tables</h1>
<div id="list"></div>
<p><button id="done">Done</button></p>
<p id="msg"></p>
<script>
var chosen = [];
P.list('/form/bus/businessTable/listJson', ['tableName', 'modelName', 'description'], function (r) {
  return [['Add', function () {
    chosen.push(r);
    P.say('Chosen: ' + chosen.map(function (t) { return t.tableName; }).join(', '));
  }]];
});
document.getElementById('done').onclick = function () { if (window.opener && opener.picked) { opener.picked(chosen); close(); } };
</script>
</body></html>
