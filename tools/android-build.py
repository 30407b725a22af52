#!/usr/bin/env python3
"""What the Android Gradle plugin would do before javac, for a plain Maven build (run by exec-maven-plugin).

1. Stages src/main/java into target/src/main/java, less the paths build-excludes.txt names (the build's source root).
2. Unzips each AAR's classes.jar and libs/*.jar onto the class path: target/classes for the app's AARs,
   target/test-classes for test-only ones (META-INF kept: .kotlin_module files make top-level functions resolve).
3. Copies the app AARs' res, rewritten where Debian's aapt (v1, API 29 framework) rejects aapt2-only syntax.
4. Pins the ids of the first commit's R.java files with a generated public.xml and links all resources with aapt
   into target/resources.ap_.
5. Writes one R.java per library package (the library's R.txt symbols, ids from the merged symbols).
6. Writes com/android/tools/test_config.properties, which tells Robolectric the manifest, resources and package.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(BASE, 'target')
PACKAGE = 'com.quabebex.shareit.datashare.phoneclone'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_R = ['com/quabebex/shareit/datashare/phoneclone/R.java', 'com/syvilor/quabebex/R.java']
RES_DIRS = ['drawable', 'mipmap', 'font', 'xml', 'color', 'layout', 'raw', 'anim', 'menu']


def stage_sources():
    src, dst = os.path.join(BASE, 'src/main/java'), os.path.join(T, 'src/main/java')
    shutil.rmtree(dst, ignore_errors=True)
    shutil.copytree(src, dst)
    for line in open(os.path.join(BASE, 'build-excludes.txt')):
        line = line.split('#')[0].strip()
        for p in glob.glob(os.path.join(dst, line), recursive=True) if line else []:
            shutil.rmtree(p) if os.path.isdir(p) else os.remove(p)


def unzip_aars():
    main = {os.path.basename(p) for p in glob.glob(os.path.join(T, 'aars/main/*.aar'))}
    libs = []
    for aar in sorted(glob.glob(os.path.join(T, 'aars/all/*.aar'))):
        name = os.path.basename(aar)
        out = os.path.join(T, 'aar', name[:-4])
        if not os.path.isdir(out):
            zipfile.ZipFile(aar).extractall(out)
        classes = os.path.join(T, 'classes' if name in main else 'test-classes')
        for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs/*.jar')):
            if os.path.exists(jar):
                zipfile.ZipFile(jar).extractall(classes)
        if name in main:
            libs.append(out)
    return libs


def aapt1_res(lib, dst):
    """Copies a library's res, rewriting what aapt 1 rejects; folders for API levels above the framework's go."""
    shutil.rmtree(dst, ignore_errors=True)
    # aapt2 macros: each @macro/name reference gets the macro's value, the <macro> entries go
    macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', ''.join(
        open(f, encoding='utf-8').read() for f in glob.glob(os.path.join(lib, 'res/values*/*.xml')))))
    for d in sorted(os.listdir(os.path.join(lib, 'res'))):
        m = re.search(r'-v(\d+)$', d)
        if m and int(m.group(1)) > 29:
            continue
        shutil.copytree(os.path.join(lib, 'res', d), os.path.join(dst, d))
    for f in glob.glob(os.path.join(dst, '*/*.xml')):
        text = open(f, encoding='utf-8').read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<attr name="android:lStar"\s*/>', '', new)
        new = re.sub(r'\s*android:lStar="[^"]*"', '', new)
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', new)
        new = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], new)
        new = re.sub(r'<attr format="[^"]+" (name="android:[^"]+")', r'<attr \1', new)
        new = re.sub(r'<dimen (name="[^"]+")>([\d.]+%)</dimen>', r'<item type="dimen" format="fraction" \1>\2</item>', new)
        if os.path.basename(os.path.dirname(f)).startswith('layout'):  # an @id/x used before its @+id/x
            new = new.replace('"@id/', '"@+id/')
        if os.path.basename(os.path.dirname(f)).startswith('values'):
            # an attr defined at top level and again with a format inside a declare-styleable clashes in aapt 1
            top = set(re.findall(r'<attr name="([^"]+)" format=', re.sub(r'<declare-styleable.*?</declare-styleable>', '', new, flags=re.S)))
            new = re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)',
                         lambda m: m.group(1) + re.sub(r'(<attr name="([^"]+)") format="[^"]+"',
                                                       lambda a: a.group(1) if a.group(2) in top else a.group(0), m.group(2)) + m.group(3),
                         new, flags=re.S)
        if new != text:
            open(f, 'w', encoding='utf-8').write(new)


def defined_resources(res):
    names = set()
    for d in os.listdir(res):
        kind = d.split('-')[0]
        for f in os.listdir(os.path.join(res, d)):
            text = open(os.path.join(res, d, f), encoding='utf-8').read() if f.endswith('.xml') else ''
            # ids: @+id/x in layouts and other xml, <item type="id" name="x"/> in values
            names.update(('id', n) for n in re.findall(r'@\+id/(\w+)', text) +
                         re.findall(r'<item\s(?=[^>]*type="id")[^>]*name="([^"]+)"', text))
            if kind == 'values':
                for t, n in re.findall(r'<(string|color|style|array|string-array|integer-array|dimen|bool|integer|plurals)\s[^>]*name="([^"]+)"',
                                       text):
                    names.add(({'string-array': 'array', 'integer-array': 'array'}.get(t, t), n.replace('.', '_')))
            elif kind in RES_DIRS:
                names.add((kind, f.split('.')[0]))
    return names


def public_xml(res):
    defined = defined_resources(res)
    pins = {}
    for r in APP_R:
        text = open(os.path.join(BASE, 'src/main/java', r)).read()
        for cls, body in re.findall(r'class (\w+) \{(.*?)\n\s*\}', text, re.S):
            for name, value in re.findall(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', body):
                if (cls, name) in defined:
                    pins[(cls, name)] = int(value, 0)
    out = os.path.join(T, 'public-res/values')
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, 'public.xml'), 'w') as f:
        f.write('<resources>\n')
        for (cls, name), value in sorted(pins.items()):
            if cls == 'style':
                name = name.replace('_', '.')
            if cls == 'id':  # aapt takes the @+id/ of layouts only after public.xml: declared here too
                f.write(f'  <item type="id" name="{name}"/>\n')
            f.write(f'  <public type="{cls}" name="{name}" id="0x{value:08x}"/>\n')
        f.write('</resources>\n')


def link(libs):
    res_args = ['-S', os.path.join(T, 'public-res'), '-S', os.path.join(BASE, 'src/main/res')]
    for lib in libs:
        if os.path.isdir(os.path.join(lib, 'res')):
            dst = os.path.join(T, 'lib-res', os.path.basename(lib))
            aapt1_res(lib, dst)
            res_args += ['-S', dst]
    scratch = os.path.join(T, 'aapt-r')
    os.makedirs(scratch, exist_ok=True)
    subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
                    '-M', os.path.join(BASE, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK] + res_args +
                   ['-J', scratch, '--output-text-symbols', T, '-F', os.path.join(T, 'resources.ap_')], check=True)


def symbols(path):
    table = {}
    for line in open(path):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


def library_r(libs):
    merged = symbols(os.path.join(T, 'R.txt'))
    packages = {}
    for lib in libs:
        txt = os.path.join(lib, 'R.txt')
        if os.path.exists(txt) and os.path.getsize(txt):
            pkg = re.search(r'package="([^"]+)"', open(os.path.join(lib, 'AndroidManifest.xml')).read()).group(1)
            packages.setdefault(pkg, {}).update(symbols(txt))
    out = os.path.join(T, 'generated-sources/r')
    shutil.rmtree(out, ignore_errors=True)
    for pkg, table in packages.items():
        if pkg in (PACKAGE, 'com.syvilor.quabebex'):
            continue
        by_type = {}
        for (kind, name), (jtype, value) in table.items():
            jtype, value = merged.get((kind, name), (jtype, value))
            by_type.setdefault(kind, []).append(f'    public static {jtype} {name} = {value.replace("{", "new int[] {")};')
        d = os.path.join(out, pkg.replace('.', '/'))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, 'R.java'), 'w') as f:
            f.write(f'package {pkg};\n\npublic final class R {{\n')
            for kind, fields in sorted(by_type.items()):
                f.write(f'  public static final class {kind} {{\n' + '\n'.join(sorted(fields)) + '\n  }\n')
            f.write('}\n')


def test_config():
    d = os.path.join(T, 'test-classes/com/android/tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={BASE}/src/main/AndroidManifest.xml\n'
                f'android_resource_apk={T}/resources.ap_\nandroid_custom_package={PACKAGE}\n')


if __name__ == '__main__':
    stage_sources()
    libs = unzip_aars()
    public_xml(os.path.join(BASE, 'src/main/res'))
    link(libs)
    library_r(libs)
    test_config()
