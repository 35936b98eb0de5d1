/*
 * Creates a survey whose mobile background comes from the online photo gallery, then checks the
 * backend copy. The test grants storage permissions, opens the theme tab and picks the gallery in
 * the source dialog. It waits for photos in three tabs and taps the first photo. After saving the
 * survey it compares extra.bgImgUrl with that photo's regular URL.
 */
package com.ll.survey.ui.unsplash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;

import com.ll.survey.Jobs;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.photo.Photo;
import com.ll.survey.ui.addsurvey.AddSurveyActivity;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.ui.main.MainActivity;
import com.ll.survey.ui.qlist.QuestionListActivity;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UnsplashJobsTest {

    /** J47 (with J21): the photo picked in the online gallery becomes the new survey's mobile background. */
    @Test
    public void pickedPhotoReachesTheAskingScreen() throws Exception {
        // Permissions are granted in advance, so picking a background never stops at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Jobs.signIn("p4");
        Jobs.click(main, R.id.btnCreate);
        AddSurveyActivity add = Jobs.next(main, AddSurveyActivity.class);
        ((TextInputLayout) add.findViewById(R.id.etTitle)).getEditText().setText("有背景的问卷");
        ((ViewPager) add.findViewById(R.id.vpContent)).setCurrentItem(1);
        // The theme page's views exist only after the pager has built that page.
        Jobs.waitUntil("theme tab", () -> add.findViewById(R.id.ivAddBgMobile) != null);
        Jobs.click(add, R.id.ivAddBgMobile);
        Jobs.waitUntil("source dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(null, 0, 0); // 在线图库
        UnsplashActivity photos = Jobs.next(add, UnsplashActivity.class);
        // Each tab counts as loaded once its adapter holds more than one photo.
        Jobs.waitUntil("random photos", () -> photos.presenter.photoController.getAdapter().getItemCount() > 1);
        photos.tabLayout.getTabAt(1).select(); // 最新
        Jobs.waitUntil("latest photos", () -> photos.presenter.photoController.getAdapter().getItemCount() > 1);
        photos.tabLayout.getTabAt(3).select(); // 自然
        Jobs.waitUntil("category photos", () -> photos.presenter.photoController.getAdapter().getItemCount() > 1);
        // The photo is read from adapter position 0 before the click, and the click goes to child
        // 0, the first laid-out cell.
        Photo photo = ((PhotoModel) photos.presenter.photoController.getAdapter().getModelAtPosition(0)).photo;
        Jobs.waitUntil("grid laid out", () -> photos.rvImages.getChildCount() > 1);
        photos.rvImages.getChildAt(0).performClick();
        // Picking a photo finishes the gallery and returns to the add screen.
        Jobs.waitUntil("gallery closed", photos::isFinishing);
        Jobs.click(add, R.id.btDone);
        QuestionListActivity list = Jobs.next(add, QuestionListActivity.class);
        // The saved survey's id comes from the survey passed in the question list's intent.
        Survey survey = list.getIntent().getParcelableExtra("survey");
        JSONObject saved = Jobs.backend("GET", "classes/Survey/" + survey.objectId, null);
        assertEquals(photo.urls.regular, saved.getJSONObject("extra").getString("bgImgUrl"));
    }
}
