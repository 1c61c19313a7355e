package com.normerex.eduSystem;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.normerex.gzuTeach.R;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import model.AppConfig;
import org.robolectric.Robolectric;
import school.SchoolSite;

/** Shared steps: the replacement school site, waiting on the main looper, a real login. */
public class TestHelp {
    public static SchoolSite site;

    public static SchoolSite startSite() throws IOException {
        site = SchoolSite.start(0, Paths.get("stubs/school/students.txt"));
        AppConfig.serverUrl = site.url();
        return site;
    }

    public static void stopSite() {
        site.stop();
        AppConfig.reset();
        AppConfig.courses.clear();
    }

    /** A loopback server that takes connections and never answers: reads on it time out. */
    public static ServerSocket silentServer() throws IOException {
        return new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    public static String url(ServerSocket server) {
        return "http://127.0.0.1:" + server.getLocalPort();
    }

    /** Runs the main looper until the condition holds, for 20 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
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

    /** Opens Login, waits for its captcha and types number, password and the captcha's code. */
    public static Login openLogin(String number, String password) {
        Login login = Robolectric.setupActivity(Login.class);
        waitFor(() -> login.iCodeImage.getDrawable() != null);
        login.etStuNo.setText(number);
        login.etPwd.setText(password);
        login.etICode.setText(site.captchaOf(AppConfig.sessionPath));
        return login;
    }

    /** Logs in through Login as a person would and waits for it to open the main screen. */
    public static Login logIn(String number, String password) {
        Login login = openLogin(number, password);
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(login::isFinishing);
        return login;
    }
}
