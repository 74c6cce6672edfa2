#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Copies src/main/java, less the files named in build-support/out-of-build.txt and less the
   committed R classes, and the stand-ins in stubs/java into target/src: the one folder that
   kotlinc and javac read.
2. Unzips each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs into
   target/test-classes) and copies its res, rewritten where Debian's aapt v1 can't read it.
3. Links src/main/res with the AARs' res with aapt into target/resources.ap_ (what Robolectric
   loads). Every id that a committed R class gives is pinned to its value through a generated
   public file; the other resources get ids above every id that the committed R classes or the
   code's numeric ids use, so no two names share an id.
4. Writes R for every package: for a package with a committed R (com.normevex.jiochatapp,
   com.galsavik.jioads), the committed R with aapt's other members added; a member that both
   hold with two values stops the build.

Usage: prepare.py <project dir> <target dir>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# packages of the project that read an R of their own besides the app's
SDK_PACKAGES_FILE = "build-support/r-packages.txt"
# stand-ins for outside code that can't be had (README, "Stand-ins"); built with the sources
STUBS = "stubs/java"
# standard aapt type order, used for the types that no committed id fixes
TYPE_ORDER = ["anim", "animator", "array", "attr", "bool", "color", "dimen", "drawable", "font", "id",
              "integer", "interpolator", "layout", "menu", "mipmap", "navigation", "plurals", "raw",
              "string", "style", "transition", "xml"]


def read_list(path):
    if not os.path.exists(path):
        return []
    out = []
    for line in open(path, encoding="utf-8"):
        line = line.split("#", 1)[0].strip()
        if line:
            out.append(line)
    return out


# ---------------------------------------------------------------- 1. sources

def committed_r_files(java_root):
    found = []
    for dirpath, _, files in os.walk(java_root):
        for f in files:
            if f == "R.java" or (f.startswith("R$") and f.endswith(".java")):
                found.append(os.path.join(dirpath, f))
    return found


def sync_sources(project, target, r_files):
    java_root = os.path.join(project, "src/main/java")
    out_root = os.path.join(target, "src")
    excluded = set()
    prefixes = []
    for entry in read_list(os.path.join(project, "build-support/out-of-build.txt")):
        entry = entry[len("src/main/java/"):] if entry.startswith("src/main/java/") else entry
        if entry.endswith("/"):
            prefixes.append(entry)
        else:
            excluded.add(entry)
    for f in r_files:
        excluded.add(os.path.relpath(f, java_root))
    wanted = {}
    for root in (java_root, os.path.join(project, STUBS)):
        for dirpath, _, files in os.walk(root):
            for f in files:
                if not (f.endswith(".java") or f.endswith(".kt")):
                    continue
                rel = os.path.relpath(os.path.join(dirpath, f), root)
                if root == java_root and (rel in excluded or any(rel.startswith(p) for p in prefixes)):
                    continue
                if rel in wanted:
                    sys.exit(f"prepare: {rel} stands both in src/main/java and in {STUBS}")
                wanted[rel] = os.path.join(root, rel)
    for rel, src in wanted.items():
        dst = os.path.join(out_root, rel)
        st = os.stat(src)
        if os.path.exists(dst):
            dt = os.stat(dst)
            if dt.st_size == st.st_size and int(dt.st_mtime) == int(st.st_mtime):
                continue
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        shutil.copy2(src, dst)
    if os.path.isdir(out_root):
        for dirpath, _, files in os.walk(out_root, topdown=False):
            for f in files:
                rel = os.path.relpath(os.path.join(dirpath, f), out_root)
                if rel not in wanted:
                    os.remove(os.path.join(dirpath, f))
            if not os.listdir(dirpath) and dirpath != out_root:
                os.rmdir(dirpath)
    print(f"prepare: {len(wanted)} source files in the build")


# ---------------------------------------------------------------- 2. AARs

def rewrite_values(text):
    text = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)

    def drop_format(m):
        return re.sub(r'\s+format="[^"]*"', "", m.group(0))
    text = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>',
                  lambda m: re.sub(r'<attr\b[^>]*name="android:[^"]+"[^>]*>', drop_format, m.group(0)),
                  text, flags=re.S)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    return text


