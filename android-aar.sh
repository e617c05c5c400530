#!/bin/sh
# Run by the pom before compiling: unpacks the support library's AARs (copied to target/aars),
# puts their classes on the class path (androidx.test:monitor, Robolectric's, in a folder of its
# own for Surefire) and links the app's res/ with theirs through Debian's aapt, which makes R for
# the app and for each library package and the resources.apk that Robolectric loads.
set -e
T=$PWD/target
rm -rf "$T/aar" "$T/monitor-classes"
mkdir -p "$T/aar" "$T/classes" "$T/monitor-classes" "$T/generated-sources/r"
res=""
pkgs=""
for a in "$T"/aars/*.aar; do
    d=$T/aar/$(basename "$a" .aar)
    mkdir -p "$d" && (cd "$d" && jar xf "$a")
    case $d in *androidx.test.monitor*) out=$T/monitor-classes ;; *) out=$T/classes ;; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then (cd "$out" && jar xf "$j"); fi
    done
    if [ -d "$d/res" ]; then
        res="$res -S $d/res"
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
    fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -S src/main/res $res -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "${pkgs#:}" -J "$T/generated-sources/r" -F "$T/resources.apk"
