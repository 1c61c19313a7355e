/*
 * Runnable that opens MainActivity from the splash screen and then finishes SplashActivity, so
 * pressing back on the main screen does not return to the splash.
 */
package com.normerex.eduSystem;

import android.content.Intent;

class SplashToMainRunnable implements Runnable {
    
    final SplashActivity activity;        
    
    SplashToMainRunnable(SplashActivity activity) {
        
        super();
        
        this.activity=activity;
    }

    @Override
    public void run() {
        // 生成一个要跳转的Intent
        Intent intent = new Intent(activity, MainActivity.class);
        // 启动主页Activity
        activity.startActivity(intent);
        // 结束欢迎页
        activity.finish();
    }

}
