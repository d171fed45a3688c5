#!/usr/bin/env bash
# Run by Maven in generate-sources. $1: the app's aars, $2: the test classpath's aars (both ':'-separated).
# Unpacks each aar's classes into target/classes (test-only ones into target/test-classes), runs aapt
# over the app's and the aars' resources to make the R classes and target/app.apk, and writes the
# config that tells Robolectric where they are.
set -euo pipefail
top=$(cd "$(dirname "$0")" && pwd)
target=$top/target
mkdir -p "$target/aars" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res=(-S "$top/src/main/res")
packages=()

unpack() { # aar, folder its classes go to
    local dir=$target/aars/$(basename "$1" .aar)
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$1")
    if [ -f "$dir/classes.jar" ]; then (cd "$2" && jar xf "$dir/classes.jar"); fi
    if [ "$2" = "$target/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' "$dir"/res/values*/*.xml 2>/dev/null || true
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
}

IFS=: read -ra app <<< "${1:-}"
IFS=: read -ra all <<< "${2:-}"
for aar in "${app[@]}"; do unpack "$aar" "$target/classes"; done
for aar in "${all[@]}"; do
    case ":${1:-}:" in *":$aar:"*) ;; *) unpack "$aar" "$target/test-classes" ;; esac
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
    --extra-packages "$extra" -F "$target/app.apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/app.apk
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=misara.from_photo_picture_emojiremover
EOF
