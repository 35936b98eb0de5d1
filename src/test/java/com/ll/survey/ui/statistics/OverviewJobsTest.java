/*
 * Robolectric tests of the statistics overview screen, run on answer sheets that Seed posts to the
 * backend before the screen opens. The first test checks the daily count, the sheet list in both
 * orders, and copy and delete in a sheet's detail dialog. The second exports all answers, then
 * filters sheets by answer, region, browser and city, and drives the filter result's charts,
 * export and delete-all. Sheet lists are compared as strings from Seed.rows, where each row's
 * shown texts are joined by "|" and ended by ";", with the sheet number first. The regexes
 * therefore check which sheets show and in what order.
 */
package com.ll.survey.ui.statistics;

import static com.ll.survey.ui.statistics.Seed.open;
import static com.ll.survey.ui.statistics.Seed.pick;
import static com.ll.survey.ui.statistics.Seed.row;
import static com.ll.survey.ui.statistics.Seed.rows;
import static com.ll.survey.ui.statistics.Seed.sheetView;
import static com.ll.survey.ui.statistics.Seed.started;
import static com.ll.survey.ui.statistics.Seed.texts;
import static com.ll.survey.ui.statistics.Seed.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ll.survey.Jobs;
import com.ll.survey.R;
import com.ll.survey.ui.statistics.overview.StatisticsOverviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * A 3000dp-tall screen lets the lists lay out every seeded row at once, so rows and row see all of
 * them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class OverviewJobsTest {
    /** J48, J49, J51: the overview of two sheets (counts, regions, cities, browsers), the sheets in both orders. */
    @Test
    public void overviewAndSheets() throws Exception {
        Jobs.signIn("p5");
        Seed s = Seed.survey("水果调查");
        // The arguments are browser, region, city, finish seconds, fruit answer, rating stars and
        // advice text.
        s.sheet("Chrome", "广东省", "深圳市", 60, "苹果", 5, "多卖点");
        s.sheet("WeChat", "广东省", "广州市", 120, "香蕉", 3, "便宜点");
        StatisticsOverviewActivity a = open(s.surveyId);
        View overview = a.findViewById(R.id.rvOverview);
        Jobs.waitUntil("overview counts", () -> texts(overview).contains("今日新增: 2"));
        String t = texts(a.getWindow().getDecorView());
        // The whole window text is the failure message; the absence of "暂无数据" shows the charts
        // received data.
        assertTrue(t, t.contains("水果调查") && t.contains("浏览器") && !t.contains("暂无数据"));

        ((ViewPager) a.findViewById(R.id.vpContent)).setCurrentItem(1);
        // Newest first puts sheet 2 (广州市) before sheet 1 (深圳市); one click on tvSort reverses this.
        Jobs.waitUntil("sheets newest first", () -> rows(a).matches("2\\|.*广州市.*;1\\|.*深圳市.*;"));
        Jobs.click(a, R.id.tvSort);
        Jobs.waitUntil("sheets earliest first", () -> rows(a).matches("1\\|.*深圳市.*;2\\|.*广州市.*;"));

        // Matches the first row whose texts contain the city, which is a substring match.
        row(a, "广州市").performClick();
        Jobs.waitUntil("sheet detail", () -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("便宜点"));
        Dialog detail = ShadowDialog.getLatestDialog();
        // The copy icon is found among shown views only, and it puts the advice text on the
        // clipboard.
        visible(detail.getWindow().getDecorView(), R.id.ivCopy).performClick();
        assertEquals("便宜点", ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        detail.findViewById(R.id.ibDelete).performClick();
        // A new latest dialog, rather than the detail one, means the delete confirmation is up;
        // its negative button confirms the deletion.
        Jobs.waitUntil("delete dialog", () -> ShadowDialog.getLatestDialog() != detail);
        Jobs.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        Jobs.waitUntil("sheet gone", () -> rows(a).matches("1\\|.*深圳市.*;"));
        // Deleting a sheet also reloads the overview, so the daily count drops from 2 to 1.
        Jobs.waitUntil("overview reloaded", () -> texts(overview).contains("今日新增: 1"));
    }

    /**
     * J50, J52: filter the sheets by an answer (none match, then one), by region and city; from the
     * filter result open the charts, export and delete all that match; export all answers from the menu.
     */
    @Test
    public void filterExportAndDelete() throws Exception {
        Jobs.signIn("p5");
        // Export writes a file, so storage space and permissions are set up first.
        Seed.device();
        Seed s = Seed.survey("水果调查");
        s.sheet("QQBrowser", "广东省", "深圳市", 60, "苹果", 5, "多卖点");
        s.sheet("WeChat", "广东省", "广州市", 120, "香蕉", 3, "便宜点");
        s.sheet("Safari", "浙江省", "杭州市", 90, "香蕉", 4, "挺好");
        StatisticsOverviewActivity a = open(s.surveyId);
        Jobs.waitUntil("overview", () -> texts(a.findViewById(R.id.rvOverview)).contains("今日新增: 3"));

        shadowOf(a).clickMenuItem(R.id.export_all_subject);
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
        // The parent of documents/surveyId is the documents folder itself, and its first listed
        // file must be the .xlsx export.
        assertTrue(new File(a.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS), s.surveyId).getParentFile().list()[0].endsWith(".xlsx"));

        ((ViewPager) a.findViewById(R.id.vpContent)).setCurrentItem(1);
        Jobs.waitUntil("sheets", () -> rows(a).contains("杭州市"));
        Jobs.click(a, R.id.btnFilter);
        Jobs.waitUntil("filter sheet", () -> ShadowDialog.getLatestDialog() != null && visible(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvSubmit) != null);
        Dialog filter = ShadowDialog.getLatestDialog();
        RecyclerView answers = (RecyclerView) sheetView(R.id.rvAnswerFilter);
        Jobs.waitUntil("answer filter row", () -> visible(answers, R.id.tvAnswer) != null);
        // The first click on the answer row asks for the question; the second click, on the same
        // row, then asks for one of its options.
        visible(answers, R.id.tvAnswer).performClick();
        pick("1. 最喜欢的水果");
        visible(answers, R.id.tvAnswer).performClick();
        pick("苹果");
        Jobs.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The answer 苹果 appears only on a 广东省 sheet, so adding the region 浙江省 leaves no match and
        // the no-result toast shows.
        filter.findViewById(R.id.tvRegionFilter).performClick();
        pick("浙江省");
        filter.findViewById(R.id.tvSubmit).performClick();
        Jobs.waitUntil("no match", () -> a.getString(R.string.filter_no_result).equals(ShadowToast.getTextOfLatestToast()));

        filter.findViewById(R.id.tvRegionFilter).performClick();
        pick("广东省");
        // The city filter is shown only once a region has been chosen.
        Jobs.waitUntil("cities of the region", () -> filter.findViewById(R.id.tvCityFilter).isShown());
        filter.findViewById(R.id.tvBrowserFilter).performClick();
        pick("QQ浏览器");
        // Picking a browser keeps the city filter shown, so the region choice still holds.
        assertTrue(filter.findViewById(R.id.tvCityFilter).isShown());
        filter.findViewById(R.id.tvCityFilter).performClick();
        pick("深圳市");
        filter.findViewById(R.id.tvSubmit).performClick();
        // Answer 苹果, region 广东省, the browser and city 深圳市 leave exactly the first sheet, and the
        // header row reports one sheet.
        Jobs.waitUntil("filtered", () -> rows(a).matches(".*深圳市.*;") && texts(a.findViewById(R.id.rvSubject)).contains("筛选出 1 份答卷"));
        // Each sort reloads the filtered page; the filter closed while it runs gives the plain sheets alone.
        Jobs.click(a, R.id.tvSort);
        Jobs.click(a, R.id.tvSort);
        row(a, "筛选出").findViewById(R.id.ibClose).performClick();
        // All three sheets, newest first.
        String plain = "3\\|.*杭州市.*;2\\|.*广州市.*;1\\|.*深圳市.*;";
        Jobs.waitUntil("plain sheets", () -> rows(a).matches(plain));
        // Waiting 500 ms and checking again catches a filtered page from the sorts that arrives
        // after the filter was closed and replaces the plain list.
        long late = System.currentTimeMillis() + 500;
        Jobs.waitUntil("a late filtered page", () -> System.currentTimeMillis() > late);
        assertTrue(rows(a), rows(a).matches(plain));
        Jobs.click(a, R.id.btnFilter);
        Jobs.waitUntil("filter sheet again", () -> visible(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvSubmit) != null);
        // Submitting straight away gives the same single sheet, so the earlier filter choices are
        // kept while the filter is closed.
        sheetView(R.id.tvSubmit).performClick();
        Jobs.waitUntil("filtered again", () -> rows(a).matches(".*深圳市.*;") && texts(a.findViewById(R.id.rvSubject)).contains("筛选出 1 份答卷"));

        row(a, "筛选出").findViewById(R.id.btnGoChart).performClick();
        StatisticsActivity chart = Jobs.next(a, StatisticsActivity.class);
        // Charts count the filtered sheet only: 苹果 1 of 1 at 100 %, 香蕉 0.
        Jobs.waitUntil("filtered charts", () -> StatisticsJobsTest.page(chart).contains("苹果|1|100 %|2|香蕉|0|0 %"));
        row(a, "筛选出").findViewById(R.id.btnExport).performClick();
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
        row(a, "筛选出").findViewById(R.id.btnDeleteAll).performClick();
        // The negative button confirms the delete-all.
        Jobs.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        row(a, "筛选出").findViewById(R.id.ibClose).performClick(); // closed while the deletion runs
        Jobs.waitUntil("deleted", () -> a.getString(R.string.delete_subject_success_with_count, 1).equals(ShadowToast.getTextOfLatestToast()));
        // Two sheets remain and are numbered 2 and 1, newest first.
        Jobs.waitUntil("the other sheets", () -> rows(a).matches("2\\|.*杭州市.*;1\\|.*广州市.*;"));
    }
}
