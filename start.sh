#!/bin/sh
# Start: builds the program, starts the stand-in server (stubs/standin; its log goes to
# cache/server.log) and then the client (stubs/unnamed/Launcher); closing the client stops the
# server. Both read client.properties.
set -e
cd "$(dirname "$0")"
mvn -B -q compile
mvn -B -q org.apache.maven.plugins:maven-dependency-plugin:3.9.0:build-classpath -Dmdep.outputFile=target/classpath.txt
mkdir -p cache
java -cp "target/classes:$(cat target/classpath.txt)" standin.StandInServer client.properties > cache/server.log 2>&1 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT INT TERM
java -cp "target/classes:$(cat target/classpath.txt)" unnamed.Launcher
