#!/bin/bash
# Starts the local stand-ins for the app's backend and outside services (run as root; idempotent):
# PostgreSQL (Debian's), parse-server + cloud code (index.js, cloud/main.js) on 127.0.0.1:1337 at /1.1,
# and the photo/QR/district stand-in (services.js) on 127.0.0.1:1338. Pids, logs, files: run/.
# Env overrides: APP_ID, PUBLIC_URL, SHARE_URL, MAX_QUESTIONS. Stop with stop.sh.
set -e
cd "$(dirname "$0")"
D=$PWD R=$PWD/run
mkdir -p "$R"
export APP_ID=${APP_ID:-survey-app} PORT=1337 SERVICES_PORT=1338
export DATABASE_URI=postgres://survey:survey@127.0.0.1:5432/survey

need=""
command -v pg_ctlcluster >/dev/null || need="postgresql"
command -v curl >/dev/null || need="$need curl"
if [ -n "$need" ]; then
  apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q $need
fi
[ -d node_modules ] || npm ci --no-audit --no-fund

# PostgreSQL: Debian's newest cluster, started if down; role and database created if missing.
V=$(ls /usr/lib/postgresql | sort -V | tail -1)
pg_lsclusters -h | grep -q "^$V main " || pg_createcluster "$V" main
if ! pg_lsclusters -h | grep -q "^$V main .* online"; then
  pg_ctlcluster "$V" main start && touch "$R/pg.started"
fi
sql() { runuser -u postgres -- psql -qtAX -c "$1"; }
for i in $(seq 30); do sql 'select 1' >/dev/null 2>&1 && break; sleep 1; done
[ "$(sql "select 1 from pg_roles where rolname='survey'")" = 1 ] ||
  sql "create role survey login password 'survey'"
[ "$(sql "select 1 from pg_database where datname='survey'")" = 1 ] ||
  runuser -u postgres -- createdb -O survey survey

[ -s "$R/master.key" ] || head -c 18 /dev/urandom | base64 | tr '+/' 'xy' > "$R/master.key"
export MASTER_KEY=$(cat "$R/master.key")

# start NAME SCRIPT URL: runs node SCRIPT in the background unless URL already answers.
start() {
  curl -sf -o /dev/null "$3" && return
  [ -f "$R/$1.pid" ] && kill "$(cat "$R/$1.pid")" 2>/dev/null || true
  (cd "$R"; setsid nohup node "$D/$2" >>"$1.log" 2>&1 </dev/null & echo $! > "$1.pid")
}
PARSE=http://127.0.0.1:1337/1.1 SVC=http://127.0.0.1:1338
start parse index.js "$PARSE/health"
start services services.js "$SVC/district"
for i in $(seq 60); do
  curl -sf -o /dev/null "$PARSE/health" && curl -sf -o /dev/null "$SVC/district" && break
  [ "$i" = 60 ] && { echo "stand-ins did not answer; see $R/*.log" >&2; exit 1; }
  sleep 1
done
echo "backend:  $PARSE/  (X-Parse-Application-Id: $APP_ID, master key in $R/master.key)"
echo "photos:   $SVC/photos  $SVC/photos/random  $SVC/collections/{id}/photos"
echo "qr:       $SVC/qr?data=TEXT"
echo "district: $SVC/district?keywords=NAME&subdistrict=1"
