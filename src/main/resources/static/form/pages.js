// Shared script of the form module's pages: JSON calls, a table of rows with paging, forms filled and posted.
var P = {
  // A query parameter of this page's URL.
  q: function (name) { return new URLSearchParams(location.search).get(name); },
  say: function (text) { document.getElementById('msg').textContent = text; },
  // Calls a JSON endpoint; fn gets the reply when its code is 0, else the message is shown.
  call: function (url, opt, fn) {
    fetch(url, opt).then(function (r) { return r.json(); }).then(function (j) {
      if (j.code === 0) { fn(j); } else { P.say('Error: ' + (j.msg || j.message || j.error)); }
    }).catch(function (e) { P.say('Error: ' + e.message); });
  },
  // Posts fields (a form or an object) URL-encoded.
  post: function (url, fields, fn) {
    var body = new URLSearchParams(fields.elements ? new FormData(fields) : fields);
    P.call(url, {method: 'POST', body: body}, fn);
  },
  postJson: function (url, obj, fn) {
    P.call(url, {method: 'POST', headers: {'Content-Type': 'application/json'}, body: JSON.stringify(obj)}, fn);
  },
  // Fills the form's fields that the object has.
  fill: function (form, obj) {
    for (var k in obj) { if (form.elements[k] && obj[k] != null) { form.elements[k].value = obj[k]; } }
  },
  // Puts rows into element el as a table of the named columns; acts(row) gives [label, href or function] pairs.
  table: function (el, rows, cols, acts) {
    var t = document.createElement('table'), tr = t.insertRow();
    t.border = 1;
    cols.concat(acts ? [''] : []).forEach(function (c) { tr.appendChild(document.createElement('th')).textContent = c; });
    rows.forEach(function (row) {
      var tr = t.insertRow();
      cols.forEach(function (c) { tr.insertCell().textContent = row[c] == null ? '' : row[c]; });
      if (acts) {
        var td = tr.insertCell();
        acts(row).forEach(function (a) {
          var e = document.createElement(typeof a[1] === 'string' ? 'a' : 'button');
          e.textContent = a[0];
          if (typeof a[1] === 'string') { e.href = a[1]; } else { e.onclick = a[1]; }
          td.appendChild(e);
          td.appendChild(document.createTextNode(' '));
        });
      }
    });
    el.replaceChildren(t);
  },
  // A paged list in element #list: loads url with page/limit, shows count and prev/next; cols may be a function of the reply.
  list: function (url, cols, acts) {
    var page = 1, el = document.getElementById('list');
    function load() {
      P.call(url + '?page=' + page + '&limit=10', {}, function (j) {
        P.table(el, j.data || [], typeof cols === 'function' ? cols(j) : cols, acts);
        var nav = el.appendChild(document.createElement('p'));
        nav.textContent = 'Page ' + page + ', count ' + j.count + ' ';
        [['Prev', -1], ['Next', 1]].forEach(function (b) {
          var e = nav.appendChild(document.createElement('button'));
          e.textContent = b[0];
          e.disabled = b[1] < 0 ? page === 1 : (j.data || []).length < 10;
          e.onclick = function () { page += b[1]; load(); };
        });
      });
    }
    load();
    return load;
  }
};
