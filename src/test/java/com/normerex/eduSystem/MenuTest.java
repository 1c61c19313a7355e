/*
 * Robolectric tests of the main screen's sliding menu. The button, a drag, a tap and the back key
 * each move the content's left margin between 0 and maxLeftMargin. Menu items swap pages, show
 * texts or end the process. Each gesture is built from raw MotionEvents sent to the content view,
 * and every slide is awaited on the main looper through TestHelp.
 */
package com.normerex.eduSystem;

import static com.normerex.eduSystem.TestHelp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.normerex.gzuTeach.R;

import model.AppConfig;
import myLayout.LayoutHolder;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @After
    public void tearDown() {
        // Tests set loggedIn and stuNo directly, so the static state is cleared after each test.
        AppConfig.reset();
    }

    /** Sends the content a gesture: down at the first x, then moves, then up at the last x when lift is set. */
    private static void touch(MainActivity main, boolean down, boolean lift, int... xs) {
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            // The first event is DOWN when down is set, the last is UP when lift is set, and the
            // rest are MOVE. So touch(main, true, true, 280, 280) is a tap, and touch(main, false,
            // true, 160) only lifts.
            int action = down && i == 0 ? MotionEvent.ACTION_DOWN : lift && i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Events are 10 ms apart at y 20, each with its given x.
            main.contentView.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, action, xs[i], 20, 0));
        }
    }

    private static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void menuSlidesByButtonDragTapAndBack() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertTrue(main.maxLeftMargin > 0);
        // The open menu leaves a strip of content as wide as the menu button showing.
        assertEquals(main.screenWidth - main.findViewById(R.id.IBtn_Title_Menu).getWidth(), main.maxLeftMargin);
        toggleMenu(main, true);
        toggleMenu(main, false);

        // Dragging from x 100 to 160 shifts the content by 60, so the margin follows the finger's
        // distance from the down point.
        touch(main, true, false, 100, 130, 160);
        assertEquals(60, margin(main));
        // Released at 60, below half the screen, the menu falls closed. Released at 180, above
        // half as checked below, it opens.
        touch(main, false, true, 160);
        slid(main, false);
        touch(main, true, false, 100, 130, 160, 190, 220, 250, 280);
        assertEquals(180, margin(main));
        assertTrue(margin(main) > main.screenWidth / 2 && margin(main) < main.maxLeftMargin);
        touch(main, false, true, 280);
        slid(main, true);
        // A tap on the content while the menu is open closes it.
        touch(main, true, true, 280, 280);
        slid(main, false);

        toggleMenu(main, true);
        // Back first closes an open menu; only a second back finishes the activity.
        back(main);
        slid(main, false);
        assertTrue(!main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void menuHeaderFollowsLoginState() {
        // When no one is logged in, the header shows the last saved number and a login prompt.
        prefs().edit().putString("lastStuNo", "2012009").commit();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("学号: 2012009", ((TextView) main.findViewById(R.id.tvStuNo)).getText().toString());
        assertEquals("您尚未登录,请登录!", ((TextView) main.findViewById(R.id.tvStuName)).getText().toString());
        View login = main.findViewById(R.id.Left_Btn_Login);
        // The login item starts Login and finishes the main screen.
        login.performClick();
        assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());

        AppConfig.loggedIn = true;
        AppConfig.stuNo = "2012001";
        main = Robolectric.setupActivity(MainActivity.class);
        // When logged in, the login item is hidden and the header shows AppConfig's number.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.Left_Btn_Login).getVisibility());
        assertEquals("学号: 2012001", ((TextView) main.findViewById(R.id.tvStuNo)).getText().toString());
    }

    @Test
    public void homeItemBringsBackHomePageAndClosesMenu() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Visiting the timetable first makes the home item restore the title, the two-child title
        // bar and the home layout at child index 2.
        pick(main, 1);
        pick(main, 0);
        assertEquals("贵大课表", ((TextView) main.findViewById(R.id.TitleTextView)).getText().toString());
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.titleLayout)).getChildCount());
        assertEquals(LayoutHolder.getMainLayoutHolder(), ((ViewGroup) main.findViewById(R.id.mainLayout_right)).getChildAt(2));
    }

    @Test
    public void labelItemsDoNothingDialogItemsShowTextsExitKills() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView menu = (ListView) main.findViewById(R.id.lv_menu);
        // Positions 2 and 3 are labels: no dialog appears and the page stays.
        menu.performItemClick(null, 2, 2);
        menu.performItemClick(null, 3, 3);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(LayoutHolder.getMainLayoutHolder(), ((ViewGroup) main.findViewById(R.id.mainLayout_right)).getChildAt(2));
        // Positions 4 and 5 open text dialogs from string resources; only position 6 kills the
        // process.
        menu.performItemClick(null, 4, 4);
        AlertDialog intro = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本介绍", shadowOf(intro).getTitle().toString());
        assertEquals(main.getString(R.string.Introduction), shadowOf(intro).getMessage().toString());
        menu.performItemClick(null, 5, 5);
        assertEquals(main.getString(R.string.ITellYou), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(!ShadowProcess.wasKilled(android.os.Process.myPid()));
        menu.performItemClick(null, 6, 6);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
