/*
 * OK handler of the login-failed dialog. Its onClick does nothing, so pressing OK only closes the
 * dialog.
 */
package com.normerex.eduSystem;

import android.content.DialogInterface;

class OkListener implements DialogInterface.OnClickListener {
    final LoginHandler handler;

    OkListener(LoginHandler h){
        this.handler =h;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
