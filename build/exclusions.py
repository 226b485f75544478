#!/usr/bin/env python3
"""Keeps the pom's exclusion list and the README's list of left-out files true.

Compiles every main source file (src/main/java, the stubs/ roots the pom names, aapt's R files),
drops each file that has an error, and repeats until the rest compiles. The files dropped are the
ones that do not compile yet.

  python3 build/exclusions.py          prints the count and writes target/exclusions/reasons.txt
  python3 build/exclusions.py --write  also rewrites the pom's <excludes> and the README's table
  python3 build/exclusions.py --show F prints javac's errors for the files whose path contains F

Files named in build/left-out.txt ("path under its source root | reason", one a line) are kept out
by hand (e.g. an older copy of a class whose current copy is built) and listed with that reason.

Run `mvn -q generate-sources` first (it unpacks the AARs and writes R).
"""
import glob
import os
import re
import subprocess
import sys

TOP = os.path.abspath(os.path.join(os.path.dirname(__file__), '..'))
os.chdir(TOP)
WORK = os.path.join(TOP, 'target', 'exclusions')
os.makedirs(WORK, exist_ok=True)
POM = open('pom.xml', encoding='utf-8').read()


def classpath():
    cache = os.path.join(WORK, 'cp.txt')
    if not os.path.exists(cache) or os.path.getmtime(cache) < os.path.getmtime('pom.xml'):
        subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.includeScope=compile',
                        '-Dmdep.outputFile=' + cache], check=True, stdout=subprocess.DEVNULL)
    jars = [p for p in open(cache).read().strip().split(':') if p and not p.endswith('.aar')]
    return ':'.join(jars + [os.path.join(TOP, 'target', 'aar-classes')])


def roots():
    main = POM.split('<id>server-sources</id>')[0]
    found = ['src/main/java', 'target/generated-sources/aapt']
    for r in re.findall(r'<source>([^<$]+)</source>', main):
        if os.path.isdir(r):
            found.append(r)
    return found


ROOTS = roots()
FILES = sorted(os.path.join(dp, f) for r in ROOTS for dp, _, fn in os.walk(r) for f in fn if f.endswith('.java'))
KINDS = 'id|layout|string|drawable|color|dimen|array|style|styleable|anim|raw|attr|mipmap|animator|transition|xml'


def compile_round(files):
    listing = os.path.join(WORK, 'files.txt')
    open(listing, 'w').write('\n'.join(files))
    out = os.path.join(WORK, 'classes')
    args = ['javac', '-proc:none', '-nowarn', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8', '--release', '17',
            '-implicit:none', '-d', out, '-cp', classpath(), '@' + listing]
    return subprocess.run(args, capture_output=True, text=True).stderr


def errors(stderr):
    """file -> (first error text, all error lines)"""
    found = {}
    lines = stderr.splitlines()
    for i, line in enumerate(lines):
        m = re.match(r'^(.*?\.java):\d+: error: (.*)', line)
        if not m:
            continue
        f = os.path.relpath(m.group(1), TOP)
        near = ' '.join(lines[i + 1:i + 6])
        msg = m.group(2)
        sym = re.search(r'symbol:\s+(?:class|variable|method|static)?\s*(\S[^\n]*?)\s+location', near)
        if msg.startswith('cannot find symbol') and sym:
            msg = 'cannot find symbol: ' + sym.group(1)
            loc = re.search(r'location: class (%s)\b' % KINDS, near)
            if loc:
                msg = 'resource missing: R.%s.%s' % (loc.group(1), sym.group(1).split()[-1])
        first, block = found.get(f, (msg, []))
        block.append('\n'.join(lines[i:i + 5]))
        found[f] = (first, block)
    return found


def by_hand():
    """relative path -> reason, from build/left-out.txt"""
    found = {}
    listing = os.path.join(TOP, 'build', 'left-out.txt')
    if os.path.exists(listing):
        for line in open(listing, encoding='utf-8'):
            path, _, why = line.strip().partition(' | ')
            if path and not path.startswith('#'):
                found[path.strip()] = why.strip()
    return found


def fixpoint():
    hand = by_hand()
    excluded = {f: (hand[relative(f)], []) for f in FILES if relative(f) in hand}
    while True:
        todo = [f for f in FILES if f not in excluded]
        found = errors(compile_round(todo))
        new = {f: v for f, v in found.items() if f not in excluded}
        if not new:
            return excluded
        excluded.update(new)


def relative(f):
    for r in ROOTS:
        if f.startswith(r + '/'):
            return f[len(r) + 1:]
    return f


def main():
    if '--show' in sys.argv:
        key = sys.argv[sys.argv.index('--show') + 1]
        for f, (first, block) in sorted(fixpoint().items()):
            if key in f:
                print('== %s\n%s\n' % (f, '\n'.join(block[:20])))
        return
    excluded = fixpoint()
    rows = sorted((relative(f), first) for f, (first, _) in excluded.items())
    with open(os.path.join(WORK, 'reasons.txt'), 'w') as fh:
        fh.writelines('%s\t%s\n' % r for r in rows)
    print('%d of %d files do not compile yet' % (len(rows), len(FILES)))
    if '--write' not in sys.argv:
        return
    block = ''.join('            <exclude>%s</exclude>\n' % f.replace('$$', '$$$$') for f, _ in rows)
    pom = re.sub(r'(<excludes>\n).*?(\s*</excludes>)', lambda m: m.group(1) + block + '          </excludes>',
                 POM, flags=re.S)
    open('pom.xml', 'w', encoding='utf-8').write(pom)
    table = ['| file (under its source root) | why it is out |', '|---|---|']
    table += ['| `%s` | %s |' % (f, why.replace('|', '\\|')) for f, why in rows]
    readme = open('README.md', encoding='utf-8').read()
    readme = re.sub(r'(<!-- left-out:start -->\n).*?(<!-- left-out:end -->)',
                    lambda m: m.group(1) + '\n'.join(table) + '\n' + m.group(2), readme, flags=re.S)
    open('README.md', 'w', encoding='utf-8').write(readme)


if __name__ == '__main__':
    main()
