#!/usr/bin/env bash
# The app's start: builds, then launches the launcher StartActivity under Robolectric against the
# backend replacement (stubs/server) and prints the visible texts of the screen it reaches; a
# picture of that screen is written to target/start/screen.png.
#   bash build/start.sh            a fresh install: agrees to the first-run agreement, reaches the login screen
#   bash build/start.sh --student  the seeded student's login stored: logs in by itself, reaches the module grid
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi
login=""
if [ "${1:-}" = "--student" ]; then login=student; fi
rm -rf target/start
mkdir -p target
if ! mvn -B -q --no-transfer-progress test -Dtest=StartCommand -Dstart.login="$login" >target/start-build.log 2>&1; then
    cat target/start-build.log target/surefire-reports/*StartCommand*.txt >&2 2>/dev/null || true
    exit 1
fi
cat target/start/screen.txt
