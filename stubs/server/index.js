// Stands in for the app's Parse-style REST backend: the npm parse-server on PostgreSQL, mounted at
// /1.1 with the class schema, settings and small adaptations of shared/spec/server.md §7.
// Started by start.sh (env: APP_ID, MASTER_KEY, DATABASE_URI, PORT, PUBLIC_URL, SHARE_URL).
const express = require('express');
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');

const E = process.env, PORT = +E.PORT || 1337, URL = `http://127.0.0.1:${PORT}/1.1`;

// §7.7: qq sign-in accepted offline: the openid is the account id, no call to the vendor.
const qq = Object.getPrototypeOf(require('parse-server/lib/Adapters/Auth/qq').default);
qq.validateOptions = () => {};
qq.beforeFind = async a => {
  if (!a?.openid) throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'qq auth is invalid');
  a.id = String(a.openid);
};

// §7.4: the classes the app uses, with the defaults its create bodies rely on.
const T = type => ({ type }), N0 = { type: 'Number', defaultValue: 0 };
const P = targetClass => ({ type: 'Pointer', targetClass });
const S = T('String'), N = T('Number'), O = T('Object'), A = T('Array');
const definitions = [
  { className: '_User', fields: { nickname: S, avatarUrl: S, proType: N, proExpiresAt: T('Date') } },
  { className: 'Survey', fields: { title: S, status: N0, questionCount: N0, deleteAt: N0, finishAt: N,
    openCount: N0, subjectCount: N0, targetCount: N, extra: O, owner: P('_User'),
    answersUpdatedAt: T('Date'), passcode: S, shortUrl: S }, indexes: { survey_owner: { owner: 1, deleteAt: 1 } } },
  { className: 'Question', fields: { type: N, title: S, options: A, sortId: N, required: T('Boolean'),
    displaySortId: N, extra: O, survey: P('Survey'), jumpAction: O, appendResponses: A },
    indexes: { question_survey: { survey: 1 } } },
  { className: 'Subject', fields: { survey: P('Survey'), deleteAt: N0, region: S, city: S, country: S,
    browserName: S, deviceType: S, finishTime: N, answers: A, questions: A, uploadFiles: A },
    indexes: { subject_survey: { survey: 1, deleteAt: 1, createdAt: 1 } } },
  { className: 'Answer', fields: { questionId: S, type: N, content: S, uploadFile: O, subjects: S,
    deletedSubjects: S, survey: P('Survey') },
    indexes: { answer_question: { questionId: 1, type: 1 }, answer_subject: { subjects: 1 } } },
  { className: 'Update', fields: { platform: S, versionCode: N, versionName: S, changeLog: S,
    downloadUrl: S, priority: N } },
  // Files the cloud functions stored (uploads, exports); its objectId is the file's objectId.
  { className: 'UploadFile', fields: { owner: P('_User'), name: S, url: S, mime_type: S } },
];
// Objects stay public (the app sends no ACLs); without this the migration would close them.
const all = { '*': true }, publicClp = { find: all, count: all, get: all, create: all, update: all,
  delete: all, protectedFields: { '*': [] } };
definitions.forEach(d => d.classLevelPermissions = publicClp);

const server = new ParseServer({
  appId: E.APP_ID || 'survey-app',
  masterKey: E.MASTER_KEY,
  databaseURI: E.DATABASE_URI,
  serverURL: URL,
  publicServerURL: E.PUBLIC_URL || URL,
  cloud: __dirname + '/cloud/main.js',
  objectIdSize: 24,
  filesAdapter: new FSFilesAdapter(),
  auth: { qq: {} },
  schema: { definitions },
});

const app = express();

// §7.8: GET /classes/*: "keys=-a,-b" means excluded keys.
app.get('/1.1/classes/:cls', (req, res, next) => {
  const q = new URLSearchParams(req.url.split('?')[1] || '');
  const keys = (q.get('keys') || '').split(',').filter(Boolean);
  if (keys.some(k => k.startsWith('-'))) {
    const keep = keys.filter(k => !k.startsWith('-'));
    keep.length ? q.set('keys', keep.join(',')) : q.delete('keys');
    q.set('excludeKeys', keys.filter(k => k.startsWith('-')).map(k => k.slice(1)).join(','));
    req.url = req.url.split('?')[0] + '?' + q;
  }
  next();
});

// §7.8: POST /classes/{Survey,Question}?fetchWhenSave=true answers the whole new object.
app.post('/1.1/classes/:cls', (req, res, next) => {
  const cls = req.params.cls;
  if (/^(Survey|Question)$/.test(cls) && req.query.fetchWhenSave === 'true') {
    const json = res.json.bind(res);
    res.json = b => res.statusCode !== 201 || !b?.objectId ? json(b)
      : new Parse.Query(cls).get(b.objectId, { useMasterKey: true })
        .then(o => json(o.toJSON()), () => json(b));
  }
  next();
});

// §7.8 / §3: a sign-up (201) answers authData too, as a returning login (200) does.
app.post('/1.1/users', express.json(), (req, res, next) => {
  const ad = req.body?.authData, authData = {};
  for (const k in ad || {}) if (ad[k] && !ad[k].__op) authData[k] = { id: String(ad[k].id ?? ad[k].openid) };
  const json = res.json.bind(res);
  res.json = b => json(res.statusCode === 201 && b?.objectId && !b.authData ? { ...b, authData } : b);
  next();
});

server.start().then(() => {
  app.use('/1.1', server.app);
  app.listen(PORT, '127.0.0.1', async () => {
    // Feedback's field names are unknown: the class stays open to new fields (§7.4).
    const fb = new Parse.Schema('Feedback'), clp = { ...publicClp, addField: all };
    await fb.get().then(() => fb.setCLP(clp).update(), () => fb.setCLP(clp).save()).catch(console.error);
    console.log(`parse-server on ${URL}`);
  });
}, e => { console.error(e); process.exit(1); });
