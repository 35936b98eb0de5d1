#!/bin/bash
# Stops what start.sh started (the stand-ins for the backend and outside services): the two node
# servers by their pids in run/, and PostgreSQL if start.sh was the one that started it.
cd "$(dirname "$0")/run" 2>/dev/null || exit 0
for n in parse services; do
  [ -f $n.pid ] || continue
  p=$(cat $n.pid); kill "$p" 2>/dev/null
  for i in $(seq 20); do kill -0 "$p" 2>/dev/null || break; sleep 0.5; done
  rm -f $n.pid
done
if [ -f pg.started ]; then
  V=$(ls /usr/lib/postgresql | sort -V | tail -1)
  pg_ctlcluster "$V" main stop && rm -f pg.started
fi
echo "stand-ins stopped"
