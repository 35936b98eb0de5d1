/*
 * Tests SurveyRepository and UserRepository against an in-memory Room database, with a Retrofit
 * ParseApi whose OkHttp interceptor never reaches a network. The interceptor builds each request's
 * key from its method and path and records that key with the request body in sent. It answers from
 * answers by that key, or with "{}" when the key is missing. Each test first fills answers, then
 * calls the repository, then checks the rows through the DAO or a raw count query. Repository
 * calls that return a Task are awaited; the others are polled with await.
 */
package com.ll.survey.repository;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import androidx.room.Room;

import com.google.gson.Gson;
import com.ll.survey.cmpts.api.ParseApi;
import com.ll.survey.cmpts.model.AppDatabase;
import com.ll.survey.cmpts.model.dao.SurveyDao;
import com.ll.survey.cmpts.model.entity.api.PublishQuestionsResult;
import com.ll.survey.cmpts.model.entity.questionnaire.Question;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.cmpts.model.entity.user.User;
import com.ll.survey.preferences.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import bolts.Task;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Repositories on an in-memory Room database, against canned server answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RepositoriesTest {
    /**
     * Two object ids of 24 characters; the publish test checks that A never appears in a request
     * body, so neither id may occur in other JSON.
     */
    private static final String A = "aaaaaaaaaaaaaaaaaaaaaaaa", B = "bbbbbbbbbbbbbbbbbbbbbbbb";
    /**
     * Keyed as "METHOD /1.1/path", for example "GET /1.1/classes/Question"; a test fills it before
     * the call that needs the answer.
     */
    private final Map<String, String> answers = new HashMap<>();
    /**
     * Each request adds one entry holding its key and its body text, in order, so a test can count
     * requests and search their bodies.
     */
    private final List<String> sent = new ArrayList<>();
    private AppDatabase db;
    private SurveyDao dao;
    private AppPreferences prefs;
    private SurveyRepository surveys;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // Main-thread queries are allowed because the tests and count() read the database directly
        // on the test thread.
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase.class).allowMainThreadQueries().build();
        dao = db.surveyDao();
        prefs = new AppPreferences(context.getSharedPreferences("test", Context.MODE_PRIVATE));
        // Every answer is a 200 with a JSON body, so a server-side failure can only be simulated
        // through the body's content.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request r = chain.request();
            Buffer body = new Buffer();
            // A GET has no body; for the others the body is copied into a buffer so it can be
            // recorded as text.
            if (r.body() != null) r.body().writeTo(body);
            // The encoded path includes the base URL's "/1.1/" prefix, so every key in answers
            // must carry it.
            String key = r.method() + " " + r.url().encodedPath();
            sent.add(key + " " + body.readUtf8());
            return new okhttp3.Response.Builder().request(r).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), answers.getOrDefault(key, "{}"))).build();
        }).build();
        // The loopback base URL only gives Retrofit a valid address; the interceptor answers
        // before any connection is made.
        ParseApi api = new Retrofit.Builder().baseUrl("http://127.0.0.1/1.1/").client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(ParseApi.class);
        surveys = new SurveyRepository(dao, api);
        // The session is set on the field after construction, so the repository sees these
        // preferences.
        surveys.session = prefs;
    }

    /**
     * Reads the first column of the first row, so it is only meant for single-value queries such
     * as SELECT count(*).
     */
    private int count(String sql) {
        try (Cursor c = db.query(sql, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private static Survey survey(String id) {
        Survey survey = new Survey();
        survey.objectId = id;
        return survey;
    }

    /**
     * Polls up to 300 times, 10 ms apart (about 3 s), then asserts the condition once more, so a
     * state never reached fails the test.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) Thread.sleep(10);
        assertTrue(done.call());
    }

    /**
     * Fetched questions keep their hash through Room, so a publish sends only new and edited ones;
     * a rejected batch keeps the local questions, an accepted one deletes them.
     */
    @Test
    public void publishSendsOnlyNewAndEditedQuestions() throws Exception {
        // A question template: %s takes the object id and %d the sort id, and it carries options,
        // a Survey pointer and a jump action, so the converters run on fetch.
        String q = "{\"objectId\":\"%s\",\"type\":1,\"title\":\"T\",\"sortId\":%d,\"options\":[{\"objectId\":\"o\",\"title\":\"x\"}],"
                + "\"survey\":{\"__type\":\"Pointer\",\"className\":\"Survey\",\"objectId\":\"s1\"},"
                + "\"jumpAction\":{\"actionItems\":[{\"answer\":\"x\",\"target\":\"end\"}],\"defaultTo\":\"submit\"}}";
        // The server lists two questions, A with sortId 0 and B with sortId 1.
        answers.put("GET /1.1/classes/Question", "{\"results\":[" + String.format(q, A, 0) + "," + String.format(q, B, 1) + "]}");
        surveys.fetchQuestions("s1", null).waitForCompletion();

        List<Question> local = dao.getQuestionsBySurvey("s1");
        assertEquals(2, local.size());
        for (Question question : local) {
            // After a round trip through Room the stored serverHash still equals the current hash;
            // this equality is what marks a question as unchanged.
            assertEquals((int) question.serverHash, question.hashCode());
            if (B.equals(question.objectId)) {
                // Changing B's default target changes its hash, so after it is saved again B
                // differs from its serverHash and counts as edited.
                question.getJumpAction().defaultTo = "end";
                dao.insertQuestion(question);
            }
        }
        // A third local question is added to the same survey, to stand for a new one.
        Question added = Question.getQuestionPhone();
        added.survey = local.get(0).survey;
        dao.insertQuestion(added);

        // The batch answer holds an error entry; the HTTP status is still 200, so publishSurvey
        // must fault on the body alone, and all three local rows remain.
        answers.put("POST /1.1/batch", "[{\"error\":{\"code\":137,\"error\":\"duplicate\"}}]");
        Task<PublishQuestionsResult> task = surveys.publishSurvey(survey("s1"));
        task.waitForCompletion();
        assertTrue(task.isFaulted());
        assertEquals(3, dao.getQuestionsBySurvey("s1").size());

        // Two success entries, one for each question the batch now holds.
        answers.put("POST /1.1/batch", "[{\"success\":{}},{\"success\":{}}]");
        sent.clear();
        task = surveys.publishSurvey(survey("s1"));
        task.waitForCompletion();
        assertFalse(task.isFaulted());
        // The publish makes exactly one request, the batch, and its body holds the sub-requests.
        assertEquals(1, sent.size());
        // B goes as a PUT to its own path, the new question as a POST to the class, and A is left
        // out because its hash still matches.
        assertTrue(sent.get(0).contains("\"path\":\"/1.1/classes/Question/" + B + "\",\"method\":\"PUT\""));
        assertTrue(sent.get(0).contains("\"path\":\"/1.1/classes/Question\",\"method\":\"POST\""));
        assertFalse(sent.get(0).contains(A));
        // An accepted batch deletes the survey's local questions.
        assertEquals(0, dao.getQuestionsBySurvey("s1").size());
    }

    /** Surveys past their finish time are stored as stopped (5); others keep their status. */
    @Test
    public void fetchedSurveysPastFinishAreStopped() throws Exception {
        // s1 has a small finish time and s2 has 0; s2 keeping status 1 shows that zero is not read
        // as a finish time that has passed.
        answers.put("GET /1.1/classes/Survey", "{\"results\":[{\"objectId\":\"s1\",\"status\":1,\"finishAt\":1000},"
                + "{\"objectId\":\"s2\",\"status\":1,\"finishAt\":0}]}");
        // fetchSurveys hands back nothing to wait on, so the test polls until both rows are
        // stored.
        surveys.fetchSurveys("u1");
        await(() -> count("SELECT count(*) FROM survey") == 2);
        assertEquals(1, count("SELECT count(*) FROM survey WHERE objectId = 's1' AND status = 5"));
        assertEquals(1, count("SELECT count(*) FROM survey WHERE objectId = 's2' AND status = 1"));
    }

    /** Anonymous means anonymous auth data and no QQ link; logout keeps only the liked questions. */
    @Test
    public void userIsStoredAndLogoutClearsData() throws Exception {
        // The repository takes its preferences in the constructor and its two DAOs as fields,
        // which must be set before use.
        UserRepository users = new UserRepository(prefs);
        users.userDao = db.userDao();
        users.surveyDao = dao;
        // A user template whose %s adds a second auth entry next to the anonymous one, or nothing.
        String json = "{\"objectId\":\"u1\",\"sessionToken\":\"t1\",\"nickname\":\"n\",\"proType\":2,"
                + "\"proExpiresAt\":{\"__type\":\"Date\",\"iso\":\"2030-01-01T00:00:00.000Z\"},\"authData\":{\"anonymous\":{\"id\":\"x\"}%s}}";
        // With only anonymous auth data the stored row is marked anonymous and keeps proType 2;
        // the user id also lands in preferences.
        users.setCurrentUser(new Gson().fromJson(String.format(json, ""), User.class));
        await(() -> count("SELECT count(*) FROM user WHERE isAnonymous = 1 AND proType = 2") == 1);
        assertTrue(users.isLoggedIn());
        assertEquals("u1", prefs.getUserId());
        // The same user with a second auth entry is stored with isAnonymous 0.
        users.setCurrentUser(new Gson().fromJson(String.format(json, ",\"qq\":{\"openid\":\"o\"}"), User.class));
        await(() -> count("SELECT count(*) FROM user WHERE isAnonymous = 0") == 1);

        Question liked = Question.getQuestionSex();
        Question plain = Question.getQuestionAge();
        // Only the plain question has localLike set to 0; the liked one keeps the value the sample
        // gives it, and it is the one left after logout.
        plain.localLike = 0;
        dao.insertQuestion(liked);
        dao.insertQuestion(plain);
        dao.insertSurvey(survey("s1"));
        // Logout runs in the background, so the test waits for both the empty user table and the
        // logged-out state.
        users.logout();
        await(() -> count("SELECT count(*) FROM user") == 0 && !users.isLoggedIn());
        assertEquals(0, count("SELECT count(*) FROM survey"));
        assertEquals(1, count("SELECT count(*) FROM questions"));
        assertNull(prefs.getUserSession());
    }
}