def expand_macros(res_dir):
    macros = {}
    for dirpath, _, files in os.walk(res_dir):
        for f in files:
            if f.endswith(".xml") and os.path.basename(dirpath).startswith("values"):
                p = os.path.join(dirpath, f)
                text = open(p, encoding="utf-8").read()
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[m.group(1)] = m.group(2).strip()
                if "<macro" in text:
                    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
                    open(p, "w", encoding="utf-8").write(text)
    if not macros:
        return
    for dirpath, _, files in os.walk(res_dir):
        for f in files:
            if f.endswith(".xml"):
                p = os.path.join(dirpath, f)
                text = open(p, encoding="utf-8").read()
                if "@macro/" in text:
                    text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
                    open(p, "w", encoding="utf-8").write(text)


def copy_res(src, dst):
    shutil.copytree(src, dst)
    for dirpath, _, files in os.walk(dst):
        values = os.path.basename(dirpath).startswith("values")
        for f in files:
            if not f.endswith(".xml"):
                continue
            p = os.path.join(dirpath, f)
            text = open(p, encoding="utf-8").read()
            new = rewrite_values(text) if values else text.replace('"@id/', '"@+id/')
            if new != text:
                open(p, "w", encoding="utf-8").write(new)
    expand_macros(dst)


def unpack_aars(target):
    main_dir = os.path.join(target, "aars/main")
    all_dir = os.path.join(target, "aars/all")
    main = set(os.listdir(main_dir)) if os.path.isdir(main_dir) else set()
    every = set(os.listdir(all_dir)) if os.path.isdir(all_dir) else set()
    stamp_dir = os.path.join(target, "aars/unpacked")
    res_root = os.path.join(target, "aars/res")
    os.makedirs(stamp_dir, exist_ok=True)
    packages = []
    res_dirs = []
    for name in sorted(every):
        if not name.endswith(".aar"):
            continue
        aar = os.path.join(all_dir, name)
        into = os.path.join(target, "classes" if name in main else "test-classes")
        stamp = os.path.join(stamp_dir, name + ".pkg")
        res_out = os.path.join(res_root, name[:-4])
        if not os.path.exists(stamp) or not os.path.isdir(into):
            with zipfile.ZipFile(aar) as z:
                for entry in z.namelist():
                    if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                        unzip_jar(z.read(entry), into)
                manifest = z.read("AndroidManifest.xml").decode("utf-8") if "AndroidManifest.xml" in z.namelist() else ""
                pkg = re.search(r'package="([^"]+)"', manifest)
                shutil.rmtree(res_out, ignore_errors=True)
                tmp = res_out + ".zip"
                if any(e.startswith("res/") and not e.endswith("/") for e in z.namelist()):
                    z.extractall(tmp, [e for e in z.namelist() if e.startswith("res/")])
                    copy_res(os.path.join(tmp, "res"), res_out)
                    shutil.rmtree(tmp)
            open(stamp, "w").write(pkg.group(1) if pkg else "")
        if name in main:
            pkg = open(stamp).read().strip()
            if pkg:
                packages.append(pkg)
            if os.path.isdir(res_out):
                res_dirs.append(res_out)
    return packages, res_dirs


def unzip_jar(data, into):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.namelist():
            if entry.endswith("/"):
                continue
            if entry.startswith("META-INF/") and not entry.endswith(".kotlin_module"):
                continue
            out = os.path.join(into, entry)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as fh:
                fh.write(jar.read(entry))


# ---------------------------------------------------------------- 3. aapt

PUBLIC = re.compile(r'<public\s+type="(\w+)"\s+name="([^"]+)"\s+id="(0x[0-9a-fA-F]+)"\s*/>')
FIELD = re.compile(r"public\s+static\s+final\s+int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;")


