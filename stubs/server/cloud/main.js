// Stands in for the backend's own cloud code: the twelve cloud functions that the app calls
// (shared/spec/server.md §2), each computed from the stored data. Every answer is
// {code, msg, data}; code 1 = success, business failures are other codes in a 200.
const ExcelJS = require('exceljs');

const M = { useMasterKey: true };
const MAX_QUESTIONS = +process.env.MAX_QUESTIONS || 1000;
const SHARE_URL = process.env.SHARE_URL || 'http://127.0.0.1:1338/survey?id=%s';
const ok = (data, msg = 'ok') => ({ code: 1, msg, data });
const fail = (msg, code = 0) => ({ code, msg });
const NOT_OWN = fail('survey not found or not yours');
const all = q => q.limit(100000).find(M);
const json = o => o.toJSON();
const ref = (cls, id) => { const o = new Parse.Object(cls); o.id = id; return o; };

async function ownSurvey(req, id) {
  const s = req.user && id && await new Parse.Query('Survey').get(id, M).catch(() => null);
  return s && s.get('owner')?.id === req.user.id ? s : null;
}
async function ownQuestion(req, id) {
  const q = id && await new Parse.Query('Question').get(id, M).catch(() => null);
  return q && await ownSurvey(req, q.get('survey')?.id) ? q : null;
}

// The answer-sheet filter (QuerySubjectParam); browser may be the label of AppUtils.getChannelName.
const CHANNEL = { WeChat: '微信', WeiBo: '微博', Quark: '夸克浏览器' };
function subjectQuery(f) {
  const q = new Parse.Query('Subject').equalTo('survey', ref('Survey', f.surveyId)).equalTo('deleteAt', 0);
  if (f.browser) q.containedIn('browserName', [f.browser, f.browser.replace('浏览器', 'Browser'),
    ...Object.keys(CHANNEL).filter(k => CHANNEL[k] === f.browser)]);
  if (f.region) q.equalTo('region', f.region);
  if (f.city) q.equalTo('city', f.city);
  if (f.startTime != null) q.greaterThanOrEqualTo('createdAt', new Date(+f.startTime));
  if (f.endTime != null) q.lessThanOrEqualTo('createdAt', new Date(+f.endTime));
  if (f.finishTimeMoreThan != null) q.greaterThan('finishTime', +f.finishTimeMoreThan);
  if (f.finishTimeLessThan != null) q.lessThan('finishTime', +f.finishTimeLessThan);
  return q;
}
const liveAnswers = (questionId, types) => new Parse.Query('Answer').equalTo('questionId', questionId)
  .containedIn('type', types).doesNotExist('deletedSubjects');

// All matching sheets, or with page {count, list} after skip/limit (unless all).
async function filterSubjects(f, page) {
  const q = subjectQuery(f).exclude('answers', 'questions', 'uploadFiles');
  let ids = null;
  for (const e of f.answers || []) {
    if (!e?.questionId || !e.answers?.length) continue;
    const hit = new Set((await all(liveAnswers(e.questionId, [1]).containedIn('content', e.answers)))
      .map(a => a.get('subjects')));
    ids = ids ? ids.filter(i => hit.has(i)) : [...hit];
  }
  if (ids) q.containedIn('objectId', ids);
  f.descending === false ? q.ascending('createdAt') : q.descending('createdAt');
  if (!page) return all(q);
  const count = await q.count(M);
  f.all ? q.limit(100000) : q.skip(+f.skip || 0).limit(+f.limit || 20);
  return { count, list: await q.find(M) };
}

// Live answers of a question, restricted to the filtered sheets when a filter is given.
async function answerQuery(q, types, filter) {
  const a = liveAnswers(q.id, types);
  if (filter) a.containedIn('subjects',
    (await filterSubjects({ ...filter, surveyId: q.get('survey').id })).map(x => x.id));
  return a;
}

async function recount(s) {
  const n = await subjectQuery({ surveyId: s.id }).count(M);
  return s.get('subjectCount') === n && !s.dirty() ? s : s.save({ subjectCount: n }, M);
}
async function dropSubject(x) {
  await x.save({ deleteAt: Date.now() }, M);
  const ans = await all(new Parse.Query('Answer').equalTo('subjects', x.id));
  ans.forEach(a => a.set('deletedSubjects', x.id));
  await Parse.Object.saveAll(ans, M);
}

// Stores a file (files adapter) and records it; the record's id is the file's objectId.
async function saveFile(req, name, base64, mime) {
  const f = await new Parse.File(name.replace(/[^\w.-]/g, '_'), { base64 }, mime).save(M);
  const rec = await new Parse.Object('UploadFile')
    .save({ ...(req.user && { owner: req.user }), name: f.name(), url: f.url(), mime_type: mime }, M);
  return { objectId: rec.id, name, url: f.url(), mime_type: mime, createdAt: rec.createdAt.toISOString() };
}

