/*
 * Dialog button handler that cancels the dialog and then ends the whole process with
 * System.exit(0).
 */
package com.normerex.eduSystem;

import android.content.DialogInterface;

//对话框点击退出
class CancelExitListener implements DialogInterface.OnClickListener {
    final Login login;
    CancelExitListener(Login l){
        this.login=l;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        System.exit(0);
    }

}
