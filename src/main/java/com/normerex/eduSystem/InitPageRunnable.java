/*
 * On a worker thread, requests AppConfig.serverUrl and stores the redirect information that the
 * client returns in AppConfig.sessionPath. It then posts MSG_INITEDPAGEOK, and the handler uses
 * that path to build the page URLs and start the captcha download. Connect, socket and generic
 * timeouts post MSG_GETENCRYPTIONTIMEOUT instead.
 */
package com.normerex.eduSystem;

import android.os.Message;

import model.AppConfig;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * InitPage waiting runnable
 *
 */
class InitPageRunnable implements Runnable {
    final Login login;

    InitPageRunnable(Login l){
        this.login=l;
    }

    @Override
    public void run() {
        try {
            AppConfig.sessionPath =login.api.fetchRedirectMessage(AppConfig.serverUrl);
            login.message = Message.obtain();
            login.message.arg1 = LoginHandler.MSG_INITEDPAGEOK;
            login.handler.sendMessage(login.message);
        } catch (ConnectTimeoutException e) {
            login.message = Message.obtain();
            login.message.arg1 = LoginHandler.MSG_GETENCRYPTIONTIMEOUT;
            login.handler.sendMessage(login.message);
        } catch (SocketTimeoutException e) {
            login.message = Message.obtain();
            login.message.arg1 = LoginHandler.MSG_GETENCRYPTIONTIMEOUT;
            login.handler.sendMessage(login.message);
        } catch (TimeoutException e) {
            login.message = Message.obtain();
            login.message.arg1 = LoginHandler.MSG_GETENCRYPTIONTIMEOUT;
            login.handler.sendMessage(login.message);
        } catch (Exception e){
            e.printStackTrace();
            login.message = Message.obtain();
            login.message.arg1 = LoginHandler.MSG_GETICODETIMEOUT;
            login.handler.sendMessage(login.message);
        }
    }
}