// A new sheet (from the answer page, or a test through POST classes/Subject) counts at once.
Parse.Cloud.afterSave('Subject', async req => {
  if (req.original) return;
  const s = await new Parse.Query('Survey').get(req.object.get('survey')?.id, M).catch(() => null);
  if (s) await recount(s.set('answersUpdatedAt', new Date()));
});

Parse.Cloud.define('publish_check', async req => {
  const body = req.params.body || {};
  const s = await ownSurvey(req, body.objectId || body.id);
  if (!s) return NOT_OWN;
  const n = await new Parse.Query('Question').equalTo('survey', s).count(M);
  if (n > MAX_QUESTIONS) return fail('too many questions', 104);
  await s.save({ status: 1, questionCount: n }, M);
  return ok(json(s));
});

Parse.Cloud.define('update_share_url', async req => {
  const s = await ownSurvey(req, req.params.objectId);
  if (!s) return NOT_OWN;
  await s.save({ shortUrl: SHARE_URL.replace('%s', s.id) }, M);
  return ok(json(s));
});

Parse.Cloud.define('overview', async req => {
  const s = await ownSurvey(req, req.params.objectId);
  if (!s) return NOT_OWN;
  const subs = await filterSubjects({ surveyId: s.id });
  const mmdd = d => [d.getMonth() + 1, d.getDate()].map(n => String(n).padStart(2, '0')).join('-');
  const recentCountList = [6, 5, 4, 3, 2, 1, 0].map(i => {
    const d = new Date(Date.now() - i * 864e5);
    return { title: mmdd(d), count: subs.filter(x => x.createdAt.toDateString() === d.toDateString()).length };
  });
  const stats = k => {
    const m = new Map();
    subs.forEach(x => x.get(k) && m.set(x.get(k), (m.get(x.get(k)) || 0) + 1));
    return [...m].map(([name, count]) => ({ name, count })).sort((a, b) => b.count - a.count);
  };
  const timed = subs.filter(x => x.get('finishTime') != null);
  await recount(s);
  return ok({
    survey: json(s), recentCountList,
    regionStats: stats('region'), cityStats: stats('city'), browserStats: stats('browserName'),
    countryStats: stats('country'),
    deviceTypeCountList: [subs.length, ...['Android', 'iOS', 'Windows', 'Mac OS']
      .map(t => subs.filter(x => x.get('deviceType') === t).length)],
    averageFinishTime: timed.length ? timed.reduce((t, x) => t + x.get('finishTime'), 0) / timed.length : 0,
  });
});

// Counts per option (option order) or per rating 1..ratingMaxNum.
async function optionCounts(q, filter) {
  const labels = q.get('type') === 3
    ? Array.from({ length: q.get('extra')?.ratingMaxNum || 5 }, (_, i) => String(i + 1))
    : (q.get('options') || []).map(o => o?.title);
  const counts = labels.map(() => 0);
  for (const a of await all(await answerQuery(q, [1], filter))) {
    const i = labels.indexOf(a.get('content'));
    if (i >= 0) counts[i]++;
  }
  return { labels, counts };
}

Parse.Cloud.define('statistics', async req => {
  const q = await ownQuestion(req, req.params.objectId);
  return q ? ok((await optionCounts(q, req.params.filter)).counts) : NOT_OWN;
});

Parse.Cloud.define('get_text_answers_with_filter', async req => {
  const q = await ownQuestion(req, req.params.objectId);
  if (!q) return NOT_OWN;
  const f = req.params.filter || {}, a = await answerQuery(q, [2, 3], req.params.filter);
  f.descending === false ? a.ascending('createdAt') : a.descending('createdAt');
  const count = await a.count(M);
  f.all ? a.limit(100000) : a.skip(+f.skip || 0).limit(+f.limit || 20);
  return ok({ count, results: (await a.find(M)).map(json) });
});

Parse.Cloud.define('filter_subject', async req => {
  if (!await ownSurvey(req, req.params.surveyId)) return NOT_OWN;
  const { count, list } = await filterSubjects(req.params, true);
  return ok({ count, data: list.map(json) });
});

const cell = a => a.get('type') === 3 ? a.get('uploadFile')?.url || a.get('uploadFile')?.name : a.get('content');
const time = d => new Date(d - d.getTimezoneOffset() * 6e4).toISOString().slice(0, 19).replace('T', ' ');

