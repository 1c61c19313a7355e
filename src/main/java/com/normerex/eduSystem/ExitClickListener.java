/*
 * Exit button handler that kills the app's own process by its pid, without finishing the activity
 * first.
 */
package com.normerex.eduSystem;

import android.view.View;

/**
 * 监听退出按钮
 *
 */
class ExitClickListener implements View.OnClickListener {
    final Login login;

    ExitClickListener(Login l){
        this.login=l;
    }

    @Override
    public void onClick(View v) {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
