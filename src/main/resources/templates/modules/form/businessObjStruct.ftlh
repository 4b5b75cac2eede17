<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>Business object structure</title><link rel="icon" href="data:,"><script src="/form/pages.js"></script></head>
<body>
<h1>Business object structure</h1>
<pre id="struct"></pre>
<p id="msg"></p>
<script>
P.call('/form/bus/businessObject/getStruct/' + P.q('id'), {}, function (j) {
  document.getElementById('struct').textContent = JSON.stringify(j.data, null, 2);
});
</script>
</body></html>
