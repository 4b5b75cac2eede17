<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>Add a form definition</title><link rel="icon" href="data:,"><script src="/form/pages.js"></script></head>
<body>
<h1>Add a form definition</h1>
<form method="post" action="/form/design/save">
<p>Name <input name="name" required></p>
<p>Form key <input name="formKey" required></p>
<p>Business object <select name="formBusinessId" id="bo"></select></p>
<p>Group id <input name="groupId"> Group name <input name="groupName"></p>
<p>Description <input name="formDesc"></p>
<p><button>Save and open the designer</button></p>
</form>
<p id="msg"></p>
<script>
P.call('/form/bus/businessObject/listJson?page=1&limit=1000', {}, function (j) {
  j.data.forEach(function (o) { document.getElementById('bo').add(new Option(o.objName + ' (' + o.objKey + ')', o.id)); });
});
</script>
</body></html>
