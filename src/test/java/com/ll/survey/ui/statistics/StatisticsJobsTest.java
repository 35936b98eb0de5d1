/*
 * Robolectric tests of the per-question statistics screen opened from the overview, on a survey
 * that Seed creates. The pager pages follow the questions' sortId: choice, rating, text, file.
 * openStatistics waits for the overview count before opening the screen, page reads the shown
 * texts, chart switches the chart kind and returns the drawn chart, and pullToRefresh calls the
 * refresh listener. The second test checks that a survey without sheets refuses both exports.
 */
package com.ll.survey.ui.statistics;

import static com.ll.survey.ui.statistics.Seed.open;
import static com.ll.survey.ui.statistics.Seed.started;
import static com.ll.survey.ui.statistics.Seed.texts;
import static com.ll.survey.ui.statistics.Seed.visible;
import static com.ll.survey.ui.statistics.Seed.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.ll.survey.Jobs;
import com.ll.survey.R;
import com.ll.survey.ui.base.widget.chart.BarView;
import com.ll.survey.ui.base.widget.chart.LineView;
import com.ll.survey.ui.base.widget.chart.PieView;
import com.ll.survey.ui.statistics.overview.StatisticsOverviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class StatisticsJobsTest {
    /**
     * count is the expected daily number as text and must equal the number of sheets seeded.
     */
    static StatisticsActivity openStatistics(StatisticsOverviewActivity a, String count) {
        Jobs.waitUntil("overview", () -> texts(a.findViewById(R.id.rvOverview)).contains("今日新增: " + count));
        Jobs.click(a, R.id.btnStaticsDetail);
        return Jobs.next(a, StatisticsActivity.class);
    }

    static String page(StatisticsActivity s) {
        return texts(s.findViewById(R.id.vpStatistics));
    }

    static View chart(StatisticsActivity s, int radio) {
        visible(s.findViewById(R.id.vpStatistics), radio).performClick();
        // After the radio click, the chart is the first child of the first shown horizontal scroll
        // view.
        return ((ViewGroup) visible(s.findViewById(R.id.vpStatistics), R.id.horizontalScrollView)).getChildAt(0);
    }

    /** What a user's pull on the layout ends in: its refresh listener runs. */
    static void pullToRefresh(View layout) throws Exception {
        // Reads SwipeRefreshLayout's private mListener by reflection and calls onRefresh directly,
        // so no gesture or spinner is involved; a rename of that field would make getDeclaredField
        // throw.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * J53, J54, J55, J56: each question's counts and charts (bar, line, pie), the "other" texts, the text answers, the
     * file answers (download all, open one), export of one question.
     */
    @Test
    public void questionStatistics() throws Exception {
        Seed.device();
        Jobs.signIn("p5");
        Seed seed = Seed.survey("水果调查");
        String first = seed.sheet("Chrome", "广东省", "深圳市", 60, "苹果", 5, "多卖点");
        seed.sheet("WeChat", "广东省", "广州市", 120, "香蕉", 3, "便宜点");
        seed.sheet("Safari", "浙江省", "杭州市", 90, "其他:榴莲", 4, "挺好");
        StatisticsActivity s = openStatistics(open(seed.surveyId), "3");
        ViewPager pager = s.findViewById(R.id.vpStatistics);

        // Three sheets with one vote per option give 1 of 3 = 33.33 %; each row reads option,
        // count, percent, then the next row's number.
        Jobs.waitUntil("choice counts", () -> page(s).contains("苹果") && page(s).contains("香蕉|1|33.33 %|3|其他|1|33.33 %"));
        assertTrue(chart(s, R.id.rbBar) instanceof BarView);
        assertTrue(chart(s, R.id.rbLine) instanceof LineView);
        View pie = chart(s, R.id.rbPie);
        assertTrue(pie instanceof PieView);
        // After a new sheet, a pull to refresh draws a new chart from the new counts.
        seed.sheet("Chrome", "广东省", "深圳市", 30, "苹果", 4, "好");
        // As on a device, where the chart's removal animation ends before the reload answers and its holder is reused.
        ((RecyclerView) visible(pager, R.id.rvStatistics)).setItemAnimator(null);
        pullToRefresh(visible(pager, R.id.swipeRefreshLayout));
        // The fourth sheet adds a second 苹果, 2 of 4 = 50 %.
        Jobs.waitUntil("refreshed counts", () -> page(s).contains("苹果|2|50 %"));
        // A new chart instance shows the reload drew the chart again instead of reusing the old
        // view.
        assertNotSame(pie, chart(s, R.id.rbPie));
        ((View) withText(pager, "加载其他项答案内容").getParent()).performClick();
        // The click goes to the parent of the "加载其他项答案内容" text, and the loaded other texts include
        // 榴莲.
        Jobs.waitUntil("other answers", () -> page(s).contains("榴莲"));

        pager.setCurrentItem(1);
        Jobs.waitUntil("rating counts", () -> page(s).contains("满意度|4|个答案"));

        pager.setCurrentItem(2);
        Jobs.waitUntil("text answers", () -> page(s).contains("多卖点") && page(s).contains("挺好"));
        // action_like exports this question and opens a share chooser.
        shadowOf(s).clickMenuItem(R.id.action_like);
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());

        pager.setCurrentItem(3);
        Jobs.waitUntil("file answers", () -> page(s).contains("cv-" + first + ".txt"));
        visible(pager, R.id.btnDownloadAll).performClick();
        Jobs.waitUntil("all files", () -> "全部文件下载完成".equals(ShadowToast.getTextOfLatestToast()));
        withText(pager, "打开").performClick();
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
        visible(pager, R.id.btnOpenFolder).performClick();
        // The folder button starts a chooser whose wrapped EXTRA_INTENT is ACTION_OPEN_DOCUMENT.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, started().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
    }

    /** J52, J56 refused: a survey with no answers yet has nothing to export. */
    @Test
    public void surveyWithoutAnswers() throws Exception {
        Seed.device();
        Jobs.signIn("p5");
        StatisticsOverviewActivity a = open(Seed.survey("空问卷").surveyId);
        // With no sheets the overview must show 0 before the statistics screen opens.
        StatisticsActivity s = openStatistics(a, "0");
        shadowOf(a).clickMenuItem(R.id.export_all_subject);
        Jobs.waitUntil("overview refused", () -> "暂无数据可以导出".equals(ShadowToast.getTextOfLatestToast()));
        // The question page still lists the question title, though it has no answers.
        Jobs.waitUntil("no answers", () -> page(s).contains("最喜欢的水果"));
        shadowOf(s).clickMenuItem(R.id.action_like);
        Jobs.waitUntil("question refused", () -> s.getString(R.string.export_no_subject).equals(ShadowToast.getTextOfLatestToast()));
    }
}
