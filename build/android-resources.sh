#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources):
#  1. explodes every AAR in target/aars once: classes.jar -> target/android-classes, res/ patched for aapt v1;
#  2. runs one aapt over the app's res and the AARs' res: R.java for the app and each library package,
#     and target/android/resources.ap_ that Robolectric loads;
#  3. compiles the R classes into target/android-classes and lays target/classes anew from it;
#  4. lays target/selected-src: the source list of the pom (build.sources), as symlinks, for kotlinc and javac.
set -euo pipefail
base=$1; target=$2; framework=$3; sources=${4:-}
aars=$target/aars; ex=$aars/exploded; acls=$target/android-classes
mkdir -p "$ex" "$acls" "$target/android"
self=$base/build/android-resources.sh

for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar); d=$ex/$name
  if [ -f "$d/.done" ] && [ "$d/.done" -nt "$self" ] && [ "$d/.done" -nt "$aar" ]; then continue; fi
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then (cd "$acls" && unzip -qo "$d/classes.jar" -x "META-INF/*" 2>/dev/null || true); fi
  # the .kotlin_module files let kotlinc find top-level functions (core-ktx toBitmap, doOnLayout, ...)
  if [ -f "$d/classes.jar" ]; then (cd "$acls" && unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' 2>/dev/null || true); fi
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$acls" && unzip -qo "$j" -x "META-INF/*" 2>/dev/null || true); done
  if [ -d "$d/res" ]; then
    find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
    find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' \
      -e 's#(<attr) format="[a-z|]*" (name="android:[^"]*"/>)#\1 \2#g' \
      -e 's#(<attr) (name="android:[^"]*") format="[a-z|]*"(/>)#\1 \2\3#g' \
      -e 's#"@id/#"@+id/#g'
  fi
  touch "$d/.done"
done

stamp=$target/android/.stamp
newest=$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$aars" "$self" -newer "$stamp" -print -quit 2>/dev/null || true)
if [ ! -f "$stamp" ] || [ -n "$newest" ]; then
  resdirs=(-S "$base/src/main/res"); pkgs=()
  for d in "$ex"/*/; do
    [ -d "$d/res" ] && resdirs+=(-S "$d/res")
    if [ -f "$d/AndroidManifest.xml" ] && [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && pkgs+=("$p")
    fi
  done
  extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v '^com.talrador.baseapp$' | paste -sd: -)
  assets=; [ -d "$base/src/main/assets" ] && assets=$base/src/main/assets
  rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
  aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    "${resdirs[@]}" ${assets:+-A "$assets"} -J "$target/generated-sources/r" \
    ${extra:+--extra-packages "$extra"} -F "$target/android/resources.ap_"
  javac -nowarn -encoding UTF-8 --release 17 -d "$acls" $(find "$target/generated-sources/r" -name R.java)
  touch "$stamp"
fi

rm -rf "$target/classes"; cp -a "$acls" "$target/classes"

sel=$target/selected-src; rm -rf "$sel"; mkdir -p "$sel"
src=$base/src/main/java
for entry in $sources; do
  if [ "$entry" = "ALL" ]; then entries=$(cd "$src" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##'); else entries=$entry; fi
  for e in $entries; do
    if [ -d "$src/$e" ]; then files=$(cd "$src" && find "$e" -type f \( -name '*.kt' -o -name '*.java' \)); else files=$e; fi
    for f in $files; do
      [ -f "$src/$f" ] || { echo "source list: no such file $f" >&2; exit 1; }
      mkdir -p "$sel/$(dirname "$f")"; ln -sf "$src/$f" "$sel/$f"
    done
  done
done
# With ALL (the "all" profile), the files the README names under "Out of the build" stay out.
if printf '%s\n' $sources | grep -qx ALL; then
  sed -n '/^## Out of the build/,/^## /p' "$base/README.md" | sed -n 's/^- `\([^`]*\)`.*/\1/p' | while read -r f; do
    rm -rf "${sel:?}/$f"
  done
fi
