#!/usr/bin/env bash
# The start: builds the app and the stand-in servers, then runs the app under Robolectric against the stand-in
# panel (stubs/server/stubs/Start.java). Remote-control keys come from standard input, one a line:
# up down left right enter back 0-9 long "type TEXT" "wait N" quit. Usage (from anywhere): bash build/start.sh
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -DskipTests test-compile </dev/null >&2
mvn -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt </dev/null >&2
exec java -Xmx3g -Drobolectric.usePreinstrumentedJars=false \
    -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt):target/aars/monitor/classes.jar" stubs.Start