def parse_committed_r(r_files):
    """{package: {type: {name: id}}} from the committed R classes (styleables left out)."""
    result = {}
    for path in r_files:
        text = open(path, encoding="utf-8").read()
        pkg = re.search(r"^\s*package\s+([\w.]+)\s*;", text, re.M).group(1)
        base = os.path.basename(path)[:-5]
        types = result.setdefault(pkg, {})
        if base.startswith("R$"):
            chunks = [(base[2:], text)]
        else:
            chunks = []
            for m in re.finditer(r"static\s+final\s+class\s+(\w+)\s*\{", text):
                depth, i = 1, m.end()
                while depth:
                    depth += {"{": 1, "}": -1}.get(text[i], 0)
                    i += 1
                chunks.append((m.group(1), text[m.end():i]))
        for typ, body in chunks:
            if typ == "styleable":
                continue
            for m in FIELD.finditer(body):
                types.setdefault(typ, {})[m.group(1)] = int(m.group(2), 0)
    return result


def code_ids(java_root):
    ids = set()
    pat = re.compile(rb"\b(0x7f[0-9a-fA-F]{6}|21[34]\d{7})\b")
    for dirpath, _, files in os.walk(java_root):
        for f in files:
            if f.endswith(".java") or f.endswith(".kt"):
                for m in pat.finditer(open(os.path.join(dirpath, f), "rb").read()):
                    v = int(m.group(1), 0)
                    if v >> 24 == 0x7f:
                        ids.add(v)
    return ids


def read_symbols(path):
    """R.txt of aapt: {type: {name: id}} (styleables left out)."""
    out = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split()
        if len(parts) >= 4 and parts[0] == "int" and parts[1] != "styleable":
            out.setdefault(parts[1], {})[parts[2]] = int(parts[3], 0)
    return out


def run_aapt(args):
    proc = subprocess.run(["aapt"] + args, capture_output=True, text=True)
    if proc.returncode != 0:
        sys.stderr.write(proc.stdout + proc.stderr)
        sys.exit("prepare: aapt failed")


