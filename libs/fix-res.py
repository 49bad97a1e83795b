"""Rewrites an AAR's res/ in place into the older resource format that Debian's aapt reads:
<id> tags as <item type="id">, <macro> values substituted where they are referenced, and
repeated attributes in one declare-styleable dropped, android:lStar (API 31) dropped, a percent dimen as a fraction item, no format
redefined on a
framework attribute, and each @id in a layout as @+id."""
import os
import re
import sys

res = sys.argv[1]
macros = {}
values = []
for dirpath, _, files in os.walk(res):
    for f in files:
        if f.endswith('.xml'):
            p = os.path.join(dirpath, f)
            values.append(p)
            if os.path.basename(dirpath).startswith('values'):
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(p, encoding='utf-8').read()):
                    macros[m.group(1)] = m.group(2)


def dedupe_styleable(m):
    seen = set()
    out = []
    for line in m.group(0).split('\n'):
        a = re.search(r'<attr\b[^>]*name="([^"]+)"', line)
        if a and a.group(1) in seen:
            continue
        if a:
            seen.add(a.group(1))
        out.append(line)
    return '\n'.join(out)


for p in values:
    s = open(p, encoding='utf-8').read()
    t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', s)
    t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
    t = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
    t = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', t)
    t = re.sub(r'\s*android:lStar="[^"]*"', '', t)
    t = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
    t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', t)
    if os.path.basename(os.path.dirname(p)).startswith('layout'):
        t = t.replace('"@id/', '"@+id/')
    t = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe_styleable, t, flags=re.S)
    if t != s:
        open(p, 'w', encoding='utf-8').write(t)
