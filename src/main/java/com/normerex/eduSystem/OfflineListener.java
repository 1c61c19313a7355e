package com.normerex.eduSystem;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

class OfflineListener implements DialogInterface.OnClickListener {
    final LoginHandler handler;

    OfflineListener(LoginHandler h){
        this.handler=h;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent((Context)handler.loginRef.get(), MainActivity.class);
        ((Login)handler.loginRef.get()).startActivity(intent);
        ((Login)handler.loginRef.get()).finish();
    }

}
