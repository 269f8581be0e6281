#!/usr/bin/env python3
"""Android build step for Maven (phase initialize).

1. Unpacks each AAR that Maven resolved (target/aar/main.txt, target/aar/test.txt): its classes.jar and
   libs/*.jar go into target/classes (test-only AARs into target/test-classes).
2. Copies each library's res/, rewritten into the syntax Debian's aapt (API 29) reads.
3. Runs one `aapt package` over the app's manifest, res and assets and the libraries' res. It writes R for the
   app and every library package into target/generated-sources/r and the resource APK target/resources.ap_.
4. Writes com/android/tools/test_config.properties, through which Robolectric finds them.
5. Copies src/main/java into target/src-in, less what pom.xml's build.excluded leaves out.

Usage: android.py <project dir> <target dir> <excluded patterns>
"""
import fnmatch
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
LSTAR = "0x01010647"  # android.R.attr.lStar (API 31), which aapt's framework-res (API 29) lacks

base, target = sys.argv[1], sys.argv[2]
work = os.path.join(target, "aar")
classes = os.path.join(target, "classes")
test_classes = os.path.join(target, "test-classes")
gen = os.path.join(target, "generated-sources", "r")
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
app_res = os.path.join(base, "src", "main", "res")
assets = os.path.join(base, "src", "main", "assets")
apk = os.path.join(target, "resources.ap_")


def aar_list(name):
    path = os.path.join(work, name)
    if not os.path.exists(path):
        return []
    text = open(path).read().strip()
    return [p for p in text.split(os.pathsep) if p]


def unpack_classes(aar, into):
    os.makedirs(into, exist_ok=True)
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                with z.open(entry) as jar, zipfile.ZipFile(jar) as inner:
                    for member in inner.namelist():
                        keep = not member.startswith("META-INF/") or member.endswith(".kotlin_module")
                        if member.endswith(".class") or (keep and not member.endswith("/")):
                            inner.extract(member, into)


def rewrite_values(text):
    macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = text.replace('<attr name="android:lStar"/>', "")
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)

    def dedup(match):
        seen = set()
        out = []
        for line in match.group(0).split("\n"):
            attr = re.search(r'<attr\b[^>]*name="(android:[^"]+)"', line)
            if attr:
                if attr.group(1) in seen:
                    continue
                seen.add(attr.group(1))
            out.append(line)
        return "\n".join(out)

    text = re.sub(r"<declare-styleable.*?</declare-styleable>", dedup, text, flags=re.S)
    return text, macros


def copy_res(src, dst, macros):
    for folder in sorted(os.listdir(src)):
        version = re.search(r"-v(\d+)", folder)
        if version and int(version.group(1)) >= 30:
            continue
        for path in glob.glob(os.path.join(src, folder, "*")):
            out = os.path.join(dst, folder, os.path.basename(path))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not path.endswith(".xml"):
                shutil.copy(path, out)
                continue
            text = open(path, encoding="utf-8").read()
            if folder.startswith("values"):
                text, found = rewrite_values(text)
                macros.update(found)
            else:
                text = re.sub(r'"@id/', '"@+id/', text)
            open(out, "w", encoding="utf-8").write(text)


def inline_macros(dst, macros):
    if not macros:
        return
    for path in glob.glob(os.path.join(dst, "*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        new = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
        if new != text:
            open(path, "w", encoding="utf-8").write(new)


def add_lstar(java):
    """Puts android:lStar back into the ColorStateListItem styleable of a generated R."""
    styleable = re.search(r"public static final int\[\] ColorStateListItem\s*=\s*\{\s*([^}]*)\};", java)
    if not styleable:
        return java
    values = [v.strip() for v in styleable.group(1).split(",") if v.strip()]
    values.append(LSTAR)
    values.sort(key=lambda v: int(v, 16))
    index = values.index(LSTAR)
    java = java.replace(styleable.group(0), "public static final int[] ColorStateListItem={\n  %s\n};" % ", ".join(values))

    def shift(match):
        number = int(match.group(2))
        return "%s%d;" % (match.group(1), number + 1 if number >= index else number)

    java = re.sub(r"(public static final int ColorStateListItem_\w+\s*=\s*)(\d+);", shift, java)
    return re.sub(r"(\s*)(public static final int ColorStateListItem_android_color\s*=)",
                  r"\1public static final int ColorStateListItem_android_lStar=%d;\1\2" % index, java, count=1)


def main():
    main_aars = aar_list("main.txt")
    test_aars = [a for a in aar_list("test.txt") if a not in main_aars]
    for aar in main_aars:
        unpack_classes(aar, classes)
    for aar in test_aars:
        unpack_classes(aar, test_classes)

    res_root = os.path.join(work, "res")
    shutil.rmtree(res_root, ignore_errors=True)
    packages, res_dirs, macros = [], [], {}
    for aar in main_aars:
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            found = re.search(r'package="([^"]+)"', z.read("AndroidManifest.xml").decode("utf-8"))
            if found and found.group(1) not in packages:
                packages.append(found.group(1))
            if not any(n.startswith("res/") and not n.endswith("/") for n in names):
                continue
            unpacked = os.path.join(work, "x", name)
            shutil.rmtree(unpacked, ignore_errors=True)
            z.extractall(unpacked, [n for n in names if n.startswith("res/")])
        dst = os.path.join(res_root, name)
        copy_res(os.path.join(unpacked, "res"), dst, macros)
        res_dirs.append(dst)
    for dst in res_dirs:
        inline_macros(dst, macros)

    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-S", app_res]
    for dst in res_dirs:
        command += ["-S", dst]
    command += ["-I", FRAMEWORK, "-J", gen, "-F", apk]
    if packages:
        command += ["--extra-packages", ":".join(p for p in packages if p != "com.renlenex.coloring")]
    if os.path.isdir(assets):
        command += ["-A", assets]
    result = subprocess.run(command, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("aapt failed")

    for path in glob.glob(os.path.join(gen, "**", "R.java"), recursive=True):
        java = open(path, encoding="utf-8").read()
        java = re.sub(r"/\*.*?\*/", "", java, flags=re.S)
        java = re.sub(r"\n\s*\n", "\n", java)
        open(path, "w", encoding="utf-8").write(add_lstar(java))

    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as out:
        out.write("android_merged_manifest=%s\n" % manifest)
        out.write("android_resource_apk=%s\n" % apk)
        out.write("android_merged_assets=%s\n" % assets)
        out.write("android_custom_package=com.renlenex.coloring\n")

    copy_sources(sys.argv[3].split() if len(sys.argv) > 3 else [])


def copy_sources(patterns):
    src = os.path.join(base, "src", "main", "java")
    dst = os.path.join(target, "src-in")
    shutil.rmtree(dst, ignore_errors=True)
    for folder, _, files in os.walk(src):
        for name in files:
            path = os.path.relpath(os.path.join(folder, name), src)
            out = False
            for pattern in patterns:
                if fnmatch.fnmatch(path, pattern.lstrip("!")):
                    out = not pattern.startswith("!")
            if not out:
                os.makedirs(os.path.join(dst, os.path.dirname(path)), exist_ok=True)
                shutil.copy(os.path.join(src, path), os.path.join(dst, path))


main()
