-- The local XMPP server of the app's runs and tests: Debian's prosody on loopback, started by run.sh.
-- Its data lives in $PROSODY_DATA, made empty at each start.
run_as_root = true
local data = ENV_PROSODY_DATA
data_path = data
pidfile = data .. "/prosody.pid"
certificates = data

interfaces = { "127.0.0.1", "::1" }
c2s_ports = { 5222 }
s2s_ports = { }
http_ports = { }
https_ports = { }

modules_enabled = { "roster", "saslauth", "disco", "ping" }
modules_disabled = { "s2s" }

c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_hashed"

log = { info = data .. "/prosody.log" }

VirtualHost "localhost"
