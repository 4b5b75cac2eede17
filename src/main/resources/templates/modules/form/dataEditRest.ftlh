<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>Restful dialog fields</title><link rel="icon" href="data:,"><script src="/form/pages.js"></script></head>
<body>
<h1>Restful dialog fields</h1>
<form id="f">Dialog alias <input name="alia" required> <button>Show</button></form>
<p id="dialog"></p>
<div id="list"></div>
<p id="msg"></p>
<script>
var f = document.getElementById('f');
f.onsubmit = function () {
  P.call('/form/customDialog/get/code/' + encodeURIComponent(f.alia.value), {}, function (j) {
    var d = j.data || {};
    document.getElementById('dialog').textContent = d.name ? d.name + ' (' + d.dsType + ')' : 'No such dialog';
    P.table(document.getElementById('list'), d.resultFieldStr ? JSON.parse(d.resultFieldStr) : [], ['columnName', 'columnComment', 'dataType']);
  });
  return false;
};
if (P.q('alia')) { f.alia.value = P.q('alia'); f.onsubmit(); }
</script>
</body></html>
