#!/usr/bin/env bash
# The app's one entry point: installs what the build needs, starts the local XMPP server (prosody on
# loopback, with the accounts alice, bob and carol), then
#   ./run.sh test                  builds the app and runs every test under Robolectric;
#   ./run.sh start [-Dxmpp.user=alice -Dxmpp.password=alice-secret -Dxmpp.server=localhost]
#                                  starts the app under Robolectric, logs in with the given account if any,
#                                  prints the screen then shown and saves it as app/target/screen.png.
# The server is stopped when the command ends.
set -euo pipefail
cd "$(dirname "$0")"

missing=()
for package in aapt android-framework-res unzip prosody; do
    dpkg -s "$package" >/dev/null 2>&1 || missing+=("$package")
done
if [ ${#missing[@]} -gt 0 ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${missing[@]}" >/dev/null
fi

export PROSODY_DATA="$PWD/target/prosody"
config="$PWD/server/prosody.cfg.lua"
rm -rf "$PROSODY_DATA" && mkdir -p "$PROSODY_DATA"
prosodyctl --config "$config" register alice localhost alice-secret
prosodyctl --config "$config" register bob localhost bob-secret
prosodyctl --config "$config" register carol localhost carol-secret
prosody --config "$config" -F >"$PROSODY_DATA/console.log" 2>&1 &
server=$!
trap 'kill $server 2>/dev/null; wait $server 2>/dev/null || true' EXIT
for _ in $(seq 50); do
    (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null && break
    sleep 0.1
done

case "${1:-test}" in
    test)
        mvn -B test
        ;;
    start)
        shift
        mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "$@"
        ;;
    *)
        echo "usage: $0 test | start [-Dxmpp.user=U -Dxmpp.password=P -Dxmpp.server=S]" >&2
        exit 2
        ;;
esac
