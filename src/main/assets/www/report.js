// Bug report part of the help pages: uses SimpleWebViewActivity's "AppInterface" bridge.
function reportShow() {
  var n = window.AppInterface ? AppInterface.reportSize() : 0;
  document.getElementById('report').innerHTML = '<h4>Problem report</h4><p>Saved log files: ' + n + '</p>'
    + '<button onclick="AppInterface.reportEnable();reportShow()">Start recording</button> '
    + '<button onclick="if(confirm(\'Delete the logs and close the app?\'))AppInterface.reportDisable()">Stop and delete</button> '
    + '<button onclick="AppInterface.reportSend();alert(\'Report sent\')">Send report</button>';
}
window.onload = function () {
  if (window.AppInterface) { AppInterface.enableReportMenu(); reportShow(); }
};
