<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>Custom query</title><link rel="icon" href="data:,"><script src="/form/pages.js"></script></head>
<body>
<h1>Custom query</h1>
<p><a href="/form/customQuery/list">Custom queries</a></p>
<form id="f">
<input type="hidden" name="id" value="${id!}">
<p>Key <input name="key" required></p>
<p>Name <input name="name"></p>
<p>Description <input name="description"></p>
<p>URL <input name="url" size="60"></p>
<p>Request type <select name="requestType"><option>GET</option><option>POST</option></select></p>
<p>List key <input name="listKey"></p>
<p>Result fields (JSON)<br><textarea name="resultFieldStr" rows="6" cols="80"></textarea></p>
<p><button>Save</button></p>
</form>
<p id="msg"></p>
<script>
var f = document.getElementById('f');
if (f.elements.id.value) { P.call('/form/customQuery/get/' + f.elements.id.value, {}, function (j) { P.fill(f, j.data); }); }
f.onsubmit = function () { P.post('/form/customQuery/save', f, function () { P.say('Saved'); }); return false; };
</script>
</body></html>