Parse.Cloud.define('export_excel', async req => {
  const { type, objectId, filter } = req.params;
  const wb = new ExcelJS.Workbook(), ws = wb.addWorksheet('Sheet1');
  let title;
  if (type === 'question') {
    const q = await ownQuestion(req, objectId);
    if (!q) return NOT_OWN;
    title = q.get('title') || 'question';
    ws.addRow([title]);
    if ([1, 2, 3, 6].includes(q.get('type'))) {
      const { labels, counts } = await optionCounts(q, filter);
      ws.addRow(['选项', '数量']);
      labels.forEach((l, i) => ws.addRow([l, counts[i]]));
    }
    const texts = await all((await answerQuery(q, [2, 3], filter)).ascending('createdAt'));
    if (texts.length) ws.addRow(['序号', '提交时间', '回答']);
    texts.forEach((a, i) => ws.addRow([i + 1, time(a.createdAt), cell(a)]));
  } else if (type === 'all_subjects' || type === 'subjects_with_filter') {
    const s = await ownSurvey(req, objectId);
    if (!s) return NOT_OWN;
    title = s.get('title') || 'survey';
    const f = { ...(type === 'subjects_with_filter' && filter), surveyId: s.id, descending: false };
    const subs = await filterSubjects(f);
    const qs = (await all(new Parse.Query('Question').equalTo('survey', s).ascending('sortId')))
      .filter(q => q.get('type') !== 8);
    const byKey = new Map();
    for (const a of await all(new Parse.Query('Answer').containedIn('subjects', subs.map(x => x.id))
      .doesNotExist('deletedSubjects').ascending('createdAt'))) {
      const k = a.get('subjects') + '/' + a.get('questionId');
      byKey.set(k, [...(byKey.get(k) || []), cell(a)]);
    }
    ws.addRow(['序号', '提交时间', '答题用时(秒)', '浏览器', '省份', '城市', ...qs.map(q => q.get('title'))]);
    subs.forEach((x, i) => ws.addRow([i + 1, time(x.createdAt), x.get('finishTime'), x.get('browserName'),
      x.get('region'), x.get('city'), ...qs.map(q => (byKey.get(x.id + '/' + q.id) || []).join('; '))]));
  } else return fail('unknown export type');
  const data = Buffer.from(await wb.xlsx.writeBuffer()).toString('base64');
  const file = await saveFile(req, 'export.xlsx', data,
    'application/vnd.openxmlformats-officedocument.spreadsheetml.sheet');
  return ok({ file: { ...file, name: title + '.xlsx' } });
});

Parse.Cloud.define('upload_image', async req => {
  const m = /^(?:data:([^;,]+);base64,)?(.+)$/s.exec(req.params.file_base64 || '');
  if (!m) return fail('file_base64 is empty');
  const mime = m[1] || 'image/jpeg';
  let name = String(req.params.file_name || 'image');
  if (!/\.\w+$/.test(name)) name += '.' + mime.split('/').pop().replace('jpeg', 'jpg');
  return ok({ file: await saveFile(req, name, m[2], mime) });
});

Parse.Cloud.define('delete_subject', async req => {
  const x = await new Parse.Query('Subject').get(req.params.objectId, M).catch(() => null);
  const s = x && x.get('deleteAt') === 0 && await ownSurvey(req, x.get('survey')?.id);
  if (!s) return fail('answer sheet not found or not yours');
  await dropSubject(x);
  return ok(json(await recount(s)));
});

Parse.Cloud.define('delete_subject_all', async req => {
  const f = req.params.filter || {}, s = await ownSurvey(req, f.surveyId);
  if (!s) return NOT_OWN;
  const subs = await filterSubjects({ ...f, surveyId: s.id });
  for (const x of subs) await dropSubject(x);
  await recount(s);
  return ok(undefined, `${subs.length} deleted`);
});

// Integrity check of the app: stays in force, never confirms a signature.
Parse.Cloud.define('check_app_signature', () => fail('signature not confirmed', -1));

Parse.Cloud.define('delete_account', async req => {
  const u = req.user;
  if (!u) return fail('not signed in');
  const surveys = await all(new Parse.Query('Survey').equalTo('owner', u));
  const qs = await all(new Parse.Query('Question').containedIn('survey', surveys));
  const subs = await all(new Parse.Query('Subject').containedIn('survey', surveys));
  const ans = await all(Parse.Query.or(
    new Parse.Query('Answer').containedIn('survey', surveys),
    new Parse.Query('Answer').containedIn('questionId', qs.map(q => q.id)),
    new Parse.Query('Answer').containedIn('subjects', subs.map(x => x.id))));
  const files = await all(new Parse.Query('UploadFile').equalTo('owner', u));
  for (const f of files) await new Parse.File(f.get('name')).destroy(M).catch(() => {});
  const sessions = await all(new Parse.Query('_Session').equalTo('user', u));
  for (const list of [ans, subs, qs, surveys, files, sessions]) await Parse.Object.destroyAll(list, M);
  await u.destroy(M);
  return ok();
});
