/*
 * Builds backend data and reads screens for the statistics tests. The owner's survey and its four
 * questions go through asOwner with the stored session, while sheets and answers go through
 * Jobs.backend. Every request body is assembled by string concatenation. survey needs a prior
 * sign-in, because it reads the stored user id and session. sheet then depends on the ids that
 * survey filled in, and the view helpers walk view trees depth-first and mostly consider only
 * shown views.
 */
package com.ll.survey.ui.statistics;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ll.survey.ui.statistics.overview.StatisticsOverviewActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import com.ll.survey.Jobs;
import com.ll.survey.R;
import com.ll.survey.preferences.AppPreferences;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The signed-in user's published survey (choice, rating, text, file question) and answer sheets
 * added through the backend's class endpoints as respondents would; and the screen helpers of the
 * statistics tests.
 */
final class Seed {
    /**
     * Filled by survey and read by sheet and answer, so sheet is usable only on an instance that
     * survey returned.
     */
    String surveyId;
    String choice, rating, text, file;

    /**
     * Builds a backend pointer object; cls and id are inserted unescaped, so they must not contain
     * quotes or backslashes.
     */
    private static String ptr(String cls, String id) {
        return "{\"__type\":\"Pointer\",\"className\":\"" + cls + "\",\"objectId\":\"" + id + "\"}";
    }

