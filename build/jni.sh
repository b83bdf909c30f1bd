#!/usr/bin/env bash
# Builds the JNI stand-in (stubs/jni/gamestub.c) with the machine's gcc into <target>/classes/libgamestub.so.
# Called by Maven (compile) with the target folder and the java.home Maven runs under.
set -euo pipefail
T=$1
cd "$(dirname "$0")/.."
inc=
for h in "${2:-}" "${2:-}/.." "${JAVA_HOME:-}" "$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")"; do
  [ -n "$h" ] && [ -f "$h/include/jni.h" ] && inc=$h/include && break
done
[ -n "$inc" ] || { echo "jni.sh: no JDK include/jni.h found" >&2; exit 1; }
mkdir -p "$T/classes"
gcc -shared -fPIC -O2 -Wall -Wno-format-zero-length -Wno-unused-parameter -I"$inc" -I"$inc/linux" \
  -o "$T/classes/libgamestub.so" stubs/jni/gamestub.c
