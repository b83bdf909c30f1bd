#!/usr/bin/env bash
# Starts the app under Robolectric the way the launcher does and lets the engine stand-in play the
# game's calls: bash build/start.sh [script-file (default examples/game.txt)] [deeplink-uri]
set -euo pipefail
script=$(realpath "${1:-$(dirname "$0")/../examples/game.txt}")
exec bash "$(dirname "$0")/test.sh" -q -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
  -Dunity.script="$script" ${2:+"-Dapp.uri=$2"}
