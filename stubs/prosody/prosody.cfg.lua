-- Stand-in for the app's push (XMPP) server: Debian's prosody on 127.0.0.1:5222, serving the domain the
-- stand-in App server hands out in its join replies. start.sh fills in @DIR@ (its run folder) and @DOMAIN@.
run_as_root = true
pidfile = "@DIR@/prosody.pid"
data_path = "@DIR@/data"
log = { info = "@DIR@/prosody.log" }
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
s2s_ports = {}
http_ports = {}
https_ports = {}
plugin_paths = {}
modules_enabled = { "roster", "saslauth", "tls", "disco", "ping", "register", "offline", "presence", "message", "iq" }
allow_registration = true
min_seconds_between_registrations = 0
c2s_require_encryption = true
certificates = "@DIR@/certs"
ssl = { key = "@DIR@/certs/@DOMAIN@.key", certificate = "@DIR@/certs/@DOMAIN@.crt" }
VirtualHost "@DOMAIN@"
