#!/usr/bin/env bash
# Installs what the build needs from Debian (aapt, the API 29 framework resources, gcc for the face library stand-in), builds and runs all tests.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || ! command -v gcc >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res gcc >/dev/null
fi
mvn -B --no-transfer-progress clean test "$@"