def link(project, target, r_files, aar_packages, aar_res):
    app_res = os.path.join(project, "src/main/res")
    manifest = os.path.join(project, "src/main/AndroidManifest.xml")
    work = os.path.join(target, "aapt")
    shutil.rmtree(work, ignore_errors=True)
    gen_res = os.path.join(work, "res")
    shutil.copytree(app_res, gen_res) if os.path.isdir(app_res) else os.makedirs(gen_res)
    own_public = {}  # ids that src/main/res pins itself (names for ids the code uses only as numbers)
    for dirpath, _, files in os.walk(gen_res):
        for f in files:
            path = os.path.join(dirpath, f)
            if f.endswith(".xml") and os.path.basename(dirpath) == "values":
                text = open(path, encoding="utf-8").read()
                for m in PUBLIC.finditer(text):
                    name = m.group(2).replace(".", "_") if m.group(1) == "style" else m.group(2)
                    own_public[(m.group(1), name)] = int(m.group(3), 16)
                open(path, "w", encoding="utf-8").write(PUBLIC.sub("", text))
    sdk_packages = read_list(os.path.join(project, SDK_PACKAGES_FILE))
    committed = parse_committed_r(r_files)
    packages = sorted(set(aar_packages + sdk_packages + list(committed)) - {app_package(manifest)})
    common = ["package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", manifest,
              "-I", FRAMEWORK, "-S", gen_res]
    assets = os.path.join(project, "src/main/assets")
    if os.path.isdir(assets):
        common += ["-A", assets]
    for d in aar_res:
        common += ["-S", d]

    # styles are named with dots in the res and with underscores in R.txt; public.xml wants the former
    style_names = {}
    for d in [gen_res] + list(aar_res):
        for dirpath, _, files in os.walk(d):
            for f in files:
                if f.endswith(".xml") and os.path.basename(dirpath).startswith("values"):
                    for n in re.findall(r'<style\s+name="([^"]+)"', open(os.path.join(dirpath, f), encoding="utf-8").read()):
                        style_names[n.replace(".", "_")] = n

    # pass 1: every name that the res define
    pass1 = os.path.join(work, "pass1")
    os.makedirs(pass1)
    run_aapt(common + ["-J", pass1, "--output-text-symbols", pass1])
    defined = read_symbols(os.path.join(pass1, "R.txt"))

    # pin: committed ids for defined names; the rest above every id in use
    pinned = {}
    taken = set(code_ids(os.path.join(project, "src/main/java")))
    type_ids = {}
    for pkg_types in committed.values():
        for typ, names in pkg_types.items():
            for name, value in names.items():
                taken.add(value)
                type_ids.setdefault(typ, (value >> 16) & 0xff)
                if name in defined.get(typ, {}):
                    old = pinned.get((typ, name))
                    if old is not None and old != value:
                        sys.exit(f"prepare: R.{typ}.{name} is {hex(old)} in one committed R and {hex(value)} in another")
                    pinned[(typ, name)] = value
    for (typ, name), value in own_public.items():
        taken.add(value)
        type_ids.setdefault(typ, (value >> 16) & 0xff)
    used_type_ids = set(type_ids.values()) | {(v >> 16) & 0xff for v in taken}
    for typ in sorted(defined, key=lambda t: TYPE_ORDER.index(t) if t in TYPE_ORDER else 99):
        if typ in type_ids:
            continue
        wish = TYPE_ORDER.index(typ) + 1 if typ in TYPE_ORDER else None
        if wish is None or wish in type_ids.values():
            wish = max(used_type_ids | {len(TYPE_ORDER)}) + 1
        type_ids[typ] = wish
        used_type_ids.add(wish)
    for typ in sorted(defined):
        tid = type_ids[typ]
        next_entry = max([v & 0xffff for v in taken if (v >> 16) & 0xff == tid] + [-1]) + 1
        for name in sorted(defined[typ]):
            if (typ, name) not in pinned and (typ, name) not in own_public:
                pinned[(typ, name)] = 0x7f000000 | (tid << 16) | next_entry
                next_entry += 1
    attr_type = type_ids.get("attr", 1)
    swap = {} if attr_type == 1 else {1: attr_type, attr_type: 1}
    public_dir = os.path.join(gen_res, "values")
    os.makedirs(public_dir, exist_ok=True)
    gen = os.path.join(work, "gen")
    os.makedirs(gen)
    args = common + ["-F", os.path.join(target, "resources.ap_"), "-J", gen,
                     "--output-text-symbols", work]
    if packages:
        args += ["--extra-packages", ":".join(packages)]
    while True:
        write_public(public_dir, {**own_public, **pinned}, swap, style_names)
        proc = subprocess.run(["aapt"] + args, capture_output=True, text=True)
        undefined = re.findall(r"Public symbol (\w+)/(\w+) declared here is not defined", proc.stderr)
        if proc.returncode == 0 or not undefined:
            break
        if not [key for key in undefined if pinned.pop(key, None) is not None]:
            break  # a pin of src/main/res's own names nothing defines: aapt's error is shown below
    if proc.returncode != 0:
        sys.stderr.write(proc.stdout + proc.stderr)
        sys.exit("prepare: aapt failed")

    linked = read_symbols(os.path.join(work, "R.txt"))
    for (typ, name), value in list(pinned.items()) + list(own_public.items()):
        got = linked.get(typ, {}).get(name.replace(".", "_") if typ == "style" else name)
        if got is None or permute(got, swap) != value:
            sys.exit(f"prepare: aapt gave R.{typ}.{name} {got}, not {hex(value)}")
    if swap:
        patch_apk(os.path.join(target, "resources.ap_"), swap)
        for dirpath, _, files in os.walk(gen):
            for f in files:
                p = os.path.join(dirpath, f)
                text = open(p, encoding="utf-8").read()
                text = re.sub(r"0x7f[0-9a-fA-F]{6}", lambda m: f"0x{permute(int(m.group(0), 16), swap):08x}", text)
                open(p, "w", encoding="utf-8").write(text)
    return gen, committed


def write_public(public_dir, pinned, swap, style_names):
    with open(os.path.join(public_dir, "zz_generated_public.xml"), "w", encoding="utf-8") as fh:
        fh.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n")
        for (typ, name), value in sorted(pinned.items(), key=lambda kv: kv[1]):
            if typ == "style":
                name = style_names.get(name, name)
            fh.write(f'  <public type="{typ}" name="{name}" id="0x{permute(value, swap):08x}"/>\n')
        for (typ, name) in sorted(pinned):
            if typ == "id":
                fh.write(f'  <item type="id" name="{name}"/>\n')
        fh.write("</resources>\n")


def app_package(manifest):
    return re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)



# aapt v1 gives the type attr the id 1, and the committed R gives it another: the link is run with
# those two type ids swapped, and the swap is undone in the linked package and in R afterwards.

