/*
 * The pane script: opens the menu's forms in the pane, fills them with the mail open in Outlook
 * (Office.context.mailbox), submits them and shows the answers in place, and shows the error banner
 * when a call fails.
 */
(function () {
  var pane = document.querySelector('.outlook');
  var place = pane.querySelector('.outlook-form');
  var banner = pane.querySelector('.outlook-error');
  var texts = pane.querySelector('.outlook-messages').dataset;
  var mailbox = null;
  var profile = {};
  var compose = false;
  var mail = { to: [], cc: [], attachments: [] };

  function fail(error) {
    banner.querySelector('.outlook-error-message').textContent = error.message || texts.failed;
    banner.hidden = false;
  }

  /** Posts the data to a job's URL; answers its text, or fails with the text of its error page. */
  function call(url, data) {
    banner.hidden = true;
    return fetch(url, { method: 'POST', credentials: 'same-origin', body: new URLSearchParams(data || {}) })
      .then(function (response) {
        return response.text().then(function (text) {
          if (response.ok) {
            return text;
          }
          var answer = document.createElement('div');
          answer.innerHTML = text;
          var error = answer.querySelector('.outlook-error-page');
          throw new Error(error ? error.textContent : texts.failed);
        });
      });
  }

  /** Shows a job's answer in a place of the pane. */
  function load(target, url, data) {
    return call(url, data).then(function (html) {
      target.innerHTML = html;
      fill(target);
    }).catch(fail);
  }

  /** An Office call with a callback, as a promise. */
  function office(start) {
    return new Promise(function (resolve, reject) {
      start(function (result) {
        if (result.status === Office.AsyncResultStatus.Succeeded) {
          resolve(result.value);
        } else {
          reject(new Error(result.error ? result.error.message : texts.failed));
        }
      });
    });
  }

  /** A field of the item: a value when reading a message, got asynchronously when composing one. */
  function field(name) {
    var value = mailbox.item[name];
    return value && value.getAsync ? office(value.getAsync.bind(value)) : Promise.resolve(value);
  }

  function token() {
    return office(function (callback) { mailbox.getCallbackTokenAsync(callback); });
  }

  function bodyText() {
    return office(function (callback) { mailbox.item.body.getAsync(Office.CoercionType.Text, callback); });
  }

  function emails(people) {
    return people.map(function (person) { return person.emailAddress; }).join(',');
  }

  /** Fills the mail's fields of the forms in a place that was just loaded. */
  function fill(root) {
    if (!mailbox) {
      return;
    }
    var from = mail.from || {};
    var fields = { userName: profile.displayName, userEmail: profile.emailAddress, messageId: mail.id, subject: mail.subject,
      title: mail.subject, created: mail.created, modified: mail.modified, fromName: from.displayName, fromEmail: from.emailAddress };
    root.querySelectorAll('.outlook-post-status, .outlook-convert-to-status').forEach(function (form) {
      Object.keys(fields).forEach(function (name) {
        if (form.elements[name]) {
          form.elements[name].value = fields[name] || '';
        }
      });
    });
    root.querySelectorAll('.outlook-edit-message').forEach(function (editor) {
      token().then(function (messageToken) {
        return call(editor.dataset.getMessageUrl, { ewsUrl: mailbox.ewsUrl, userEmail: profile.emailAddress,
          userName: profile.displayName, messageId: mail.id, messageToken: messageToken });
      }).then(function (text) { editor.querySelector('textarea').value = text; }).catch(fail);
    });
    root.querySelectorAll('.outlook-start-discussion').forEach(function (form) {
      if (form.elements.namedItem('name')) {
        form.elements.namedItem('name').value = mail.subject || '';
        bodyText().then(function (text) { form.elements.namedItem('text').value = text; }).catch(fail);
      }
    });
    root.querySelectorAll('.outlook-attachments').forEach(function (list) {
      mail.attachments.forEach(function (attachment) {
        var label = document.createElement('label');
        var box = document.createElement('input');
        box.type = 'checkbox';
        box.name = 'attachment';
        box.value = attachment.id;
        box.checked = true;
        label.appendChild(box);
        label.appendChild(document.createTextNode(' ' + attachment.name));
        list.appendChild(label);
      });
    });
    root.querySelectorAll('.outlook-folders-place').forEach(function (folders) {
      var spaces = folders.closest('form').querySelector('.outlook-spaces');
      var open = function () { load(folders, folders.dataset.foldersUrl, { groupId: spaces.value, path: '' }); };
      open();
      spaces.addEventListener('change', open);
    });
    root.querySelectorAll('.outlook-add-attachment').forEach(function (form) {
      var files = form.querySelector('.outlook-files-place');
      var source = form.querySelector('.outlook-sources');
      var explore = function () { load(files, form.dataset.exploreUrl, { sourceId: source.value, path: '' }); };
      explore();
      source.addEventListener('change', explore);
      form.querySelector('[name=text]').addEventListener('change', function (event) {
        load(files, form.dataset.searchUrl, { sourceId: source.value, text: event.target.value });
      });
    });
    root.querySelectorAll('.outlook-user-info').forEach(function (info) {
      var sender = info.querySelector('.outlook-sender');
      Promise.all([
        sender ? call(info.dataset.recipientsUrl, { emails: from.emailAddress || '' }) : '',
        call(info.dataset.recipientsUrl, { emails: emails(mail.to.concat(mail.cc)) })
      ]).then(function (lists) {
        if (sender) {
          sender.innerHTML = lists[0];
        }
        info.querySelector('.outlook-recipients').innerHTML = lists[1];
        var present = [].map.call(info.querySelectorAll('[data-user]'), function (user) { return user.dataset.user; });
        return call(info.dataset.connectionsUrl, { presentUsers: present.join(',') });
      }).then(function (html) { info.querySelector('.outlook-connections').innerHTML = html; }).catch(fail);
    });
  }

  pane.addEventListener('click', function (event) {
    var link = event.target.closest('a, button');
    if (!link || !pane.contains(link)) {
      return;
    }
    var url = link.getAttribute('href');
    var folders = link.closest('.outlook-folders-place');
    var files = link.closest('.outlook-files-place');
    if (link.classList.contains('outlook-menu-item')) {
      place.textContent = texts.loading;
      load(place, compose && link.dataset.composeUrl || url);
    } else if (link.classList.contains('outlook-create-folder')) {
      var dialog = link.closest('.outlook-add-folder-dialog');
      load(folders, folders.querySelector('.outlook-folders').dataset.addFolderUrl,
           { name: dialog.querySelector('[name=name]').value });
    } else if (link.classList.contains('outlook-add-folder')) {
      call(url).then(function (html) { link.insertAdjacentHTML('afterend', html); }).catch(fail);
    } else if (folders && link.classList.contains('outlook-folder')) {
      load(folders, url);
    } else if (files && link.parentNode.classList.contains('outlook-folder')) {
      load(files, url);
    } else if (files && link.parentNode.classList.contains('outlook-file')) {
      call(url).then(function (fileUrl) {
        return office(function (callback) {
          mailbox.item.body.setSelectedDataAsync(fileUrl, { coercionType: Office.CoercionType.Text }, callback);
        });
      }).then(function () { link.insertAdjacentText('afterend', ' ' + texts.inserted); }).catch(fail);
    } else if (link.classList.contains('outlook-user')) {
      load(link.closest('.outlook-user-info').querySelector('.outlook-user-details'), url);
    } else if (link.classList.contains('outlook-rememberme')) {
      call(url).then(function () { link.insertAdjacentText('afterend', ' ' + texts.done); }).catch(fail);
    } else if (link.classList.contains('outlook-logout')) {
      call(url).then(function (html) {
        place.innerHTML = html;
        location.reload();
      }).catch(fail);
    } else {
      return;
    }
    event.preventDefault();
  });

  pane.addEventListener('keydown', function (event) {
    var dialog = event.target.closest('.outlook-add-folder-dialog');
    if (dialog && event.key === 'Enter') {
      event.preventDefault();
      dialog.querySelector('.outlook-create-folder').click();
    }
  });

  pane.addEventListener('submit', function (event) {
    var form = event.target;
    if (form.method !== 'post') {
      return;
    }
    event.preventDefault();
    var data = new URLSearchParams(new FormData(form));
    var ready = Promise.resolve();
    if (form.classList.contains('outlook-save-attachment')) {
      ready = token().then(function (attachmentToken) {
        var ids = [].map.call(form.querySelectorAll('[name=attachment]:checked'), function (box) { return box.value; });
        data.set('ewsUrl', mailbox.ewsUrl);
        data.set('userEmail', profile.emailAddress);
        data.set('userName', profile.displayName);
        data.set('messageId', mail.id);
        data.set('attachmentToken', attachmentToken);
        data.set('attachmentIds', ids.join(','));
      });
    }
    ready.then(function () { return load(place, form.getAttribute('action'), data); }).catch(fail);
  });

  function start() {
    mailbox = window.Office && Office.context && Office.context.mailbox;
    place.textContent = texts.loading;
    if (!mailbox || !mailbox.item) {
      mailbox = null;
      return load(place, pane.dataset.open);
    }
    var item = mailbox.item;
    profile = mailbox.userProfile;
    compose = !!item.body.setSelectedDataAsync;
    return Promise.all(['subject', 'from', 'to', 'cc'].map(field)).then(function (values) {
      mail = { id: item.itemId, subject: values[0] || '', from: values[1], to: values[2] || [], cc: values[3] || [],
        created: item.dateTimeCreated ? item.dateTimeCreated.toISOString() : '',
        modified: item.dateTimeModified ? item.dateTimeModified.toISOString() : '', attachments: item.attachments || [] };
      return load(place, pane.dataset.open);
    }).catch(fail);
  }

  if (window.Office) {
    Office.onReady(start);
  } else {
    start();
  }
})();
