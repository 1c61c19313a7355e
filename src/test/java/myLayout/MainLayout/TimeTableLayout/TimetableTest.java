/*
 * Robolectric tests of the timetable page, reached through the main menu. AppConfig.courses is a
 * list of period-block rows, each holding seven day strings starting from Monday. The page is a
 * DayViewPager registered as ViewRegistry.adapterRefresher, and it builds one ListView per day
 * from those rows. The load button fetches, parses and stores the rows from the stub site. Tests
 * either log in and load, or fill courses by hand and call refreshAdapters. They then read adapter
 * items as maps.
 */
package myLayout.MainLayout.TimeTableLayout;

import static com.normerex.eduSystem.TestHelp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.normerex.eduSystem.MainActivity;
import com.normerex.gzuTeach.R;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.registry.ViewRegistry;
import app.storage.TimetableDb;
import model.AppConfig;
import model.WeekDays;
import myLayout.LayoutHolder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TimetableTest {
    /**
     * Text that a free cell holds.
     */
    static final String FREE = "空闲时间";

    @Before
    public void setUp() throws Exception {
        startSite();
    }

    @After
    public void tearDown() {
        stopSite();
    }

    /** Opens the main screen and picks "timetable" in its menu. */
    static MainActivity openTimetablePage() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        pick(main, 1);
        return main;
    }

    @SuppressWarnings("unchecked")
    static List<ListView> dayPages() throws Exception {
        // dayViews is private, so reflection reads it from the pager registered as
        // adapterRefresher; index 0 is Monday.
        Field field = DayViewPager.class.getDeclaredField("dayViews");
        field.setAccessible(true);
        return (List<ListView>) field.get(ViewRegistry.adapterRefresher);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> item(int day, int position) throws Exception {
        // Each adapter item is a Map; the tests read its course, no and dayView_ListItems_Divider
        // keys.
        return (Map<String, Object>) dayPages().get(day).getAdapter().getItem(position);
    }

    static List<String> row(String monday) {
        // Seven free cells with Monday set. nCopies(7, row(FREE)) shares one such list across all
        // seven rows, which the tests only replace and never edit.
        List<String> row = new ArrayList<>(Collections.nCopies(7, FREE));
        row.set(0, monday);
        return row;
    }

    @Test
    public void loadButtonFetchesParsesAndStoresTimetable() throws Exception {
        logIn("2012001", "gzu2012");
        MainActivity main = openTimetablePage();
        View load = main.findViewById(R.id.Imv_NoCourse);
        // The load button shows a loading dialog, fetches through the logged-in session and toasts
        // success, then hides itself.
        load.performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> "获取成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!loading.isShowing());
        assertEquals(View.GONE, load.getVisibility());
        assertEquals(7, AppConfig.courses.size());
        // Each busy cell joins course, time, teacher and room with newlines. Row 0 is the first
        // block and column 0 is Monday.
        assertEquals(Arrays.asList("高等数学\n周一第1,2节{第1-16周}\n王老师\n博学楼101", FREE, FREE, FREE, FREE, FREE, FREE),
                AppConfig.courses.get(0));
        // Row 1 column 2 is Wednesday's second block; row 4 column 4 is Friday's fifth block.
        assertEquals("线性代数\n周三第3,4节{第1-12周}\n陈老师\n博学楼105", ((List) AppConfig.courses.get(1)).get(2));
        assertEquals("体育\n周五第9节{第1-16周}\n赵老师\n体育馆", ((List) AppConfig.courses.get(4)).get(4));
        // All seven rows are stored in the student's table.
        assertEquals(7, new TimetableDb(main).queryAll("TimeTable_Default_2012001").getCount());
        // Monday's first item shows the first row's Monday cell.
        assertEquals(((List) AppConfig.courses.get(0)).get(0), item(0, 0).get("course"));
    }

    @Test
    public void loadFailuresShowTheirDialogs() throws Exception {
        MainActivity main = openTimetablePage();
        View load = main.findViewById(R.id.Imv_NoCourse);
        load.performClick();
        // When not logged in, the button only shows a toast.
        assertEquals("您尚未登录,请先登录!", ShadowToast.getTextOfLatestToast());

        logIn("2012001", "gzu2012");
        // A session path the site does not know gives an error alert.
        AppConfig.mainPageUrl = site.url() + "/(other)/xs_main.aspx";
        load.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        try (ServerSocket silent = silentServer()) {
            // A timetable URL that never answers gives the timeout alert, and the button stays
            // visible after each failure.
            AppConfig.timetableUrl = url(silent) + "/xskbcx.aspx";
            AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
            load.performClick();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != error);
            assertEquals("哎哟喂~超时啦!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        }
        assertEquals(View.VISIBLE, load.getVisibility());
    }

    @Test
    public void dayPagesListPeriodsPageTitlesAndShowDetails() throws Exception {
        AppConfig.courses.addAll(Collections.nCopies(7, row(FREE)));
        AppConfig.courses.set(0, row("高等数学\n王老师"));
        MainActivity main = openTimetablePage();
        DayViewPager pager = (DayViewPager) ViewRegistry.adapterRefresher;
        // getWeekOfDate gives today's index with Monday as 0. (today + 1) % 7 wraps Sunday, 6,
        // round to Monday, 0.
        int today = pager.getWeekOfDate();
        TextView title = (TextView) main.findViewById(R.id.TitleTextView);
        pager.setCurrentItem((today + 1) % 7);
        assertEquals(WeekDays.dayNames[(today + 1) % 7], title.getText().toString());
        pager.setCurrentItem(today);
        // Only today's title carries the (今日) suffix.
        assertEquals(WeekDays.dayNames[today] + "(今日)", title.getText().toString());

        ListView monday = dayPages().get(0);
        // The first Monday item covers periods 1 and 2 and is labelled 1-2; clicking it shows the
        // full cell text.
        View first = monday.getAdapter().getView(0, null, monday);
        assertEquals("1-2", ((TextView) first.findViewById(R.id.dayview_ListItems_No)).getText().toString());
        monday.performItemClick(first, 0, 0);
        assertEquals("高等数学\n王老师", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void dayItemsForBusyFreeAndMissingTimetable() throws Exception {
        openTimetablePage();
        // With no courses, every day lists 12 single periods, the last one numbered 12.
        assertEquals(12, dayPages().get(3).getAdapter().getCount());
        assertEquals(12, item(3, 11).get("no"));

        // Monday is busy in every row except rows 1 and 5, which are free; together these give the
        // eight labels below.
        AppConfig.courses.addAll(Collections.nCopies(7, row("课")));
        AppConfig.courses.set(1, row(FREE));
        AppConfig.courses.set(5, row(FREE));
        ViewRegistry.adapterRefresher.refreshAdapters();
        String[] numbers = {"1-2", "3", "4", "5-6", "7-8", "9", "10", "11"};
        assertEquals(numbers.length, dayPages().get(0).getAdapter().getCount());
        for (int i = 0; i < numbers.length; i++) {
            assertEquals(numbers[i], String.valueOf(item(0, i).get("no")));
        }
        // Item 6 is a free slot with its divider drawable.
        assertEquals(FREE, item(0, 6).get("course"));
        assertEquals(R.drawable.dayview_list_6, item(0, 6).get("dayView_ListItems_Divider"));
    }

    @Test
    public void timetableItemShowsPageAndNoticeOnFirstVisit() throws Exception {
        MainActivity main = openTimetablePage();
        DayViewPager pager = (DayViewPager) ViewRegistry.adapterRefresher;
        // The page opens on today's day.
        assertEquals(pager.getWeekOfDate(), pager.getCurrentItem());
        String title = ((TextView) main.findViewById(R.id.TitleTextView)).getText().toString();
        assertTrue(title.startsWith(WeekDays.dayNames[pager.getWeekOfDate()]));
        ViewGroup titleBar = (ViewGroup) main.findViewById(R.id.titleLayout);
        // The page adds a third child to the title bar, an ImageButton at index 2.
        assertTrue(titleBar.getChildAt(2) instanceof ImageButton);
        assertEquals(View.VISIBLE, main.findViewById(R.id.Imv_NoCourse).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.Imv_UpdateCourse).getVisibility());
        // When logged out, the first visit toasts an offline notice, and the load button shows
        // while the update button is gone.
        assertEquals("您当前处于离线状态,课表可能不是最新!\n若想更新课表,请先登录!", ShadowToast.getTextOfLatestToast());
        assertEquals(12, dayPages().get(6).getAdapter().getCount());

        // Returning to the page in the same activity neither repeats the toast nor adds another
        // title bar child.
        ShadowToast.reset();
        pick(main, 0);
        pick(main, 1);
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(3, titleBar.getChildCount());
        assertEquals(LayoutHolder.getTimeTableView(), ((ViewGroup) main.findViewById(R.id.mainLayout_right)).getChildAt(2));

        // When logged in on a fresh screen, the notice says the timetable may be out of date.
        AppConfig.loggedIn = true;
        openTimetablePage();
        assertEquals("课表未更新,可能不准确!\n若确定课表无变动,请无视我~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadingDialogIsCentredWithMessageAndAnimation() {
        AppConfig.loggedIn = true;
        // A session path the site does not know makes the load fail, so the dialog closes by
        // itself at the end.
        AppConfig.timetableUrl = site.url() + "/(none)/xskbcx.aspx";
        MainActivity main = openTimetablePage();
        main.findViewById(R.id.Imv_NoCourse).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog is centred, and its animation starts only once its window gains focus.
        assertEquals(Gravity.CENTER, dialog.getWindow().getAttributes().gravity);
        assertEquals("正在获取课表...", ((TextView) dialog.findViewById(R.id.TV_loadingmsg)).getText().toString());
        dialog.onWindowFocusChanged(true);
        assertTrue(((AnimationDrawable) dialog.findViewById(R.id.IV_loadingImage).getBackground()).isRunning());
        waitFor(() -> !dialog.isShowing());
    }
}
