/*
 * Robolectric tests that drive the Login screen against a stub school site, which is started
 * before each test and stopped after it. Each test opens Login and runs the main looper while the
 * session page and captcha are fetched in the background. It then types into the fields and
 * clicks, and checks dialogs, toasts, saved preferences, AppConfig fields and the next started
 * activity. Failure paths point AppConfig URLs at a closed port, at a silent server or at an
 * unknown session path, to produce refused connections, read timeouts and site errors.
 */
package com.normerex.eduSystem;

import static com.normerex.eduSystem.TestHelp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.TextView;

import com.normerex.gzuTeach.R;

import java.net.ServerSocket;
import java.net.Socket;

import model.AppConfig;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        startSite();
    }

    @After
    public void tearDown() {
        stopSite();
    }

    /**
     * The latest alert is null until one shows, so this loops the looper until the test's first
     * alert appears. Later waits compare against the previous alert instead.
     */
    private static AlertDialog waitForAlert() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String text(Login login, int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }

    @Test
    public void fillsSavedFieldsAndShowsSessionCaptcha() {
        // The saved number, password and remember flag are written first, so Login fills them back
        // in when it is created.
        prefs().edit().putString("stuNo", "2012001").putString("stuPwd", "gzu2012").putBoolean("isRememberPwd", true).commit();
        Login login = openLogin("2012001", "gzu2012");
        // The session path is a single parenthesised word, such as (abc1).
        assertTrue(AppConfig.sessionPath.matches("\\(\\w+\\)"));
        // The image view shows the very bitmap stored in AppConfig, and the stub captcha is 72
        // pixels wide.
        assertEquals(AppConfig.captchaImage, ((BitmapDrawable) login.iCodeImage.getDrawable()).getBitmap());
        assertEquals(72, AppConfig.captchaImage.getWidth());
        // A second Login reads the same preferences back into its fields and its check box.
        Login again = Robolectric.setupActivity(Login.class);
        assertEquals("2012001", text(again, R.id.EtNo));
        assertEquals("gzu2012", text(again, R.id.EtPwd));
        assertTrue(again.rememberPwdCheck.isChecked());
    }

    @Test
    public void noNetworkOffersSettings() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes NetworkChecker report offline, so Login asks at once whether
        // to open the settings.
        shadowOf(cm).setActiveNetworkInfo(null);
        Login login = Robolectric.setupActivity(Login.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前网络不可用,是否进行网络设置?", shadowOf(dialog).getMessage().toString());
        // The positive button starts the system settings screen.
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(login).getNextStartedActivity().getAction());
    }

    @Test
    public void emptyFieldsAreRefusedWithToasts() {
        Login login = openLogin("", "gzu2012");
        // Each case gives a number, a password, a captcha code and the expected toast. Only one
        // field is empty in each case, so each toast names that field.
        String[][] cases = {{"", "p", "1", "请输入学号!"}, {"2012001", "", "1", "请输入密码!"}, {"2012001", "p", "", "请输入验证码!"}};
        for (String[] c : cases) {
            login.etStuNo.setText(c[0]);
            login.etPwd.setText(c[1]);
            login.etICode.setText(c[2]);
            login.findViewById(R.id.btnLogin).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // Input that is refused never opens the loading dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void goodLoginOpensMainScreenWithStudent() {
        Login login = openLogin("2012001", "gzu2012");
        // With the remember box checked, a good login stores the password.
        login.rememberPwdCheck.setChecked(true);
        login.findViewById(R.id.btnLogin).performClick();
        // The loading dialog shows while the request runs and is closed before Login finishes.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(login::isFinishing);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("gzu2012", prefs().getString("stuPwd", null));
        assertEquals("张三", AppConfig.stuName);
        // Logging in again with the box cleared removes the stored password.
        Login again = openLogin("2012001", "gzu2012");
        again.rememberPwdCheck.setChecked(false);
        again.findViewById(R.id.btnLogin).performClick();
        waitFor(again::isFinishing);
        assertEquals(null, prefs().getString("stuPwd", null));
        // mainPageUrl joins the site address, the session path and the student number in this
        // shape.
        assertEquals(site.url() + "/" + AppConfig.sessionPath + "/xs_main.aspx?xh=2012001", AppConfig.mainPageUrl);
        // MainActivity fills its header from AppConfig's number and name.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("学号: 2012001", ((TextView) main.findViewById(R.id.tvStuNo)).getText().toString());
        assertEquals("姓名: 张三", ((TextView) main.findViewById(R.id.tvStuName)).getText().toString());
    }

    @Test
    public void refusedLoginShowsSiteMessageAndNewCaptcha() throws Exception {
        // The site refuses a wrong password. Login shows the site's message under a login-failed
        // title, clears the code field and stays logged out.
        Login login = openLogin("2012001", "wrong");
        login.findViewById(R.id.btnLogin).performClick();
        AlertDialog dialog = waitForAlert();
        assertEquals("密码错误！！", shadowOf(dialog).getMessage().toString());
        assertEquals("登录失败", shadowOf(dialog).getTitle().toString());
        assertEquals("", text(login, R.id.EtiCode));
        assertTrue(!AppConfig.loggedIn);
        // After a refusal, a new captcha is requested for the same session.
        waitFor(() -> site.captchaOf(AppConfig.sessionPath) != null);

        // An unknown session path and a refused connection both end in a login-failed alert with
        // an empty message.
        String[] failing = {site.url() + "/(none)", url(closedPort())};
        for (String page : failing) {
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            AppConfig.defaultPageUrl = page + "/default2.aspx";
            login.etICode.setText("1");
            login.findViewById(R.id.btnLogin).performClick();
            // The latest alert stays set between attempts, so each attempt waits for a different
            // one.
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
            assertEquals("登录失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            assertEquals("", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            // The first dialog shown in this test must be closed again after the failure.
            assertTrue(!ShadowDialog.getShownDialogs().get(0).isShowing());
        }
    }

    @Test
    public void sessionPageOrCaptchaErrorOffersRetryOrOffline() throws Exception {
        // With nothing listening at the server URL, the session page fails and the alert is titled
        // as a timeout.
        AppConfig.serverUrl = url(closedPort());
        Login login = Robolectric.setupActivity(Login.class);
        assertEquals("连接超时", shadowOf(waitForAlert()).getTitle().toString());
        // Pointing the captcha URL at the same dead address makes the retry fail too. The negative
        // button on the second alert then goes offline to MainActivity.
        AppConfig.captchaUrl = AppConfig.serverUrl + "/checkcode.aspx";
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        press(first, AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sessionPageTimeoutFetchesItAgain() throws Exception {
        // The silent server accepts the session page request but never answers. Once the request
        // is accepted, serverUrl is switched back to the site, so the repeated fetch after the
        // read timeout reaches the site and a captcha appears.
        try (ServerSocket silent = silentServer()) {
            AppConfig.serverUrl = url(silent);
            Login login = Robolectric.setupActivity(Login.class);
            Socket pending = silent.accept();
            AppConfig.serverUrl = site.url();
            waitFor(() -> login.iCodeImage.getDrawable() != null);
            pending.close();
        }
    }

    @Test
    public void captchaTimeoutOffersRetryOrOffline() throws Exception {
        Login login = openLogin("2012001", "gzu2012");
        // Kept so the retry can be pointed back at the working captcha.
        String captchaUrl = AppConfig.captchaUrl;
        try (ServerSocket silent = silentServer()) {
            AppConfig.captchaUrl = url(silent) + "/checkcode.aspx";
            login.fetchCaptchaImage();
            AlertDialog dialog = waitForAlert();
            assertEquals("连接超时", shadowOf(dialog).getTitle().toString());
            AppConfig.captchaUrl = captchaUrl;
            // Clearing the image proves that the retry fetched a new one.
            login.iCodeImage.setImageDrawable(null);
            press(dialog, AlertDialog.BUTTON_POSITIVE);
            waitFor(() -> login.iCodeImage.getDrawable() != null);

            // A second timeout is answered with the negative button, which opens MainActivity and
            // finishes Login.
            AppConfig.captchaUrl = url(silent) + "/checkcode.aspx";
            login.fetchCaptchaImage();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
            press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        }
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginTimeoutClearsCaptchaAndFetchesNewOne() throws Exception {
        Login login = openLogin("2012001", "gzu2012");
        try (ServerSocket silent = silentServer()) {
            // The login request goes to a server that never answers, so it times out.
            AppConfig.defaultPageUrl = url(silent) + "/default2.aspx";
            login.iCodeImage.setImageDrawable(null);
            login.findViewById(R.id.btnLogin).performClick();
            AlertDialog dialog = waitForAlert();
            assertEquals("登录超时!\n您的网络环境状况不佳,请稍后重试!", shadowOf(dialog).getMessage().toString());
        }
        // After the timeout, the code field is cleared, the loading dialog is closed and a new
        // captcha is fetched, while Login stays open.
        assertEquals("", text(login, R.id.EtiCode));
        assertTrue(!ShadowDialog.getShownDialogs().get(0).isShowing());
        waitFor(() -> login.iCodeImage.getDrawable() != null);
        assertTrue(!login.isFinishing());
    }

    @Test
    public void exitButtonKillsProcess() {
        Login login = Robolectric.setupActivity(Login.class);
        login.findViewById(R.id.btnExit).performClick();
        // Exit kills the process rather than only finishing the activity, and the shadow records
        // the kill.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
