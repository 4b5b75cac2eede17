<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>Custom query data</title><link rel="icon" href="data:,"><script src="/form/pages.js"></script></head>
<body>
<h1>Custom query data</h1>
<form id="f">Query key <input name="key" required> <button>Run</button></form>
<div id="list"></div>
<p id="msg"></p>
<script>
var f = document.getElementById('f');
f.onsubmit = function () {
  P.call('/form/customQuery/manger/' + encodeURIComponent(f.key.value), {}, function (j) {
    var rows = j.data || [];
    P.table(document.getElementById('list'), rows, rows.length ? Object.keys(rows[0]) : []);
  });
  return false;
};
if (P.q('key')) { f.key.value = P.q('key'); f.onsubmit(); }
</script>
</body></html>
