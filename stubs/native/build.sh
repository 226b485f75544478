#!/bin/sh
# Builds the native stand-in (mediastub.c) with gcc for this machine into the given folder, once
# under each library name the Java code loads. Usage: build.sh <out dir> <java home>
set -e
out="$1"
jhome="$2"
[ -f "$jhome/include/jni.h" ] || jhome="$(dirname "$jhome")"
mkdir -p "$out"
gcc -shared -fPIC -O2 -Wall -I"$jhome/include" -I"$jhome/include/linux" \
    -o "$out/libmediastub.so" "$(dirname "$0")/mediastub.c"
for name in openh264 FraunhoferAAC rtmp FFMPEG videoLive playercorejni; do
    cp "$out/libmediastub.so" "$out/lib$name.so"
done
