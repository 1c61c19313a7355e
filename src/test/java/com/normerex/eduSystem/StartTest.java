/*
 * Robolectric tests of app start and of leaving the main screen. The splash screen reloads the
 * last student's stored timetable into AppConfig.courses and opens MainActivity after a delay.
 * Destroying MainActivity saves the logged-in number and clears the session.
 */
package com.normerex.eduSystem;

import static com.normerex.eduSystem.TestHelp.prefs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.normerex.gzuTeach.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.storage.TimetableDb;
import model.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() {
        AppConfig.reset();
        // reset leaves courses untouched, so the static list is cleared here as well.
        AppConfig.courses.clear();
    }

    @Test
    public void splashReloadsLastTimetableAndOpensMainScreenAfterTwoAndAHalfSeconds() {
        List<List<String>> rows = new ArrayList<>();
        // Seven rows of seven strings, with the first and last cells differing per row, so a
        // reordered load would fail the equality check.
        for (int i = 0; i < 7; i++) rows.add(Arrays.asList("a" + i, "b", "c", "d", "e", "f", "g" + i));
        TimetableDb db = new TimetableDb(RuntimeEnvironment.getApplication());
        // The table name joins TimeTable_Default_ with the number saved as lastStuNo, which the
        // splash uses to find the table.
        db.createTable("TimeTable_Default_2012001");
        db.insertRows("TimeTable_Default_2012001", rows);
        prefs().edit().putString("lastStuNo", "2012001").commit();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(rows, AppConfig.courses);
        assertEquals("版本: 1.0", ((TextView) splash.findViewById(R.id.TvVersion)).getText().toString());
        // Nothing has started by 2.4 s and MainActivity has started by 2.6 s, which bounds the
        // splash delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, splash.isFinishing());

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TestHelp.pick(main, 1);
        // With a timetable loaded, the load image is gone, while updating still needs a login.
        assertEquals(View.GONE, main.findViewById(R.id.Imv_NoCourse).getVisibility());
        main.findViewById(R.id.Imv_UpdateCourse).performClick();
        assertEquals("您尚未登录,请先登录!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingMainScreenKeepsLoggedInStudentAndClearsSession() {
        // When not logged in, destroying the screen saves no number.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        assertEquals(null, prefs().getString("lastStuNo", null));
        AppConfig.loggedIn = true;
        AppConfig.stuNo = "2012001";
        // When logged in, destroying the screen keeps the number as lastStuNo and resets the
        // session.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        assertEquals("2012001", prefs().getString("lastStuNo", null));
        assertEquals(null, AppConfig.stuNo);
        assertEquals(false, AppConfig.loggedIn);
    }

    @Test
    public void mainScreenShowsTitleBarOverHomePage() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("贵大课表", ((TextView) main.findViewById(R.id.TitleTextView)).getText().toString());
        ScrollView home = (ScrollView) main.findViewById(R.id.Home_ScrollView);
        // The home page's scroll content holds 12 children.
        assertEquals(12, ((ViewGroup) home.getChildAt(0)).getChildCount());
    }
}
