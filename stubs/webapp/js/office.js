/*
 * Stand-in for Outlook's Office.js: Office.onReady and Office.context.mailbox with the calls that the pane
 * script makes. The mailbox is Mary Williams's; its ewsUrl is this server's Exchange stand-in. The item is a
 * message of the stand-in mailbox in read mode, read from that Exchange (?item=<id> in the pane's URL, else
 * budget), or, with ?mode=compose, a draft to John Smith whose body is shown under the pane.
 */
(function () {
  var TYPES = 'http://schemas.microsoft.com/exchange/services/2006/types';
  var params = new URLSearchParams(location.search);
  var token = 'callback-token-' + Date.now();
  var mailbox = {
    ewsUrl: location.origin + location.pathname.substring(0, location.pathname.indexOf('/embed/')) + '/ews/Exchange.asmx',
    userProfile: { displayName: 'Mary Williams', emailAddress: 'mary@welvelix.test' },
    getCallbackTokenAsync: function (options, callback) {
      answer(callback || options, token);
    }
  };

  function answer(callback, value) {
    setTimeout(function () { callback({ status: 'succeeded', value: value }); });
  }

  function asyncValue(value) {
    return { getAsync: function (options, callback) { answer(callback || options, value); } };
  }

  function person(element) {
    return {
      displayName: element.getElementsByTagNameNS(TYPES, 'Name')[0].textContent,
      emailAddress: element.getElementsByTagNameNS(TYPES, 'EmailAddress')[0].textContent
    };
  }

  /** The message of that id, got from Exchange as Outlook does. */
  function message(id) {
    var request = '<?xml version="1.0" encoding="utf-8"?>'
      + '<soap:Envelope xmlns:soap="http://schemas.xmlsoap.org/soap/envelope/" xmlns:t="' + TYPES + '"'
      + ' xmlns:m="http://schemas.microsoft.com/exchange/services/2006/messages"><soap:Body><m:GetItem>'
      + '<m:ItemShape><t:BaseShape>AllProperties</t:BaseShape><t:BodyType>HTML</t:BodyType></m:ItemShape>'
      + '<m:ItemIds><t:ItemId Id="' + id.replace(/[<>&"]/g, '') + '"/></m:ItemIds></m:GetItem></soap:Body></soap:Envelope>';
    return fetch(mailbox.ewsUrl, { method: 'POST', headers: { 'Content-Type': 'text/xml', Authorization: 'Bearer ' + token }, body: request })
      .then(function (response) { return response.text(); })
      .then(function (text) {
        var xml = new DOMParser().parseFromString(text, 'text/xml');
        var first = function (name, root) { return (root || xml).getElementsByTagNameNS(TYPES, name)[0]; };
        var people = function (name) { return first(name) ? [].map.call(first(name).getElementsByTagNameNS(TYPES, 'Mailbox'), person) : []; };
        var html = first('Body').textContent;
        return {
          itemId: id,
          itemType: 'message',
          subject: first('Subject').textContent,
          from: person(first('From')),
          to: people('ToRecipients'),
          cc: people('CcRecipients'),
          dateTimeCreated: new Date(first('DateTimeSent').textContent),
          dateTimeModified: new Date(first('LastModifiedTime').textContent),
          attachments: [].map.call(xml.getElementsByTagNameNS(TYPES, 'FileAttachment'), function (attachment) {
            return { id: first('AttachmentId', attachment).getAttribute('Id'), name: first('Name', attachment).textContent,
              size: Number(first('Size', attachment).textContent), attachmentType: 'file', isInline: false };
          }),
          body: {
            getAsync: function (coercionType, options, callback) {
              var text = new DOMParser().parseFromString(html.replace(/<br\s*\/?>|<\/p>/gi, '$&\n'), 'text/html').body.textContent;
              answer(callback || options, coercionType === 'html' ? html : text.trim());
            }
          }
        };
      });
  }

  /** A new draft to John Smith; what the pane puts into its body is shown under the pane. */
  function draft() {
    var shown = document.createElement('pre');
    shown.id = 'office-draft';
    document.body.appendChild(shown);
    return Promise.resolve({
      itemType: 'message',
      subject: asyncValue('Documents'),
      to: asyncValue([{ displayName: 'John Smith', emailAddress: 'john@welvelix.test' }]),
      cc: asyncValue([]),
      body: {
        getAsync: function (coercionType, options, callback) { answer(callback || options, shown.textContent); },
        setSelectedDataAsync: function (data, options, callback) {
          shown.textContent += data;
          answer(callback || options);
        }
      }
    });
  }

  var ready = (params.get('mode') === 'compose' ? draft() : message(params.get('item') || 'budget'))
    .then(function (item) { mailbox.item = item; });

  window.Office = {
    AsyncResultStatus: { Succeeded: 'succeeded', Failed: 'failed' },
    CoercionType: { Text: 'text', Html: 'html' },
    context: { mailbox: mailbox },
    onReady: function (callback) {
      return ready.then(function () {
        var info = { host: 'Outlook', platform: 'PC' };
        if (callback) {
          callback(info);
        }
        return info;
      });
    }
  };
})();
