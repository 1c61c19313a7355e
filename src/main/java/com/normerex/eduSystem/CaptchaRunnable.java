/*
 * Downloads the captcha image from AppConfig.captchaUrl through the Login's shared client on a
 * worker thread and stores it in AppConfig.captchaImage. It then posts MSG_GETICODEOK to the
 * Login's handler, which reads the image back from AppConfig. The image must therefore be stored
 * before the message is sent.
 */
package com.normerex.eduSystem;

import android.os.Message;

import model.AppConfig;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Captcha waiting runnable
 *
 */
class CaptchaRunnable implements Runnable {
    final Login login;
    CaptchaRunnable(Login l){
        this.login=l;
    }
    @Override
    public void run() {
        try {
            AppConfig.captchaImage =login.api.fetchImage(AppConfig.captchaUrl);
            login.message = Message.obtain();
            login.message.arg1 = LoginHandler.MSG_GETICODEOK;
            login.handler.sendMessage(login.message);
        } catch (ConnectTimeoutException e) {
            login.message = Message.obtain();
            login.message.arg1 = LoginHandler.MSG_GETICODETIMEOUT;
            login.handler.sendMessage(login.message);
        } catch (SocketTimeoutException e) {
            login.message = Message.obtain();
            login.message.arg1 = LoginHandler.MSG_GETICODETIMEOUT;
            login.handler.sendMessage(login.message);
        } catch (TimeoutException e) {
            login.message = Message.obtain();
            login.message.arg1 = LoginHandler.MSG_GETICODETIMEOUT;
            login.handler.sendMessage(login.message);
        } catch (Exception e) {
            e.printStackTrace();
            login.message = Message.obtain();
            login.message.arg1 = LoginHandler.MSG_GETICODETIMEOUT;
            login.handler.sendMessage(login.message);
        }

    }
}