def permute(value, swap):
    if value >> 24 != 0x7f:
        return value
    typ = (value >> 16) & 0xff
    return (value & 0xff00ffff) | (swap.get(typ, typ) << 16)


REFERENCE_TYPES = (0x01, 0x02, 0x07, 0x08)


def patch_value(buf, at, swap):
    data_type = buf[at + 3]
    if data_type in REFERENCE_TYPES:
        put32(buf, at + 4, permute(get32(buf, at + 4), swap))


def get16(buf, at):
    return int.from_bytes(buf[at:at + 2], "little")


def get32(buf, at):
    return int.from_bytes(buf[at:at + 4], "little")


def put32(buf, at, value):
    buf[at:at + 4] = value.to_bytes(4, "little")


def patch_arsc(buf, swap):
    header_size = get16(buf, 2)
    at = header_size
    while at < len(buf):
        ctype, csize = get16(buf, at), get32(buf, at + 4)
        if ctype == 0x0200 and get32(buf, at + 8) == 0x7f:
            patch_package(buf, at, swap)
        at += csize


def patch_package(buf, pkg, swap):
    type_strings = pkg + get32(buf, pkg + 268)
    count = get32(buf, type_strings + 8)
    offsets = type_strings + get16(buf, type_strings + 2)
    done = set()
    for a, b in swap.items():
        if (b, a) in done:
            continue
        done.add((a, b))
        if max(a, b) > count:
            sys.exit("prepare: the linked package lacks a type to swap")
        ia, ib = offsets + 4 * (a - 1), offsets + 4 * (b - 1)
        va, vb = get32(buf, ia), get32(buf, ib)
        put32(buf, ia, vb)
        put32(buf, ib, va)
    at = pkg + get16(buf, pkg + 2)
    end = pkg + get32(buf, pkg + 4)
    while at < end:
        ctype, hsize, csize = get16(buf, at), get16(buf, at + 2), get32(buf, at + 4)
        if ctype in (0x0201, 0x0202):
            buf[at + 8] = swap.get(buf[at + 8], buf[at + 8])
        if ctype == 0x0201:
            entry_count, entries = get32(buf, at + 12), at + get32(buf, at + 16)
            for i in range(entry_count):
                off = get32(buf, at + hsize + 4 * i)
                if off == 0xffffffff:
                    continue
                e = entries + off
                esize, eflags = get16(buf, e), get16(buf, e + 2)
                if eflags & 0x0001:
                    put32(buf, e + 8, permute(get32(buf, e + 8), swap))
                    m = e + esize
                    for _ in range(get32(buf, e + 12)):
                        put32(buf, m, permute(get32(buf, m), swap))
                        patch_value(buf, m + 4, swap)
                        m += 12
                else:
                    patch_value(buf, e + esize, swap)
        at += csize


def patch_xml(buf, swap):
    at = get16(buf, 2)
    while at < len(buf):
        ctype, hsize, csize = get16(buf, at), get16(buf, at + 2), get32(buf, at + 4)
        if ctype == 0x0180:
            for i in range(at + hsize, at + csize, 4):
                put32(buf, i, permute(get32(buf, i), swap))
        elif ctype == 0x0102:
            ext = at + hsize
            start, size, count = get16(buf, ext + 8), get16(buf, ext + 10), get16(buf, ext + 12)
            for i in range(count):
                patch_value(buf, ext + start + i * size + 12, swap)
        elif ctype == 0x0104:
            patch_value(buf, at + hsize + 4, swap)
        at += csize


def patch_apk(path, swap):
    tmp = path + ".tmp"
    with zipfile.ZipFile(path) as src, zipfile.ZipFile(tmp, "w") as dst:
        for info in src.infolist():
            data = bytearray(src.read(info))
            if info.filename == "resources.arsc":
                patch_arsc(data, swap)
            elif info.filename.endswith(".xml") and data[:2] == b"\x03\x00":
                patch_xml(data, swap)
            dst.writestr(info, bytes(data))
    os.replace(tmp, path)


# ---------------------------------------------------------------- 4. R

