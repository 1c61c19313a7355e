/*
 * Login screen. onCreate installs a LoginHandler, and initViews then binds the widgets, restores
 * the saved number, password and remember flag, and starts the session fetch. The worker runnables
 * use the package-visible fields api, prefs, handler, message and the widgets. They report back
 * only through handler, whose messages drive the steps in order: session page, captcha, login.
 * onResume checks connectivity each time the screen comes back to the front.
 */
package com.normerex.eduSystem;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import app.dialog.LoadingDialogHelper;
import com.normerex.gzuTeach.R;
import web.NetworkChecker;
import web.SchoolHttpClient;

  //登陆界面
public class Login extends Activity{
	//视图
	private Button btnLogin,btnExit;
	EditText etStuNo,etPwd,etICode;
	CheckBox rememberPwdCheck;
	ImageView iCodeImage;
	//SharedPreferences
	SharedPreferences prefs;
	//会话
	SchoolHttpClient api;
	//消息
	Handler handler;
	/**
	 * A shared slot that each worker thread overwrites with a new Message.obtain() before sending.
	 * No value in it carries over from one message to the next.
	 */
	Message message;
	//加载框
	LoadingDialogHelper loadingDialog;
	// 初始化视图
	private void initViews() {
		//识别视图
		etStuNo = (EditText)findViewById(R.id.EtNo);
		etPwd = (EditText)findViewById(R.id.EtPwd);
		etICode = (EditText)findViewById(R.id.EtiCode);
		iCodeImage=(ImageView)findViewById(R.id.iCodeImage);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		btnExit = (Button) findViewById(R.id.btnExit);
		rememberPwdCheck = (CheckBox)findViewById(R.id.isRememberPwdCbx);
		//获取存储的学号和密码
		prefs = getSharedPreferences("mSharedPreferences", MODE_PRIVATE);
		//初始化会话为空
		api = new SchoolHttpClient();
		//填入学号
		etStuNo.setText(prefs.getString("stuNo",""));
		//填入密码
		etPwd.setText(prefs.getString("stuPwd", ""));
		//设置记住密码复选框
		rememberPwdCheck.setChecked(prefs.getBoolean("isRememberPwd",false));
		//加载新会话
		loadSession();
		//加载框
		loadingDialog = new LoadingDialogHelper(Login.this, "正在登陆...");
		//设置界面监听
		btnLogin.setOnClickListener(new LoginClickListener(Login.this));
		btnExit.setOnClickListener(new ExitClickListener(Login.this));
	}
	// 检查网络连接是否可用
		private void checkNetwork() {
			NetworkChecker networkChecker = new NetworkChecker(Login.this);
			// The dialog appears only when there is no connection. Because this runs in onResume,
			// coming back from the settings screen checks again and can show the dialog again.
			if (!(networkChecker.isConnected())) {
				showNetworkDialog();
			}
		}

		//显示网络不可用对话框
		private void showNetworkDialog() {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setTitle(R.string.notice);
			builder.setMessage(R.string.netWorkDialogMessage);
			builder.setPositiveButton(R.string.OK, new NetworkSettingsListener(Login.this));
			builder.setNegativeButton(R.string.Cancel, new CancelExitListener(Login.this));
			builder.show();
		}

	//加载新会话
	private void loadSession() {
		fetchSessionPage();    //开辟子线程加载识别码和会话
	}

	// 开辟子线程加载新的初始页面,获取新会话
    final void fetchSessionPage(){
    	InitPageRunnable initPageRunnable=new InitPageRunnable(Login.this);
    	// Each call starts its own thread. The handler calls this again whenever the session page
    	// times out.
    	new Thread(initPageRunnable).start();
    }
    // 开辟子线程加载新的验证码
    final void fetchCaptchaImage(){
        CaptchaRunnable captchaRunnable=new CaptchaRunnable(Login.this);
    	new Thread(captchaRunnable).start();
    }

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView. The handler is created before
		// initViews because initViews starts a worker that posts to it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		handler = new LoginHandler(Login.this);
		message = new Message();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// 检查网络连接是否可用
		checkNetwork();
		super.onResume();
	}

}
