package com.normerex.eduSystem;

import android.content.DialogInterface;

class RetryListener implements DialogInterface.OnClickListener {
    final LoginHandler handler;

    RetryListener(LoginHandler h) {
        this.handler=h;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        ((Login)handler.loginRef.get()).fetchCaptchaImage();
    }

}