def split_classes(text):
    """{type: (body text)} of the nested classes of an R source."""
    out = {}
    for m in re.finditer(r"public\s+static\s+final\s+class\s+(\w+)\s*\{", text):
        depth, i = 1, m.end()
        while depth:
            depth += {"{": 1, "}": -1}.get(text[i], 0)
            i += 1
        out[m.group(1)] = text[m.end():i - 1]
    return out


MEMBER = re.compile(r"public\s+static\s+(?:final\s+)?int(\[\])?\s+(\w+)\s*=\s*(.*?);", re.S)


def members(body):
    return {m.group(2): m.group(0) for m in MEMBER.finditer(body)}


def write_r(project, target, gen, committed, r_files):
    out_root = os.path.join(target, "generated-sources/r")
    shutil.rmtree(out_root, ignore_errors=True)
    by_pkg = {}
    for path in r_files:
        pkg = re.search(r"^\s*package\s+([\w.]+)\s*;", open(path, encoding="utf-8").read(), re.M).group(1)
        by_pkg.setdefault(pkg, []).append(path)
    for dirpath, _, files in os.walk(gen):
        for f in files:
            if f != "R.java":
                continue
            text = open(os.path.join(dirpath, f), encoding="utf-8").read()
            pkg = re.search(r"^\s*package\s+([\w.]+)\s*;", text, re.M).group(1)
            classes = {t: members(b) for t, b in split_classes(text).items()}
            if pkg in by_pkg:
                own = {}
                for path in by_pkg[pkg]:
                    src = open(path, encoding="utf-8").read()
                    base = os.path.basename(path)[:-5]
                    if base.startswith("R$"):
                        body = src[src.index("{", src.index("class " + base)) + 1:]
                        own.setdefault(base[2:], {}).update(members(body))
                    else:
                        for t, b in split_classes(src).items():
                            own.setdefault(t, {}).update(members(b))
                for t, ms in own.items():
                    merged = classes.setdefault(t, {})
                    merged.update(ms)
            lines = [f"package {pkg};", "", "public final class R {"]
            for t in sorted(classes):
                lines.append(f"    public static final class {t} {{")
                for name in sorted(classes[t]):
                    lines.append("        " + re.sub(r"\s+", " ", classes[t][name]))
                lines.append(f"        private {t}() {{}}")
                lines.append("    }")
            lines += ["    private R() {}", "}", ""]
            out = os.path.join(out_root, *pkg.split("."), "R.java")
            os.makedirs(os.path.dirname(out), exist_ok=True)
            open(out, "w", encoding="utf-8").write("\n".join(lines))


def main():
    project, target = sys.argv[1], sys.argv[2]
    os.makedirs(target, exist_ok=True)
    r_files = committed_r_files(os.path.join(project, "src/main/java"))
    sync_sources(project, target, r_files)
    aar_packages, aar_res = unpack_aars(target)
    stamp = os.path.join(target, "aapt.stamp")
    key = fingerprint(project, target, r_files, aar_res)
    if os.path.exists(stamp) and open(stamp).read() == key and os.path.exists(os.path.join(target, "resources.ap_")):
        return
    gen, committed = link(project, target, r_files, aar_packages, aar_res)
    write_r(project, target, gen, committed, r_files)
    open(stamp, "w").write(key)


def fingerprint(project, target, r_files, aar_res):
    """What the link reads: the res, manifest, committed R, AARs, R packages, this script, code ids."""
    import hashlib
    h = hashlib.sha256()
    paths = list(r_files) + [os.path.join(project, p) for p in
                             ("src/main/AndroidManifest.xml", SDK_PACKAGES_FILE, "build-support/prepare.py")]
    for root in [os.path.join(project, "src/main/res"), os.path.join(project, "src/main/assets")]:
        for dirpath, _, files in os.walk(root):
            paths += [os.path.join(dirpath, f) for f in files]
    for p in sorted(paths):
        if os.path.exists(p):
            st = os.stat(p)
            h.update(f"{p}:{st.st_size}:{st.st_mtime_ns}\n".encode())
    h.update(repr(sorted(aar_res)).encode())
    h.update(repr(sorted(code_ids(os.path.join(project, "src/main/java")))).encode())
    return h.hexdigest()


if __name__ == "__main__":
    main()
