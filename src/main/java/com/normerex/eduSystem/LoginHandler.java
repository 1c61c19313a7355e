/*
 * Turns the arg1 codes posted by the worker runnables into UI steps and the next requests. It runs
 * on the thread that created it, Login's main thread, and holds the Login only through a weak
 * reference. A session success builds defaultPageUrl and captchaUrl and fetches the captcha. A
 * login success builds the main and timetable URLs and switches to MainActivity. A failure or
 * login timeout dismisses the loading dialog, clears the captcha field, shows a dialog and fetches
 * a new captcha.
 */
package com.normerex.eduSystem;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import model.AppConfig;
import com.normerex.gzuTeach.R;

import java.lang.ref.WeakReference;

/**
 * Message handler for login
 *
 */
class LoginHandler extends Handler {
    /**
     * These codes travel in Message.arg1, not in what, and each one must be distinct for the
     * switch to route it.
     */
    public static final int MSG_GETICODETIMEOUT = 0x001;
    public static final int MSG_GETICODEOK = 0x101;
    public static final int MSG_LOGINOK = 0x103;
    public static final int MSG_LOGINFAIL = 0x003;
    public static final int MSG_GETENCRYPTIONTIMEOUT = 0x002;
    public static final int MSG_INITEDPAGEOK = 0x0102;
    public static final int MSG_LOGINTIMEOUT = 0x203;
    WeakReference<Login> loginRef;

    public LoginHandler(Login login) {
        loginRef =new WeakReference<Login>(login);
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Once the Login activity has been garbage-collected, late replies from the worker threads
        // are dropped here.
        if (loginRef.get() == null) return;
        switch (msg.arg1) {
            case MSG_INITEDPAGEOK:
                AppConfig.defaultPageUrl = AppConfig.serverUrl + "/" + AppConfig.sessionPath +"/default2.aspx";
                AppConfig.captchaUrl = AppConfig.defaultPageUrl.replace("default2.aspx", "checkcode.aspx");
                loginRef.get().fetchCaptchaImage();
                break;
            case MSG_GETICODEOK:
                loginRef.get().iCodeImage.setImageBitmap(AppConfig.captchaImage);  //show the captcha image
                break;
            case MSG_GETICODETIMEOUT: {
                System.out.println("MSG_GETICODETIMEOUT");
                AlertDialog.Builder builder = new AlertDialog.Builder(loginRef.get());
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setTitle(R.string.Timeout);
                builder.setMessage(R.string.GetiCodeTimeoutMsg);
                builder.setPositiveButton(R.string.Retry, new RetryListener(this));
                builder.setNegativeButton(R.string.Cancel, new OfflineListener(this));
                builder.show();
                break;
            }
            case MSG_GETENCRYPTIONTIMEOUT: {
                System.out.println("MSG_GETENCRYPTIONTIMEOUT");
                loginRef.get().fetchSessionPage();
                break;
            }
            case MSG_LOGINOK:
                System.out.println("MSG_LOGINOK");
                loginRef.get().loadingDialog.dismiss();
                // These URLs reuse the session base path. They also read AppConfig.stuNo and
                // stuName, which LoginRunnable stores before it posts MSG_LOGINOK.
                AppConfig.mainPageUrl =AppConfig.defaultPageUrl.replace("default2.aspx",
                        "xs_main.aspx");
                AppConfig.mainPageUrl += "?xh=" + AppConfig.stuNo;
                AppConfig.timetableUrl=AppConfig.defaultPageUrl.replace("default2.aspx",
                        "xskbcx.aspx");
                AppConfig.timetableUrl+="?xh=" + AppConfig.stuNo+"&xm=" + AppConfig.stuName+"&gnmkdm=N121603";
                AppConfig.loggedIn = true;
                Intent intent = new Intent(loginRef.get(), MainActivity.class);
                loginRef.get().startActivity(intent);
                // finish takes Login off the back stack, so pressing Back in MainActivity does not
                // return here.
                loginRef.get().finish();
                break;
            case MSG_LOGINFAIL: {
                System.out.println("MSG_LOGINFAIL");
                loginRef.get().loadingDialog.dismiss();
                loginRef.get().etICode.setText("");
                AlertDialog.Builder builder = new AlertDialog.Builder(loginRef.get());
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setTitle(R.string.LoginFail);
                builder.setMessage(AppConfig.alertMessage);
                builder.setPositiveButton(R.string.OK, new OkListener(this));
                builder.show();
                AppConfig.loggedIn = false;
                // A new captcha is requested after every failure, and the entry field was cleared
                // above so the user types the new one.
                loginRef.get().fetchCaptchaImage();
                break;
            }
            case MSG_LOGINTIMEOUT: {
                loginRef.get().loadingDialog.dismiss();
                loginRef.get().etICode.setText("");
                AlertDialog.Builder builder = new AlertDialog.Builder(loginRef.get());
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setTitle(R.string.LoginFail);
                builder.setMessage(R.string.LoginTimeout);
                builder.setPositiveButton(R.string.OK, new DialogCloseListener(this));
                builder.show();
                loginRef.get().fetchCaptchaImage();
                break;
            }
            default:
                break;
        }
    }
}
