#!/bin/bash
# The start: builds, starts the web service's stand-in (stubs/) on loopback port ${PORT:-8080} with its
# data file, and runs MainActivity under Robolectric (src/test/java/.../Launcher.java) pointed at it;
# each line typed is a scan, "try" presses the Try button, end of input (Ctrl-D) quits.
set -e
cd "$(dirname "$0")"
port=${PORT:-8080}
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt </dev/null
java -cp target/test-classes stubs.ApiStub "$port" stubs/gestcom_algamil.csv &
trap 'kill $!' EXIT
until (exec 3<>/dev/tcp/127.0.0.1/"$port") 2>/dev/null; do sleep 0.2; done
java -DwsAddress="http://127.0.0.1:$port/SmartScan/2024.0214" -Drobolectric.usePreinstrumentedJars=false \
    -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" org.junit.runner.JUnitCore com.qualador.smartscan.Launcher
