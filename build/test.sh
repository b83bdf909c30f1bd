#!/usr/bin/env bash
# Builds the app and runs its Robolectric tests (SDK 35 needs a JDK of 21 or newer to run them).
set -euo pipefail
cd "$(dirname "$0")/.."
for j in /usr/lib/jvm/temurin-2[1-9]* /usr/lib/jvm/java-2[1-9]-openjdk*; do
  [ -x "$j/bin/java" ] && export JAVA_HOME=$j && break
done
mvn -B test "$@"
