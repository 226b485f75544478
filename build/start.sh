#!/usr/bin/env bash
# The start command: builds the app and its tests, then runs com.bratanor.xst.host.StartRun, which
# starts stubs/server and the app under Robolectric from its launcher and saves a PNG of each screen
# it shows (target/start-screens/). Arguments: [account password] to log in on the login screen.
set -euo pipefail
cd "$(dirname "$0")/.."
repo=${MAVEN_REPO:-$HOME/.m2/repository}
mvn -B -q ${MVN_OPTS:--o} test-compile dependency:build-classpath -Dmdep.includeScope=test \
  -Dmdep.outputFile=target/start-cp.txt -Dmaven.repo.local="$repo"
exec java -Xmx3g -Drobolectric.usePreinstrumentedJars=false -XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote -Djava.library.path=target/native --add-opens=java.base/java.io=ALL-UNNAMED -Dmaven.repo.local="$repo" \
  -cp "target/test-classes:target/classes:$(cat target/start-cp.txt)" com.bratanor.xst.host.StartRun "$@"
