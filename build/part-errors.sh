#!/usr/bin/env bash
# Reads a Maven log (stdin) of `mvn -B -Pall compile` and prints the compile errors per part
# (../shared/parts/README.md: the longest matching glob of a file decides its part).
readme=$(dirname "$0")/../../shared/parts/README.md
log=$(mktemp); cat > "$log"
python3 - "$readme" "$log" <<'PY'
import re, sys
globs = []
for line in open(sys.argv[1]):
    m = re.match(r'- \*\*(P\d\d) [^*]*\*\* — (.*)', line)
    if m:
        for g in re.findall(r'`([^`]+)`', m.group(2)):
            globs.append((g.replace('@/', 'com/talrador/baseapp/'), m.group(1)))
def part(path):
    best, bp = -1, 'P13'
    for g, p in globs:
        hit = path.startswith(g[:-2]) if g.endswith('/**') else path == g or (g.endswith('*') and path.startswith(g[:-1]))
        if hit and len(g) > best:
            best, bp = len(g), p
    return bp
counts, files = {}, {}
for line in open(sys.argv[2], errors='replace').read().splitlines():
    m = re.search(r'(?:^e: |^\[ERROR\] )(?:file://)?\S*?/(?:selected-src|src/main/java)/([^:]+\.(?:kt|java))', line)
    if m:
        p = part(m.group(1))
        counts[p] = counts.get(p, 0) + 1
        files.setdefault(p, set()).add(m.group(1))
for p in sorted(counts):
    print(f"{p}: {counts[p]} errors in {len(files[p])} files")
print(f"total: {sum(counts.values())} errors in {sum(len(f) for f in files.values())} files")
PY
rm -f "$log"
