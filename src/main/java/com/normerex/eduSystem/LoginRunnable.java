/*
 * Runs the login on a worker thread by calling the shared client's login with the entered number,
 * password and captcha. On success it parses the student name from the client's last HTML, stores
 * number and name in AppConfig, updates the preferences, and posts MSG_LOGINOK. A false result or
 * any non-timeout exception posts MSG_LOGINFAIL, and the timeout exceptions post MSG_LOGINTIMEOUT.
 * The handler reads stuNo and stuName when it builds URLs, so both are set before the message is
 * sent.
 */
package com.normerex.eduSystem;

import android.content.SharedPreferences;
import android.os.Message;

import model.AppConfig;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

class LoginRunnable implements Runnable {
    private final String stuNo;
    private final String stuPwd;
    private final String iCode;
    final LoginClickListener loginClickListener;
    LoginRunnable(LoginClickListener l,String no, String pwd, String code) {
        this.loginClickListener=l;
        this.stuNo=no;
        this.stuPwd=pwd;
        this.iCode=code;
    }
    @Override
    public void run() {
        try {
            if (loginClickListener.login.api.login(stuNo, stuPwd, iCode)) {
                //获取学生姓名
                String stuName = loginClickListener.login.api.parseStudentName(loginClickListener.login.api.getHtml());
                //保存登陆用户信息
                AppConfig.stuNo = stuNo;
                AppConfig.stuName = stuName;
                //保留信息
                SharedPreferences.Editor editor = loginClickListener.login.prefs.edit();
                // When remember is checked, the number, password and flag are stored. Otherwise
                // the flag is cleared and the password removed, but any saved number stays, so
                // Login still fills it in next time.
                if (loginClickListener.login.rememberPwdCheck.isChecked()) {
                    editor.putString("stuNo",stuNo);
                    editor.putString("stuPwd",stuPwd);
                    editor.putBoolean("isRememberPwd", true);

                } else {
                    editor.putBoolean("isRememberPwd", false);
                    editor.remove("stuPwd");
                }
                //提交预设值
                editor.commit();
                //提示登陆成功
                loginClickListener.login.message = Message.obtain();
                loginClickListener.login.message.arg1 = LoginHandler.MSG_LOGINOK;
                loginClickListener.login.handler.sendMessage(loginClickListener.login.message);

            } else {
                loginClickListener.login.message = Message.obtain();
                loginClickListener.login.message.arg1 = LoginHandler.MSG_LOGINFAIL;
                loginClickListener.login.handler.sendMessage(loginClickListener.login.message);
            }
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            loginClickListener.login.message = Message.obtain();
            loginClickListener.login.message.arg1 = LoginHandler.MSG_LOGINTIMEOUT;
            loginClickListener.login.handler.sendMessage(loginClickListener.login.message);
        } catch (TimeoutException e) {
            e.printStackTrace();
            loginClickListener.login.message = Message.obtain();
            loginClickListener.login.message.arg1 = LoginHandler.MSG_LOGINTIMEOUT;
            loginClickListener.login.handler.sendMessage(loginClickListener.login.message);
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            loginClickListener.login.message = Message.obtain();
            loginClickListener.login.message.arg1 = LoginHandler.MSG_LOGINTIMEOUT;
            loginClickListener.login.handler.sendMessage(loginClickListener.login.message);
        } catch (Exception e) {
            e.printStackTrace();
            loginClickListener.login.message = Message.obtain();
            loginClickListener.login.message.arg1 = LoginHandler.MSG_LOGINFAIL;
            loginClickListener.login.handler.sendMessage(loginClickListener.login.message);
        }
    }
}
