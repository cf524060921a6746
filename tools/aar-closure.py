#!/usr/bin/env python3
"""Generate an explicit, flat dependency list (AARs and jars) from a collector POM.

Usage: tools/aar-closure.py COLLECTOR_DIR TARGET_POM [SCOPE] [OTHER_POM]

Runs maven-dependency-plugin:3.8.1:tree -Dverbose on COLLECTOR_DIR/pom.xml (collection only), pins
range conflicts, takes the highest version of every artifact seen (Gradle's rule), lifts siblings
named in each POM's <dependencyManagement> (AndroidX group constraints) until nothing changes, drops
KMP roots (POMs depending on their own -android/-jvm twin) and pom packagings, and writes each
artifact with the type of its POM's <packaging> and a *:* exclusion between the GENERATED markers of
TARGET_POM. Manual pins (the collector's <dependencyManagement>) always win. A direct dependency whose
descriptor cannot be read (e.g. an unserved BOM import) is replaced by its own dependencies (versions
of versionless ones must be pinned in the collector) and itself goes to the dependency:copy <artifactItems>
between the GENERATED COPY markers (Maven reads a dependency's POM even with *:* exclusions).
SCOPE, if given, is written on every entry.
Artifacts listed in OTHER_POM's generated section (by groupId:artifactId) are left out.
"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET

REPO = os.environ.get('M2_REPO', os.path.expanduser('~/.m2/repository'))
BEGIN, END = '<!-- BEGIN GENERATED -->', '<!-- END GENERATED -->'
CB, CE = '<!-- BEGIN GENERATED COPY -->', '<!-- END GENERATED COPY -->'
GAV = r'([\w.\-]+):([\w.\-]+):(?:[\w\-]+):([^:\s,\]\)]+|[\[\(][^\]\)]*[\]\)])'
QUAL = {'alpha': 1, 'a': 1, 'beta': 2, 'b': 2, 'milestone': 3, 'm': 3, 'rc': 4, 'cr': 4, 'snapshot': 5}

def vkey(v):
    out = []
    for t in re.findall(r'\d+|[a-zA-Z]+', v):
        out.append((3, int(t), '') if t.isdigit() else
                   (0, QUAL[t.lower()], '') if t.lower() in QUAL else (2, 0, t.lower()))
    return out + [(1, 0, '')] * (12 - len(out))

def hi(*vs): return max((v for v in vs if v), key=vkey)

def strip(e):
    for x in e.iter():
        x.tag = x.tag.split('}')[-1]
    return e

def pom(g, a, v):
    p = os.path.join(REPO, *g.split('.'), a, v, f'{a}-{v}.pom')
    return strip(ET.parse(p).getroot()) if os.path.exists(p) else None

def deps(e, path):
    return [{c.tag: (c.text or '').strip() for c in d} for d in e.findall(path)]

def tree(coll, pins, subst):
    """Write a temporary collector with pins + substitutions, run tree; return (rc, text, log)."""
    e = strip(ET.parse(os.path.join(coll, 'pom.xml')).getroot())
    dm = e.find('dependencyManagement/dependencies')
    if dm is None:
        dm = ET.SubElement(ET.SubElement(e, 'dependencyManagement'), 'dependencies')
    for d in list(dm):
        if d.findtext('scope') != 'import': dm.remove(d)
    for (g, a), v in sorted(pins.items()):  # managed keys include the type: pin both
        for ty in ('jar', 'aar'):
            d = ET.SubElement(dm, 'dependency')
            for k, t in (('groupId', g), ('artifactId', a), ('version', v), ('type', ty)):
                ET.SubElement(d, k).text = t
    ds = e.find('dependencies')
    for d in list(ds):
        ga = (d.findtext('groupId'), d.findtext('artifactId'))
        if ga in subst:
            ds.remove(d)
            for x in subst[ga]:
                n = ET.SubElement(ds, 'dependency')
                for k in ('groupId', 'artifactId', 'version'):
                    if x.get(k): ET.SubElement(n, k).text = x[k]
    e.set('xmlns', 'http://maven.apache.org/POM/4.0.0')
    with tempfile.TemporaryDirectory() as td:
        ET.ElementTree(e).write(os.path.join(td, 'pom.xml'))
        r = subprocess.run(['mvn', '-B', '-f', os.path.join(td, 'pom.xml'),
                            'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree', '-Dverbose',
                            '-DoutputFile=' + os.path.join(td, 'tree.txt')], capture_output=True, text=True)
        t = open(os.path.join(td, 'tree.txt')).read() if os.path.exists(os.path.join(td, 'tree.txt')) else ''
    return r.returncode, t, r.stdout

def main():
    coll, target = sys.argv[1], sys.argv[2]
    scope = sys.argv[3] if len(sys.argv) > 3 and sys.argv[3] not in ('', '-') else None
    other = {}
    if len(sys.argv) > 4:
        sec = open(sys.argv[4]).read().split(BEGIN)[1].split(END)[0]
        other = {(g, a): v for g, a, v in re.findall(r'<groupId>([^<]+)</groupId><artifactId>([^<]+)</artifactId><version>([^<]+)<', sec)}
    cp = strip(ET.parse(os.path.join(coll, 'pom.xml')).getroot())
    manual = {(d['groupId'], d['artifactId']): d['version'] for d in deps(cp, 'dependencyManagement/dependencies/dependency')
              if d.get('scope') != 'import' and d.get('version')}
    auto, subst, notserved, pinned = {}, {}, set(), set()
    for d in deps(cp, 'dependencies/dependency'):
        auto[(d['groupId'], d['artifactId'])] = d['version']
    for it in range(40):
        rc, text, log = tree(coll, {**auto, **manual}, subst)
        if rc != 0:
            m = re.search(r'Failed to read artifact descriptor for ([\w.\-]+):([\w.\-]+):[\w\-]+:([^:\s]+)', log)
            c = re.search(r'Could not resolve version conflict among \[(.*?)\]\s*(?:->|$)', log, re.M)
            n = re.search(r'([\w.\-]+):([\w.\-]+):[\w\-]+:[^:\s]+ -> ([\w.\-]+):([\w.\-]+):[\w\-]+:\S+: No versions available', log)
            if c or n:
                seen = {}
                for g, a, v in [re.findall(GAV, x.split(' -> ')[-1])[0] for x in c[1].split(', ')] if c else []:
                    vs = [x for x in re.split(r'[\[\](),]', v) if x.strip()]
                    seen[(g, a)] = hi(seen.get((g, a)), *vs)
                if n:  # the range names an unserved version: take ours, else the requesting sibling's
                    ga, up = (n[3], n[4]), (n[1], n[2])
                    v = auto.get(ga) or (auto.get(up) if up[0] == ga[0] else None)
                    if (*ga, v) in notserved: sys.exit('%s:%s needs %s:%s:%s, which is not served' % (*up, *ga, v))
                    if not v or auto.get(ga) == v and ga in pinned: sys.exit('pin %s:%s in the collector' % ga)
                    seen[ga] = v
                for ga, v in seen.items():
                    if ga not in manual: auto[ga] = hi(auto.get(ga), v); pinned.add(ga)
                print('pinned after range conflict:', seen, file=sys.stderr)
                continue
            if m and pom(*m.groups()) is not None and (m[1], m[2]) not in subst:
                subst[(m[1], m[2])] = [d for d in deps(pom(*m.groups()), 'dependencies/dependency')
                                       if d.get('scope') in (None, 'compile', 'runtime') and d.get('optional') != 'true']
                auto[(m[1], m[2])] = m[3]
                print(f'descriptor of {m[1]}:{m[2]}:{m[3]} unreadable; its dependencies listed instead', file=sys.stderr)
                continue
            sys.exit('tree failed:\n' + '\n'.join(l for l in log.splitlines() if 'ERROR' in l))
        seen = {ga: v for ga, v in auto.items() if (*ga, v) not in notserved}
        for g, a, v in re.findall(r'[-\\] \(?' + GAV, text):
            if v.startswith(('[', '(')): continue
            if pom(g, a, v) is None: notserved.add((g, a, v)); continue
            seen[(g, a)] = hi(seen.get((g, a)), v)
        seen.update(manual)
        for (g, a), v in list(seen.items()):  # lift siblings named in <dependencyManagement>
            e = pom(g, a, v)
            for d in deps(e, 'dependencyManagement/dependencies/dependency') if e is not None else []:
                ga, dv = (d.get('groupId'), d.get('artifactId')), re.sub(r'^\[([^,\]]+)(,\1)?\]$', r'\1', d.get('version', ''))
                if d.get('groupId') == g and ga in seen and ga not in manual and dv and '$' not in dv \
                        and not re.search(r'[\[\](),]', dv) and (*ga, dv) not in notserved and vkey(dv) > vkey(seen[ga]):
                    seen[ga] = dv
        new = {ga: v for ga, v in seen.items() if ga not in manual}
        if new == auto:
            break
        auto = new
    else:
        sys.exit('no fixpoint after 40 rounds')
    rows, dropped, copies = [], [], []
    for (g, a), v in sorted(seen.items()):
        e = pom(g, a, v)
        if e is None: continue
        pk = (e.findtext('packaging') or 'jar').strip()
        twin = any(d.get('groupId') == g and d.get('artifactId') in (a + '-android', a + '-jvm')
                   for d in deps(e, 'dependencies/dependency'))
        if a.endswith('-jvm') and (g, a[:-4] + '-android') in seen:  # Gradle picks the -android variant
            dropped.append(f'{g}:{a}:{v} (-android twin listed)'); continue
        if pk == 'pom' or twin:
            dropped.append(f'{g}:{a}:{v} ({"pom" if pk == "pom" else "KMP root"})'); continue
        if (g, a) in other:
            if other[(g, a)] != v: print(f'{g}:{a}: OTHER_POM has {other[(g, a)]}, this set wants {v}', file=sys.stderr)
            continue
        t = 'aar' if pk == 'aar' else 'jar'
        if (g, a) in subst:  # Maven cannot read its POM even with *:* exclusions: fetch the file alone
            copies.append(f'                <artifactItem><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                          f'<type>{t}</type><destFileName>{g}.{a}-{v}.{t}</destFileName></artifactItem>')
            continue
        sc = f'<scope>{scope}</scope>' if scope else ''
        rows.append((t, f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                        f'<type>{t}</type>{sc}<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
                        f'</exclusion></exclusions></dependency>'))
    s = open(target).read()
    head, rest = s.split(BEGIN)
    s = head + BEGIN + '\n' + '\n'.join(r for _, r in rows) + '\n    ' + END + rest.split(END)[1]
    if copies or CB in s:
        if CB not in s: sys.exit(f'{target} needs {CB} / {CE} markers in a dependency:copy <artifactItems>')
        s = s.split(CB)[0] + CB + '\n' + '\n'.join(copies) + '\n                ' + CE + s.split(CE)[1]
    open(target, 'w').write(s)
    for gav in sorted(notserved): print('NOT SERVED:', ':'.join(gav), '(kept: %s)' % seen.get(gav[:2], 'none'), file=sys.stderr)
    for d in dropped: print('dropped', d, file=sys.stderr)
    n = sum(t == 'aar' for t, _ in rows)
    print(f'{target}: {len(rows)} artifacts ({n} aar, {len(rows) - n} jar) + {len(copies)} copied, {it + 1} tree runs', file=sys.stderr)

if __name__ == '__main__':
    main()
