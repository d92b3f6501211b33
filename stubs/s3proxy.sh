#!/usr/bin/env bash
# The local stand-in for Amazon S3: starts S3Proxy on 127.0.0.1:18443 with the school and college
# buckets, runs the given command with the SDK pointed at it, stops it and exits with the command's
# status. Usage, from the project root: bash stubs/s3proxy.sh COMMAND [ARGS...]
set -eu
cd "$(dirname "$0")/.."
stubs=$PWD/stubs
mkdir -p target/s3proxy/data/dev-eazyschool target/s3proxy/data/dev-eazycollege
mvn -q -B -f stubs/pom.xml dependency:build-classpath -Dmdep.outputFile="$PWD/target/s3proxy/classpath"
[ -f target/s3proxy/keystore.jks ] || keytool -genkeypair -keyalg RSA -dname CN=127.0.0.1 -alias s3proxy \
    -validity 3650 -storepass password -keystore target/s3proxy/keystore.jks
java -cp "$(cat target/s3proxy/classpath)" org.gaul.s3proxy.Main --properties stubs/s3proxy.properties \
    >target/s3proxy/s3proxy.log 2>&1 &
pid=$!
trap 'kill $pid; wait $pid' EXIT
for _ in $(seq 60); do
    curl -ksf -o /dev/null https://127.0.0.1:18443/ && break
    kill -0 $pid || { cat target/s3proxy/s3proxy.log; exit 1; }
    sleep 1
done
set +e
JAVA_TOOL_OPTIONS="-Dcom.amazonaws.regions.RegionUtils.fileOverride=$stubs/regions.xml -Dcom.amazonaws.sdk.disableCertChecking=true" "$@"
