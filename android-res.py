#!/usr/bin/env python3
"""Android step of the Maven build, run by exec-maven-plugin in generate-sources.

usage: android-res.py <basedir> <builddir> <framework> [<extra R packages, colon-separated>]

<framework> is aapt's -I: an .apk (e.g. Debian's API 29 framework-res.apk), or a directory with
resources.arsc + AndroidManifest.xml from a newer org.robolectric:android-all jar (zipped here
into <builddir>/framework.apk; aapt v1 cannot open the zip64 jar itself).

1. Unpacks the AARs that dependency:copy-dependencies put in <builddir>/aar-files: classes.jar and
   libs/*.jar into <builddir>/classes (so kotlinc, javac and surefire all see them), res/ into
   <builddir>/aar/<name>/res, patched where aapt v1 cannot read it. Classes built against the old
   support library (SmartRefreshLayout 2.x) get their android.support references mapped to AndroidX.
2. aapt v1 compiles src/main/res + every AAR's res (and packs src/main/assets) into <builddir>/resources.ap_ and writes the
   app's R.java (plus full copies for the extra packages) into <builddir>/generated-sources/r;
   each AAR with an R.txt gets an R.java with just its own symbols, valued from the app's table.
3. Writes <builddir>/test-classes/com/android/tools/test_config.properties, which is how
   Robolectric's binary resource mode finds the manifest, the resource apk and the R package.
0. Links every file of src/main/java into <builddir>/src, but those named in <basedir>/out-of-build.txt
   (first-commit files that don't compile yet): that tree is the build's main source root.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

base, build, framework = (os.path.abspath(a) for a in sys.argv[1:4])
extra_packages = sys.argv[4] if len(sys.argv) > 4 else ''
manifest, app_res, assets = f'{base}/src/main/AndroidManifest.xml', f'{base}/src/main/res', f'{base}/src/main/assets'
aar_dir, classes = f'{build}/aar', f'{build}/classes'
gen, apk = f'{build}/generated-sources/r', f'{build}/resources.ap_'
aars = sorted(glob.glob(f'{build}/aar-files/*.aar'))
package_of = lambda xml: re.search(r'package="([^"]+)"', open(xml, encoding='utf-8').read()).group(1)


# 0. the sources in the build: all of src/main/java but the files out-of-build.txt names
out_of_build = {l.strip() for l in open(f'{base}/out-of-build.txt') if l.strip() and not l.startswith('#')}
src_in, src_main = f'{build}/src', f'{base}/src/main/java'
shutil.rmtree(src_in, ignore_errors=True)
for d, _, files in os.walk(src_main):
    for n in files:
        rel = os.path.relpath(f'{d}/{n}', base)
        if rel not in out_of_build:
            os.makedirs(f'{src_in}/{os.path.relpath(d, src_main)}', exist_ok=True)
            os.symlink(f'{d}/{n}', f'{src_in}/{os.path.relpath(d, src_main)}/{n}')


def patch_res(res):
    """Rewrite the aapt2-only constructs found in AndroidX/Material AARs into aapt v1 forms."""
    values = glob.glob(f'{res}/values*/*.xml')
    macros = {}
    for f in values:
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()))
    for f in glob.glob(f'{res}/*/*.xml'):
        s = t = open(f, encoding='utf-8').read()
        if f in values:
            s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<attr format="[^"]*" (name="android:[^"]*")', r'<attr \1', s)
            s = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', s)
            s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
        else:
            s = s.replace('"@id/', '"@+id/')  # aapt v1 wants an id declared before its first use
        s = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], s)
        if s != t:
            open(f, 'w', encoding='utf-8').write(s)


# support-library classes that AAR classes name, and their AndroidX names (what Jetifier would do)
JETIFY = {'android/support/' + k: v for k, v in {
    'v4/view/NestedScrollingChildHelper': 'androidx/core/view/NestedScrollingChildHelper',
    'v4/view/NestedScrollingParentHelper': 'androidx/core/view/NestedScrollingParentHelper',
    'v4/view/NestedScrollingParent': 'androidx/core/view/NestedScrollingParent',
    'v4/view/NestedScrollingChild': 'androidx/core/view/NestedScrollingChild',
    'v4/view/ScrollingView': 'androidx/core/view/ScrollingView',
    'v4/view/ViewCompat': 'androidx/core/view/ViewCompat',
    'v4/view/ViewPager': 'androidx/viewpager/widget/ViewPager',
    'v4/widget/NestedScrollView': 'androidx/core/widget/NestedScrollView',
    'v4/content/ContextCompat': 'androidx/core/content/ContextCompat',
    'v4/app/Fragment': 'androidx/fragment/app/Fragment',
    'v4/app/FragmentManager': 'androidx/fragment/app/FragmentManager',
    'v4/app/FragmentActivity': 'androidx/fragment/app/FragmentActivity',
    'v7/widget/RecyclerView': 'androidx/recyclerview/widget/RecyclerView',
    'design/widget/AppBarLayout': 'com/google/android/material/appbar/AppBarLayout',
    'design/widget/CoordinatorLayout': 'androidx/coordinatorlayout/widget/CoordinatorLayout',
}.items()}


def jetify(data):
    """Rewrites the class file's constant-pool strings that name support-library classes."""
    if b'android/support/' not in data:
        return data
    def name(m):
        n = m.group(0)
        return JETIFY.get(n) or (n.replace('android/support/annotation/', 'androidx/annotation/')
                                 if n.startswith('android/support/annotation/') else n)
    out, i = bytearray(data[:10]), 10
    count = int.from_bytes(data[8:10], 'big')
    k = 1
    while k < count:
        tag = data[i]
        if tag == 1:
            n = int.from_bytes(data[i + 1:i + 3], 'big')
            text = re.sub(r'android/support/[\w/]+', name, data[i + 3:i + 3 + n].decode('latin-1'))
            b = text.encode('latin-1')
            out += bytes([1]) + len(b).to_bytes(2, 'big') + b
            i += 3 + n
        else:
            size = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 16: 2, 19: 2, 20: 2, 15: 3}.get(tag, 4)
            out += data[i:i + 1 + size]
            i += 1 + size
            k += 1 if tag in (5, 6) else 0
        k += 1
    return bytes(out + data[i:])