    /** A call with the signed-in user's session, as the app's own client makes it. */
    static JSONObject asOwner(String method, String path, String json) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Request request = new Request.Builder().url(app.getString(R.string.parse_server_url) + path)
                .header("X-Parse-Application-Id", app.getString(R.string.parse_app_id))
                .header("X-Parse-Session-Token", new AppPreferences(PreferenceManager.getDefaultSharedPreferences(app)).getUserSession())
                .method(method, RequestBody.create(MediaType.get("application/json"), json)).build();
        // The call runs synchronously on the calling thread, and the response is closed after its
        // body is read. The status code is not checked, so a reply without objectId makes the
        // caller's getString throw JSONException.
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(r.body().string());
        }
    }

    /** Creates and publishes the survey of the signed-in user. */
    static Seed survey(String title) throws Exception {
        Seed s = new Seed();
        // Reads the user id stored at sign-in, which makes the new survey the signed-in user's.
        String owner = new AppPreferences(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())).getUserId();
        s.surveyId = asOwner("POST", "classes/Survey", "{\"title\":\"" + title + "\",\"extra\":{},\"owner\":" + ptr("_User", owner) + "}").getString("objectId");
        // more starts with a comma because question appends it after the survey pointer, right
        // before the closing brace. The type and sortId numbers are passed through as given.
        s.choice = question(s, 1, 1, "最喜欢的水果", ",\"options\":[{\"objectId\":\"o1\",\"title\":\"苹果\"},{\"objectId\":\"o2\",\"title\":\"香蕉\"},{\"objectId\":\"o3\",\"title\":\"其他\"}],\"extra\":{\"includeOtherOption\":true}");
        s.rating = question(s, 3, 2, "满意度", ",\"extra\":{\"ratingMaxNum\":5}");
        s.text = question(s, 4, 3, "建议", ",\"extra\":{}");
        s.file = question(s, 9, 4, "简历", ",\"extra\":{}");
        // The survey is published through the publish_check function with the id wrapped in body;
        // the reply is not read.
        asOwner("POST", "functions/publish_check", "{\"body\":{\"objectId\":\"" + s.surveyId + "\"}}");
        return s;
    }

    private static String question(Seed s, int type, int sort, String title, String more) throws Exception {
        return asOwner("POST", "classes/Question", "{\"type\":" + type + ",\"sortId\":" + sort + ",\"title\":\"" + title
                + "\",\"survey\":" + ptr("Survey", s.surveyId) + more + "}").getString("objectId");
    }

    /** One respondent's sheet: fruit ("其他:text" picks the other option with a text), rating, suggestion and an uploaded file. */
    String sheet(String browser, String region, String city, int seconds, String fruit, int stars, String advice) throws Exception {
        // The sheet row is posted as a Subject with its browser, region, city and finish time in
        // seconds; the answers point to it by its id.
        String id = Jobs.backend("POST", "classes/Subject", "{\"survey\":" + ptr("Survey", surveyId) + ",\"browserName\":\"" + browser
                + "\",\"region\":\"" + region + "\",\"city\":\"" + city + "\",\"country\":\"中国\",\"deviceType\":\"Android\",\"finishTime\":" + seconds + "}").getString("objectId");
        // For "其他:榴莲" the choice answer gets content "其他" and a second type-2 answer gets content
        // "榴莲"; for "苹果", split leaves the whole string and only one answer is posted.
        answer(id, choice, 1, "\"content\":\"" + fruit.split(":")[0] + "\"");
        if (fruit.contains(":")) answer(id, choice, 2, "\"content\":\"" + fruit.split(":")[1] + "\"");
        answer(id, rating, 1, "\"content\":\"" + stars + "\"");
        answer(id, text, 2, "\"content\":\"" + advice + "\"");
        // The upload function's result.data.file object is embedded as uploadFile, and its name
        // cv-<subject id>.txt is what the file page later lists.
        JSONObject f = Jobs.backend("POST", "functions/upload_image", "{\"file_name\":\"cv-" + id + ".txt\",\"file_base64\":\"data:text/plain;base64,aGVsbG8=\"}")
                .getJSONObject("result").getJSONObject("data").getJSONObject("file");
        answer(id, file, 3, "\"uploadFile\":" + f);
        return id;
    }

    private void answer(String subject, String question, int type, String value) throws Exception {
        // value is one or more raw JSON members and is appended after the survey pointer.
        Jobs.backend("POST", "classes/Answer", "{\"questionId\":\"" + question + "\",\"type\":" + type + ",\"subjects\":\"" + subject
                + "\",\"survey\":" + ptr("Survey", surveyId) + "," + value + "}");
    }

    /** A device with free storage and the storage permission granted. */
    static void device() throws Exception {
        // Gives the folder above the app's external files folder 1000 total, free and available
        // blocks, so free-space checks pass.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalFilesDir(null).getParentFile(), 1000, 1000, 1000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Joins the texts of shown TextViews depth-first, each followed by "|", and a hidden view
     * drops its whole subtree; a row showing "2" and "广州市" gives "2|广州市|". Buttons are TextViews,
     * so their labels count too.
     */
    static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The first shown view with the id under v. */
    static View visible(View v, int id) {
        // Only the view's own flag is checked, but the walk stops at hidden parents, so a returned
        // view is shown along its whole path from v.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = visible(((ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** Picks item which of the latest list dialog. */
    static void pick(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        // Runs the main-looper tasks that the item click posted, so its handlers have finished
        // before the caller continues.
        ShadowLooper.idleMainLooper();
    }

    /** Picks the item of the latest list dialog that reads text. */
    static void pick(String text) {
        android.widget.ListView l = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Compares each adapter item's String.valueOf with text, clicks the first match, and
        // throws AssertionError if none matches.
        for (int i = 0; i < l.getAdapter().getCount(); i++) if (text.equals(String.valueOf(l.getAdapter().getItem(i)))) {
            pick(i);
            return;
        }
        throw new AssertionError("no item " + text);
    }

    static View sheetView(int id) {
        View v = visible(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id);
        assertNotNull(v);
        return v;
    }

    /** Waits for the next Activity the app starts and returns its intent. */
    static Intent started() {
        Intent[] i = new Intent[1];
        // Each poll takes one intent off the queue of started activities, and the one-element
        // array lets the lambda hand it back.
        Jobs.waitUntil("activity started", () -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return i[0];
    }

    static StatisticsOverviewActivity open(String surveyId) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StatisticsOverviewActivity.class).putExtra("surveyId", surveyId);
        return Jobs.start(StatisticsOverviewActivity.class, i);
    }

    /** Texts of the list rows that show a sheet number, in order. */
    static String rows(StatisticsOverviewActivity a) {
        RecyclerView rv = a.findViewById(R.id.rvSubject);
        StringBuilder b = new StringBuilder();
        // Only children that contain tvInfo count as sheet rows, so other list items, such as the
        // filter result header, are left out.
        for (int i = 0; i < rv.getChildCount(); i++) if (rv.getChildAt(i).findViewById(R.id.tvInfo) != null) b.append(texts(rv.getChildAt(i))).append(";");
        return b.toString();
    }

    static View row(StatisticsOverviewActivity a, String text) {
        RecyclerView rv = a.findViewById(R.id.rvSubject);
        // Substring match against each row's joined texts; the error lists all sheet rows to help
        // diagnose a miss.
        for (int i = 0; i < rv.getChildCount(); i++) if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        throw new AssertionError("no row " + text + " in " + rows(a));
    }

    /**
     * Same search as in the question-list tests, but hidden views are searched too.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
