/*
 * Retry button of the captcha-timeout dialog. It starts a new captcha download through the Login
 * held by the handler's weak reference.
 */
package com.normerex.eduSystem;

import android.content.DialogInterface;

class RetryListener implements DialogInterface.OnClickListener {
    final LoginHandler handler;

    RetryListener(LoginHandler h) {
        this.handler=h;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.loginRef.get().fetchCaptchaImage();
    }

}
