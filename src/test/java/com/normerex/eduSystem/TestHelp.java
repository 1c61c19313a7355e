/*
 * Static helpers shared by the Robolectric tests. startSite and stopSite bracket each test: the
 * first points AppConfig at the stub site and the second clears static state afterwards. waitFor
 * drives the main looper while background requests run, and the menu and login helpers build on
 * it. Every click that starts background work is therefore followed by a waitFor.
 */
package com.normerex.eduSystem;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.normerex.gzuTeach.R;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import model.AppConfig;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import school.SchoolSite;

/** Shared steps: the replacement school site, waiting on the main looper, a real login. */
public class TestHelp {
    /**
     * Set by startSite and read by tests for its URL and for the captcha codes it issued.
     */
    public static SchoolSite site;

    public static SchoolSite startSite() throws IOException {
        site = SchoolSite.start(0, Paths.get("stubs/school/students.txt"));
        AppConfig.serverUrl = site.url();
        return site;
    }

    public static void stopSite() {
        site.stop();
        // Clears both the session and the courses, so the next test starts logged out with no
        // timetable.
        AppConfig.reset();
        AppConfig.courses.clear();
    }

    /** The app's own preferences, where Login and MainActivity keep the student's fields. */
    public static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE, and the file name must match the one the app uses.
        return RuntimeEnvironment.getApplication().getSharedPreferences("mSharedPreferences", 0);
    }

    /** A loopback server that takes connections and never answers: reads on it time out. */
    public static ServerSocket silentServer() throws IOException {
        // Port 0 lets the system pick a free port. Connections complete in the backlog of 50
        // without any accept, so a client's read blocks until its timeout.
        return new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    /** A loopback port that nothing listens on: connects to it are refused. */
    public static ServerSocket closedPort() throws IOException {
        ServerSocket closed = silentServer();
        // getLocalPort still returns the bound port after close, so url works on the closed
        // socket.
        closed.close();
        return closed;
    }

    public static String url(ServerSocket server) {
        return "http://127.0.0.1:" + server.getLocalPort();
    }

    /** Runs the main looper until the condition holds, for 20 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        // Each round idles the main looper so posted results run, then sleeps 20 ms so background
        // threads can progress. It fails after 20 s.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Presses a dialog button and lets its click run on the main looper. */
    public static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen's content offset: 0 with the menu closed, maxLeftMargin with it open. */
    public static int margin(MainActivity main) {
        return ((FrameLayout.LayoutParams) main.contentView.getLayoutParams()).leftMargin;
    }

    /** Waits for the menu to slide open or closed, then for the slide's last steps to run out. */
    public static void slid(MainActivity main, boolean open) {
        waitFor(() -> margin(main) == (open ? main.maxLeftMargin : 0));
        // A waitFor on a time check acts as a sleep that keeps the main looper running for 50 ms
        // more.
        long end = System.currentTimeMillis() + 50;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Presses the title bar's menu button and waits for the menu to open or close. */
    public static void toggleMenu(MainActivity main, boolean open) {
        main.findViewById(R.id.IBtn_Title_Menu).performClick();
        slid(main, open);
    }

    /** As a person does: opens the menu, picks a page item (0 or 1) and waits for the menu to close. */
    public static void pick(MainActivity main, int item) {
        toggleMenu(main, true);
        ((ListView) main.findViewById(R.id.lv_menu)).performItemClick(null, item, item);
        slid(main, false);
    }

    /** Opens Login, waits for its captcha and types number, password and the captcha's code. */
    public static Login openLogin(String number, String password) {
        Login login = Robolectric.setupActivity(Login.class);
        // The captcha image appears only after the session page and the captcha have loaded, which
        // also sets sessionPath.
        waitFor(() -> login.iCodeImage.getDrawable() != null);
        login.etStuNo.setText(number);
        login.etPwd.setText(password);
        // The code typed is the one the site issued for this session, so the login passes the
        // captcha check.
        login.etICode.setText(site.captchaOf(AppConfig.sessionPath));
        return login;
    }

    /** Logs in through Login as a person would and waits for it to open the main screen. */
    public static Login logIn(String number, String password) {
        Login login = openLogin(number, password);
        login.findViewById(R.id.btnLogin).performClick();
        // Login finishes itself after a successful login.
        waitFor(login::isFinishing);
        return login;
    }
}
