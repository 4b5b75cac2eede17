<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>Custom dialog data</title><link rel="icon" href="data:,"><script src="/form/pages.js"></script></head>
<body>
<h1>Custom dialog data</h1>
<form id="f">Dialog alias <input name="alia" required> <button>Show</button></form>
<div id="list"></div>
<p id="msg"></p>
<script>
var f = document.getElementById('f');
f.onsubmit = function () {
  P.list('/form/customDialog/get/alia/' + encodeURIComponent(f.alia.value), function (j) {
    var cols = (j.tableColumns || []).map(function (c) { return c.columnName; });
    return cols.length || !(j.data || []).length ? cols : Object.keys(j.data[0]);
  });
  return false;
};
if (P.q('alia')) { f.alia.value = P.q('alia'); f.onsubmit(); }
</script>
</body></html>
