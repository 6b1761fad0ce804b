#!/usr/bin/env bash
# Starts the stand-in push server (prosody, see prosody.cfg.lua) in the background unless 127.0.0.1:5222
# already listens. Its config, self-signed certificate, data and log go to target/prosody.
set -eu
cd "$(dirname "$0")/../.."
DOMAIN="${STANDIN_XMPP_DOMAIN:-couplevow.local}"
DIR="$PWD/target/prosody"
listening() { (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; }
listening && exit 0
mkdir -p "$DIR/data" "$DIR/certs"
[ -f "$DIR/certs/$DOMAIN.crt" ] || openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=$DOMAIN" \
  -keyout "$DIR/certs/$DOMAIN.key" -out "$DIR/certs/$DOMAIN.crt" 2>/dev/null
sed -e "s|@DIR@|$DIR|g" -e "s|@DOMAIN@|$DOMAIN|g" stubs/prosody/prosody.cfg.lua > "$DIR/prosody.cfg.lua"
nohup prosody -F --config "$DIR/prosody.cfg.lua" > "$DIR/out.log" 2>&1 < /dev/null &
for i in $(seq 1 50); do listening && exit 0; sleep 0.2; done
echo "prosody did not start; see $DIR/prosody.log" >&2; exit 1
