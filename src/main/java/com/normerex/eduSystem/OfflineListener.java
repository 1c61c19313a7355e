/*
 * Cancel button of the captcha-timeout dialog. It opens MainActivity without logging in and
 * finishes the Login activity, so Back does not lead back to it.
 */
package com.normerex.eduSystem;

import android.content.DialogInterface;
import android.content.Intent;

class OfflineListener implements DialogInterface.OnClickListener {
    final LoginHandler handler;

    OfflineListener(LoginHandler h){
        this.handler=h;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(handler.loginRef.get(), MainActivity.class);
        handler.loginRef.get().startActivity(intent);
        handler.loginRef.get().finish();
    }

}
