#!/bin/bash
# Run by Maven (exec-maven-plugin, phase initialize) after dependency:build-classpath wrote target/aars.txt.
# 1) unpack every AAR; 2) copy its classes (classes.jar + libs/*.jar) into target/classes, which is on the
# compile and test class paths; 3) aapt: app + library res -> target/resources.ap_ (read by Robolectric),
# app R.java, R.txt; 4) one small R.java per library package from its own R.txt with the app's ids.
set -eu
APP_PKG=$1; T=target; G=$T/generated-sources/r; RES=(); LIBS=()
rm -rf $T/aar $G; mkdir -p $T/aar $T/classes $G; ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
for f in $(tr ':' ' ' < $T/aars.txt); do
  d=$T/aar/$(basename "$f" .aar); unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  # Debian's aapt (v1) vs aapt2-era library res: <id/> tag, re-declared framework attrs, forward @id refs
  [ -d "$d/res" ] && RES+=(-S "$d/res") && find "$d/res" -name '*.xml' -exec sed -i -e 's#<id name=#<item type="id" name=#g' \
     -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' -e 's#="@id/#="@+id/#g' {} +
  [ -s "$d/R.txt" ] && LIBS+=("$d")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" "${ASSETS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $G --output-text-symbols $T -F $T/resources.ap_
for d in "${LIBS[@]}"; do
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2); [ "$p" = "$APP_PKG" ] && continue
  mkdir -p $G/${p//.//}
  awk -v pkg="$p" 'NR==FNR { k=$2" "$3; $1=$2=$3=""; v[k]=substr($0,4); next }
    ($2" "$3) in v { c[$2]=c[$2] "    public static " $1 " " $3 " = " v[$2" "$3] ";\n" }
    END { print "package " pkg ";\npublic final class R {"; for (t in c) print "  public static final class " t " {\n" c[t] "  }"; print "}" }' \
    $T/R.txt "$d/R.txt" > $G/${p//.//}/R.java
done
# the first-commit bindings also name the app's ids through the package <app>.donostia
A=$G/${APP_PKG//.//}; mkdir -p $A/donostia && sed "s/^package $APP_PKG;/package $APP_PKG.donostia;/" $A/R.java > $A/donostia/R.java
javac -nowarn -encoding UTF-8 -d $T/classes $(find $G -name R.java)  # compiled once here; not a source root of kotlinc
