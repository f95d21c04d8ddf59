#!/usr/bin/env python3
"""Packages the app's res/ with the unpacked AARs' res/ into one resource apk (Debian's aapt).

Usage: aapt.py <project dir> <build dir>
- pins every resource that src/main/res defines and the given R.java names to that id
  (a generated values/public.xml), so the given R classes keep their values;
- writes the libraries' R classes to <build>/generated-sources/r, except the packages whose
  R.java the tree already holds;
- points Robolectric at the manifest and the apk (com/android/tools/test_config.properties).
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.prividor.schoolrunning"
FILE_TYPES = {"layout", "drawable", "mipmap", "raw", "xml", "anim", "color", "font"}
GIVEN_R = ["src/main/java/com/prividor/schoolrunning/R.java",
           "src/main/java/androidx/lifecycle/runtime/R.java",
           "src/main/java/androidx/lifecycle/viewmodel/savedstate/R.java"]


def given_ids(project):
    """(type, name) -> id of every int field in the given R classes."""
    ids = {}
    for rel in GIVEN_R:
        kind = None
        for line in open(os.path.join(project, rel), encoding="utf-8"):
            m = re.search(r"static final class (\w+)", line)
            if m:
                kind = m.group(1)
                continue
            m = re.search(r"public static int (\w+) = (\d+);", line)
            if m and kind != "styleable":
                ids[(kind, m.group(1))] = int(m.group(2))
    return ids


def defined(res_dir):
    """(type, name) of each resource that a res/ folder defines, names as R spells them."""
    found = set()
    for folder in sorted(os.listdir(res_dir)):
        kind = folder.split("-")[0]
        path = os.path.join(res_dir, folder)
        for file in os.listdir(path):
            if kind != "values":
                found.add((kind, file.split(".")[0]))
                text = open(os.path.join(path, file), encoding="utf-8", errors="replace").read() \
                    if file.endswith(".xml") else ""
                for name in re.findall(r'@\+id/(\w+)', text):
                    found.add(("id", name))
                continue
            text = open(os.path.join(path, file), encoding="utf-8").read()
            for tag, attrs in re.findall(r"<(\w[\w-]*)((?:\s+[\w:]+=\"[^\"]*\")*)\s*/?>", text):
                name = re.search(r'\bname="([^"]+)"', attrs)
                if tag == "public" or not name:
                    continue
                name = name.group(1)
                if tag == "item":
                    kind_attr = re.search(r'\btype="(\w+)"', attrs)
                    if not kind_attr:
                        continue
                    tag = kind_attr.group(1)
                tag = {"string-array": "array", "integer-array": "array", "declare-styleable": None}.get(tag, tag)
                if tag and not name.startswith("android:"):
                    found.add((tag, name.replace(".", "_")))
    return found


def write_public(project, out_dir):
    ids = given_ids(project)
    res = os.path.join(project, "src/main/res")
    names = {}
    if os.path.isdir(res):
        for kind, name in defined(res):
            names[(kind, name)] = name
        # style names are dotted in res/, underscored in R
        for folder in os.listdir(res):
            if folder.startswith("values"):
                for file in os.listdir(os.path.join(res, folder)):
                    text = open(os.path.join(res, folder, file), encoding="utf-8").read()
                    for name in re.findall(r'<style\s+name="([^"]+)"', text):
                        names[("style", name.replace(".", "_"))] = name
    lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    for (kind, r_name), value in sorted(ids.items(), key=lambda e: e[1]):
        # aapt needs attr to be the first type, so the anim (0x01) and attr (0x04) slots of
        # R.java cannot be kept: those two types take the ids aapt gives them.
        if (kind, r_name) in names and kind not in ("anim", "attr"):
            lines.append(f'    <public type="{kind}" name="{names[(kind, r_name)]}" id="0x{value:08x}"/>')
    lines.append("</resources>")
    os.makedirs(os.path.join(out_dir, "values"), exist_ok=True)
    with open(os.path.join(out_dir, "values", "public.xml"), "w", encoding="utf-8") as f:
        f.write("\n".join(lines) + "\n")


def unpack_aars(files, aar_dir, classes):
    """Each AAR into aar_dir/<name>; its classes.jar and libs/*.jar into the class output."""
    os.makedirs(classes, exist_ok=True)
    for file in sorted(os.listdir(files)):
        if not file.endswith(".aar"):
            continue
        dst = os.path.join(aar_dir, file[:-4])
        stamp = os.path.join(dst, ".unpacked")
        if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(os.path.join(files, file)):
            continue
        shutil.rmtree(dst, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(files, file)) as aar:
            aar.extractall(dst)
        libs = os.path.join(dst, "libs")
        for jar in ["classes.jar"] + ["libs/" + j for j in (sorted(os.listdir(libs)) if os.path.isdir(libs) else [])]:
            if os.path.exists(os.path.join(dst, jar)):
                with zipfile.ZipFile(os.path.join(dst, jar)) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF")])
        open(stamp, "w").close()


def copy_library_res(aar_dir, out_dir):
    """The AARs' res/, with aapt2's <id> tag spelled the way aapt reads it."""
    shutil.rmtree(out_dir, ignore_errors=True)
    dirs, packages = [], []
    for lib in sorted(os.listdir(aar_dir)):
        src = os.path.join(aar_dir, lib, "res")
        manifest = os.path.join(aar_dir, lib, "AndroidManifest.xml")
        if not os.path.isdir(src) or not os.listdir(src):
            continue
        dst = os.path.join(out_dir, lib)
        shutil.copytree(src, dst)
        for folder in os.listdir(dst):
            if not folder.startswith("values"):
                continue
            for file in os.listdir(os.path.join(dst, folder)):
                p = os.path.join(dst, folder, file)
                text = open(p, encoding="utf-8").read()
                text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
                text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
                open(p, "w", encoding="utf-8").write(text)
        dirs.append(dst)
        packages.append(re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1))
    return dirs, packages


def main():
    project, build = sys.argv[1], sys.argv[2]
    unpack_aars(os.path.join(build, "aar-files"), os.path.join(build, "aars"), os.path.join(build, "classes"))
    public_dir = os.path.join(build, "public-res")
    write_public(project, public_dir)
    lib_dirs, packages = copy_library_res(os.path.join(build, "aars"), os.path.join(build, "aar-res"))
    in_tree = {"androidx.lifecycle.runtime", "androidx.lifecycle.viewmodel.savedstate", APP_PACKAGE}
    extra = sorted(set(packages) - in_tree)
    gen = os.path.join(build, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(project, "src/main/AndroidManifest.xml"),
           "-I", FRAMEWORK, "-J", gen, "-F", os.path.join(build, "resources.ap_"),
           "-S", public_dir]
    if os.path.isdir(os.path.join(project, "src/main/res")):
        cmd += ["-S", os.path.join(project, "src/main/res")]
    for d in lib_dirs:
        cmd += ["-S", d]
    assets = os.path.join(project, "stubs/facesdk/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    if extra:
        cmd += ["--extra-packages", ":".join(extra)]
    subprocess.run(cmd, check=True)
    for package in in_tree:
        r = os.path.join(gen, *package.split("."), "R.java")
        if os.path.exists(r):
            os.remove(r)
    config = os.path.join(build, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write(f"android_merged_manifest={os.path.join(project, 'src/main/AndroidManifest.xml')}\n"
                f"android_resource_apk={os.path.join(build, 'resources.ap_')}\n"
                f"android_custom_package={APP_PACKAGE}\n")


if __name__ == "__main__":
    main()
