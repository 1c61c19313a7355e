/*
 * Opens system settings from the no-network dialog. On API levels above GINGERBREAD_MR1 it opens
 * the general settings screen, and on older ones the wireless settings. Login checks the network
 * again in onResume after the user returns.
 */
package com.normerex.eduSystem;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

//无网络设置监听事件
class NetworkSettingsListener implements DialogInterface.OnClickListener {
    final Login login;
    NetworkSettingsListener(Login l){
        this.login=l;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            login.startActivity(new Intent(Settings.ACTION_SETTINGS));
        } else {
            login.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
    }

}
