// Stands in for the outside services the app calls (shared/spec/server.md §4-6), on 127.0.0.1:1338:
// - the photo API: GET /photos?page&per_page, /photos/random?count, /collections/{id}/photos?page&per_page
//   answering Photo JSON arrays whose images (solid-colour PNGs) are served here at /img/{id}.png;
// - the QR-image service: GET /qr?data=<text>&level&size (also /?app=qr.get&data=...) -> PNG;
// - the district lookup: GET /district?keywords=<name>&subdistrict=1 (also /v3/config/district).
const http = require('http');
const crypto = require('crypto');
const { PNG } = require('pngjs');
const QRCode = require('qrcode');
const AREA = require('china-area-data');

const PORT = +process.env.SERVICES_PORT || 1338, PHOTOS = 200, PER_COLLECTION = 60;

function photo(id, base) {
  const h = crypto.createHash('md5').update(id).digest(), u = `${base}/img/${encodeURIComponent(id)}.png?w=`;
  return { id, width: 400 + (h[3] % 5) * 100, height: 300 + (h[4] % 5) * 100,
    color: '#' + h.toString('hex', 0, 3), urls: { small: u + 200, regular: u + 800 } };
}
const images = new Map();
function image(id, w) {
  const p = photo(id, ''), key = id + '/' + w;
  if (!images.has(key)) {
    const png = new PNG({ width: w, height: Math.max(1, Math.round(w * p.height / p.width)) });
    const rgb = [1, 3, 5].map(i => parseInt(p.color.slice(i, i + 2), 16));
    for (let i = 0; i < png.data.length; i += 4) png.data.set([...rgb, 255], i);
    images.set(key, PNG.sync.write(png));
  }
  return images.get(key);
}
const page = (q, total, id) => {
  const per = Math.min(+q.get('per_page') || 10, 50), from = ((+q.get('page') || 1) - 1) * per;
  return Array.from({ length: Math.max(0, Math.min(per, total - from)) }, (_, i) => id(from + i + 1));
};

// District lookup over the china-area-data tables (code -> {childCode: name}).
const NAMES = Object.values(AREA).flatMap(Object.entries);
const level = c => c === '100000' ? 'country' : /0000$/.test(c) ? 'province' : /00$/.test(c) ? 'city' : 'district';
const kids = c => Object.entries(AREA[c === '100000' ? '86' : c] || {})
  .flatMap(([k, n]) => /^(市辖区|县)$/.test(n) && AREA[k] ? Object.entries(AREA[k]) : [[k, n]]);
const node = (code, name, sub, top) => ({ citycode: top ? [] : '', adcode: code, name, center: '',
  level: level(code), districts: sub > 0 ? kids(code).map(([k, n]) => node(k, n, sub - 1)) : [] });
function district(q) {
  const kw = (q.get('keywords') || '').trim(), sub = q.has('subdistrict') ? +q.get('subdistrict') : 1;
  let hits = kw ? NAMES.filter(([, n]) => n === kw) : [['100000', '中华人民共和国']];
  if (!hits.length) hits = NAMES.filter(([, n]) => n.startsWith(kw));
  hits = [...new Map(hits)];
  return { status: '1', info: 'OK', infocode: '10000', count: String(hits.length),
    suggestion: { keywords: [], cities: [] }, districts: hits.map(([k, n]) => node(k, n, sub, true)) };
}

const LEVELS = ['L', 'M', 'Q', 'H'];
async function handle(req, res) {
  const u = new URL(req.url, 'http://x'), q = u.searchParams, p = u.pathname, base = `http://${req.headers.host}`;
  const send = (code, type, body) => { res.writeHead(code, { 'Content-Type': type }); res.end(body); };
  const out = v => send(200, 'application/json; charset=utf-8', JSON.stringify(v));
  let m;
  if (p === '/photos') return out(page(q, PHOTOS, n => photo('p' + n, base)));
  if (p === '/photos/random') return out(Array.from({ length: Math.min(+q.get('count') || 1, 30) },
    () => photo('p' + (1 + Math.floor(Math.random() * PHOTOS)), base)));
  if ((m = /^\/collections\/([^/]+)\/photos$/.exec(p)))
    return out(page(q, PER_COLLECTION, n => photo(`c${m[1]}-${n}`, base)));
  if ((m = /^\/img\/([^/]+)\.png$/.exec(p)))
    return send(200, 'image/png', image(decodeURIComponent(m[1]), Math.min(Math.max(+q.get('w') || 200, 1), 1600)));
  if (p === '/qr' || (p === '/' && q.get('app') === 'qr.get')) {
    if (!q.get('data')) return send(400, 'text/plain', 'data is required');
    const level = (q.get('level') || 'M').toUpperCase();
    return send(200, 'image/png', await QRCode.toBuffer(q.get('data'), { type: 'png', margin: 2,
      errorCorrectionLevel: LEVELS.includes(level) ? level : 'M', scale: Math.min(Math.max(+q.get('size') || 8, 1), 20) }));
  }
  if (p === '/district' || p === '/v3/config/district') return out(district(q));
  send(404, 'text/plain', 'not found');
}

http.createServer((req, res) => handle(req, res).catch(e => { res.writeHead(500); res.end(String(e)); }))
  .listen(PORT, '127.0.0.1', () => console.log(`stand-in services on http://127.0.0.1:${PORT}`));
