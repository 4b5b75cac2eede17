<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>Form definitions</title><link rel="icon" href="data:,"><script src="/form/pages.js"></script></head>
<body>
<h1>Form definitions</h1>
<p><a href="/form/design/add">Add a form definition</a></p>
<div id="list"></div>
<p id="msg"></p>
<script>
var load = P.list('/form/design/models/listJson', ['name', 'formKey', 'status', 'version', 'main'], function (r) {
  return [['Editor', '/form/design/editor/' + r.id], ['Versions', '/form/design/version/' + encodeURIComponent(r.formKey)],
    ['Publish', function () { P.call('/form/design/models/publish/' + r.id, {}, function () { P.say('Published ' + r.formKey); load(); }); }]];
});
</script>
</body></html>
