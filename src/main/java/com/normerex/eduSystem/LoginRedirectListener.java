/*
 * Click listener that starts the Login activity and then finishes MainActivity, so going back from
 * the login screen does not return to the main screen.
 */
package com.normerex.eduSystem;

import android.content.Intent;
import android.view.View;

class LoginRedirectListener implements View.OnClickListener 
{

	final MainActivity activity;

	LoginRedirectListener(MainActivity activity) {

		super();

		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity.getApplicationContext(), Login.class);
		// 跳转到登录页
		activity.startActivity(i);
		// 关闭主页
		activity.finish();
	}
}
