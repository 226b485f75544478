#!/usr/bin/env bash
# The Android part of the Maven build, run by exec-maven-plugin from pom.xml.
#   android.sh resources : unpacks the AARs that copy-dependencies left in target/aar-app and
#                          target/aar-all, puts their classes on the compile (or test) class path
#                          and runs aapt once over the app's and the AARs' resources, which writes
#                          every R.java and the resource apk that Robolectric reads.
#   android.sh testconfig: writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
target="$top/target"
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # aar dir classes-dir
  local aar=$1 dir=$2 out=$3
  [ -d "$dir" ] && return 0
  mkdir -p "$dir" "$out"
  (cd "$dir" && jar xf "$aar")
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$out" && jar xf "$j" && rm -rf META-INF/MANIFEST.MF)
  done
  return 0
}

case "${1:-}" in
resources)
  command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }
  mkdir -p "$target/aars" "$target/classes" "$target/test-classes" "$target/generated-sources/aapt"
  sargs=()
  packages=()
  for aar in "$target"/aar-app/*.aar; do
    name=$(basename "$aar" .aar)
    unpack "$aar" "$target/aars/$name" "$target/aar-classes"
    [ -d "$target/aars/$name/res" ] && sargs+=(-S "$target/aars/$name/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$target/aars/$name/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
  done
  for aar in "$target"/aar-all/*.aar; do
    name=$(basename "$aar" .aar)
    [ -f "$target/aar-app/$name.aar" ] || unpack "$aar" "$target/aars/$name" "$target/test-classes"
  done
  # javac writes into target/classes, which is on the class path; build/exclusions.py reads
  # target/aar-classes alone.
  cp -r "$target/aar-classes/." "$target/classes/"
  extra=$(printf '%s:' "${packages[@]}" com.bratanor.edusunlib com.bratanor.pangusdk)
  extra=${extra%:}
  extra=$extra:com.seldenex.pangu
  assets=()
  [ -d src/main/assets ] && assets=(-A src/main/assets)
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${sargs[@]}" \
    "${assets[@]}" -I "$framework" -J "$target/generated-sources/aapt" -F "$target/resources.ap_" \
    --extra-packages "$extra"
  # com.bratanor.xst.Manifest is a checked-in source; the other packages need no Manifest class.
  find "$target/generated-sources/aapt" -name Manifest.java -delete
  ;;
testconfig)
  mkdir -p "$target/test-classes/com/android/tools"
  cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.bratanor.xst
EOF
  ;;
*)
  echo "usage: $0 resources|testconfig" >&2
  exit 2
  ;;
esac
