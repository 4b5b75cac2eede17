<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>Versions of ${modelKey}</title><link rel="icon" href="data:,"><script src="/form/pages.js"></script></head>
<body>
<h1>Versions of ${modelKey}</h1>
<p><a href="/form/design/list">Form definitions</a></p>
<div id="list" data-key="${modelKey}"></div>
<p id="msg"></p>
<script>
var el = document.getElementById('list');
function load() {
  P.call('/form/design/version/get/' + encodeURIComponent(el.dataset.key), {method: 'POST'}, function (j) {
    P.table(el, j.data, ['id', 'name', 'version', 'status', 'main'], function (r) {
      return [['Editor', '/form/design/editor/' + r.id],
        ['Set main', function () { P.post('/form/design/models/updateMain', {modelId: r.id}, function () { P.say('Main: version ' + r.version); load(); }); }],
        ['Remove', function () { if (confirm('Remove version ' + r.version + '?')) P.call('/form/design/remove/' + r.id, {}, function () { P.say('Removed'); load(); }); }]];
    });
  });
}
load();
</script>
</body></html>
