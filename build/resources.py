#!/usr/bin/env python3
"""Unpacks the Android libraries that the libs module copied, and builds the resource package.

usage: resources.py PROJECT_DIR TARGET_DIR

- classes of every AAR (classes.jar, libs/*.jar) and of the plain jars go to TARGET/classes;
  those of Robolectric's test AARs to TARGET/test-aar-classes;
- each AAR's res/ is rewritten into a form Debian's aapt (v1, framework-res.apk of API 29) accepts;
- aapt builds TARGET/resources.ap_ from the app's manifest and res and the libraries' res, and the
  libraries' R classes in TARGET/generated-sources/r (the checked-in R classes are kept);
- TARGET/classes/com/android/tools/test_config.properties points Robolectric at both.
"""
import glob
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.example.xmppclient"
CHECKED_IN_R = [APP_PACKAGE, "androidx.recyclerview", "androidx.coordinatorlayout"]
LSTAR = 0x01010647  # android:lStar, newer than framework-res.apk; core's classes read it

project, target = (os.path.abspath(p) for p in sys.argv[1:3])
classes = os.path.join(target, "classes")
res_root = os.path.join(target, "aar-res")
gen = os.path.join(target, "generated-sources", "r")
for d in (res_root, gen):
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(d)


def unpack_classes(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if name.endswith("/") or name.endswith("module-info.class") or name.startswith("META-INF/versions/") \
                    or name in ("META-INF/MANIFEST.MF",) or re.match(r"META-INF/[^/]+\.(SF|RSA|DSA)$", name):
                continue
            path = os.path.join(dest, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as out:
                out.write(z.read(name))


def unpack_aar(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                unpack_classes(io.BytesIO(z.read(name)), dest)
        manifest = z.read("AndroidManifest.xml").decode()
        res = {n[len("res/"):]: z.read(n) for n in z.namelist() if n.startswith("res/") and not n.endswith("/")}
    return re.search(r'package="([^"]+)"', manifest).group(1), res


def too_new(folder):
    version = re.search(r"-v(\d+)(-|$)", folder)
    return version is not None and int(version.group(1)) >= 30


libraries = {}
for aar in sorted(glob.glob(os.path.join(target, "aar", "*.aar"))):
    libraries[os.path.basename(aar)[:-4]] = unpack_aar(aar, classes)
for jar in sorted(glob.glob(os.path.join(target, "aar", "*.jar"))):
    unpack_classes(jar, classes)
for aar in sorted(glob.glob(os.path.join(target, "test-aar", "*.aar"))):
    unpack_aar(aar, os.path.join(target, "test-aar-classes"))

# material's <macro> definitions are inlined where @macro/ is used (aapt v1 has no macros)
macros = {}
for _, res in libraries.values():
    for name, data in res.items():
        if name.startswith("values"):
            for key, value in re.findall(rb'<macro name="([^"]+)">([^<]*)</macro>', data):
                macros[key] = value


def rewrite(name, data):
    data = re.sub(rb"@macro/([\w.]+)", lambda m: macros[m.group(1)], data)
    if name.startswith("values"):
        data = re.sub(rb'<macro name="[^"]+">[^<]*</macro>', b"", data)
        data = re.sub(rb'<id name="([^"]+)"\s*(/>|></id>)', rb'<item type="id" name="\1"/>', data)
        data = re.sub(rb'(<attr name="android:[^"]+")\s+format="[^"]*"', rb"\1", data)
        data = re.sub(rb'<attr format="[^"]*"\s+(name="android:[^"]+")', rb"<attr \1", data)
        data = re.sub(rb'<attr name="android:lStar"\s*/>', b"", data)
        data = re.sub(rb'<item name="android:lStar">[^<]*</item>', b"", data)
        data = re.sub(rb'<dimen name="([^"]+)">([^<]*%)</dimen>', rb'<item type="dimen" name="\1">\2</item>', data)
    else:
        data = re.sub(rb'\s+android:lStar="[^"]*"', b"", data)
        data = data.replace(b'"@id/', b'"@+id/')
    return data


packages = []
res_dirs = []
for library, (package, res) in libraries.items():
    if package != APP_PACKAGE and package not in packages:
        packages.append(package)
    if not res:
        continue
    base = os.path.join(res_root, library)
    for name, data in res.items():
        if too_new(name.split("/")[0]):
            continue
        path = os.path.join(base, name)
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "wb") as out:
            out.write(rewrite(name, data) if name.endswith(".xml") else data)
    res_dirs += ["-S", base]

subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
                "--min-sdk-version", "24", "--target-sdk-version", "34",
                "-M", os.path.join(project, "src", "main", "AndroidManifest.xml"), "-I", FRAMEWORK,
                "-S", os.path.join(project, "src", "main", "res")] + res_dirs +
               ["--extra-packages", ":".join(packages), "-J", gen, "-F", os.path.join(target, "resources.ap_")],
               check=True)

for package in CHECKED_IN_R:
    os.remove(os.path.join(gen, *package.split("."), "R.java"))


def put_back_lstar(source):
    """Adds android:lStar to the ColorStateListItem styleable, as a newer aapt would."""
    array = re.search(r"public static (?:final )?int\[\] ColorStateListItem\s*=\s*\{([^}]*)\}", source)
    if array is None:
        return source
    values = [int(v.strip(), 0) for v in array.group(1).split(",") if v.strip()]
    index = len([v for v in values if v < LSTAR])
    values.insert(index, LSTAR)
    source = source[:array.start(1)] + ", ".join("0x%08x" % v for v in values) + source[array.end(1):]
    source = re.sub(r"(public static int ColorStateListItem_\w+\s*=\s*)(\d+)",
                    lambda m: m.group(1) + str(int(m.group(2)) + (int(m.group(2)) >= index)), source)
    return source[:array.start()] + "public static int ColorStateListItem_android_lStar = %d;\n        " % index \
        + source[array.start():]


for path in glob.glob(os.path.join(gen, "**", "R.java"), recursive=True):
    with open(path) as f:
        source = f.read()
    with open(path, "w") as f:
        f.write(put_back_lstar(source))

config = os.path.join(classes, "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n" % (
        os.path.join(project, "src", "main", "AndroidManifest.xml"), os.path.join(target, "resources.ap_"),
        APP_PACKAGE))
