#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the Android libraries (aar, apklib), puts the unpacked Android libraries' classes where javac reads them,
# runs Debian's aapt over the app's and the libraries' res/ to make the R classes and resources.ap_,
# and tells Robolectric where the manifest and the resources are.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
unpacked=$target/unpacked
mkdir -p "$unpacked" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

for archive in "$target"/android-libraries/*; do
	name=$(basename "${archive%.*}")
	[ -d "$unpacked/$name" ] || unzip -qo "$archive" -d "$unpacked/$name"
done

res=(-S "$base/src/main/res")
packages=()
for lib in "$unpacked"/*/; do
	name=$(basename "$lib")
	case $name in monitor|espresso-idling-resource) continue ;; esac
	if [ -f "$lib/classes.jar" ]; then
		(cd "$target/classes" && unzip -qo "$lib/classes.jar")
	fi
	if [ -d "$lib/res" ]; then
		res+=(-S "$lib/res")
		package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)
		packages+=("$package")
	fi
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
	-M "$base/AndroidManifest.xml" "${res[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk \
	-J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$base/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.renvorix.android
PROPERTIES