# 1. unpack the AARs, again only when their set (or this script) changed
stamp = '\n'.join([open(__file__).read()] + [f'{os.path.basename(a)} {os.path.getsize(a)}' for a in aars])
stamp_file = f'{aar_dir}/.stamp'
if not os.path.exists(stamp_file) or open(stamp_file).read() != stamp:
    shutil.rmtree(aar_dir, ignore_errors=True)
    shutil.rmtree(classes, ignore_errors=True)  # no classes left over from AARs that are gone
    kotlin_modules = {}
    for a in aars:
        name = os.path.basename(a)[:-4]
        out = f'{aar_dir}/{name}'
        with zipfile.ZipFile(a) as z:
            for e in z.namelist():
                if e.startswith('res/') or e in ('AndroidManifest.xml', 'R.txt'):
                    z.extract(e, out)
                elif e == 'classes.jar' or (e.startswith('libs/') and e.endswith('.jar')):
                    with z.open(e) as jf, zipfile.ZipFile(jf) as jar:
                        for c in jar.namelist():
                            if c.endswith('/') or c == 'META-INF/MANIFEST.MF' or c.endswith('module-info.class') \
                                    or c.startswith('META-INF/versions/'):
                                continue
                            if c.endswith('.kotlin_module'):  # one directory: these must not collide
                                if kotlin_modules.setdefault(c, name) != name:
                                    sys.exit(f'{c} is in both {kotlin_modules[c]} and {name}')
                            if c.endswith('.class'):
                                os.makedirs(os.path.dirname(f'{classes}/{c}'), exist_ok=True)
                                open(f'{classes}/{c}', 'wb').write(jetify(jar.read(c)))
                            else:
                                jar.extract(c, classes)
        if os.path.isdir(f'{out}/res'):
            patch_res(f'{out}/res')
    open(stamp_file, 'w').write(stamp)

if os.path.isdir(framework):
    fw_apk = f'{build}/framework.apk'
    if not os.path.exists(fw_apk):
        with zipfile.ZipFile(fw_apk, 'w') as z:
            for e in ('AndroidManifest.xml', 'resources.arsc'):
                z.write(f'{framework}/{e}', e)
    framework = fw_apk

# 2. aapt, skipped while resources.ap_ is newer than every input
inputs = [manifest, stamp_file] + glob.glob(f'{app_res}/**', recursive=True) + glob.glob(f'{assets}/**', recursive=True)
if not os.path.exists(apk) or os.path.getmtime(apk) < max(os.path.getmtime(f) for f in inputs):
    libs = sorted(glob.glob(f'{aar_dir}/*/'))
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-I', framework,
           '-J', gen, '-F', apk, '--output-text-symbols', build, '-S', app_res]
    cmd += [a for d in libs if os.path.isdir(f'{d}res') for a in ('-S', f'{d}res')]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    if extra_packages:
        cmd += ['--extra-packages', extra_packages]
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    subprocess.run(cmd, check=True)
    # library R classes: the symbols of the AAR's R.txt, with the values aapt gave them
    table = {}
    for line in open(f'{build}/R.txt'):
        kind, cls, name, value = line.rstrip('\n').split(' ', 3)
        table[cls, name] = (kind, value)
    for d in libs:
        if not os.path.exists(f'{d}R.txt') or not os.path.getsize(f'{d}R.txt'):
            continue
        pkg, by_class = package_of(f'{d}AndroidManifest.xml'), {}
        for line in open(f'{d}R.txt'):
            cls, name = line.split(' ', 3)[1:3]
            if (cls, name) in table:
                kind, value = table[cls, name]
                by_class.setdefault(cls, []).append(f'    public static final {kind} {name} = {value};')
        os.makedirs(f'{gen}/{pkg.replace(".", "/")}', exist_ok=True)
        with open(f'{gen}/{pkg.replace(".", "/")}/R.java', 'w') as f:
            f.write(f'package {pkg};\n\npublic final class R {{\n')
            for cls, fields in by_class.items():
                f.write(f'  public static final class {cls} {{\n' + '\n'.join(fields) + '\n  }\n')
            f.write('}\n')

# 3. Robolectric's build-system API file
os.makedirs(f'{build}/test-classes/com/android/tools', exist_ok=True)
with open(f'{build}/test-classes/com/android/tools/test_config.properties', 'w') as f:
    f.write(f'android_merged_manifest={manifest}\nandroid_resource_apk={apk}\n'
            f'android_custom_package={package_of(manifest)}\n')
