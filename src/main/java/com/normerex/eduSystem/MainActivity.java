/*
 * Main screen with a slide-out menu. A MenuView lies under a MainContentView in one FrameLayout,
 * and the menu is revealed by moving the content view's leftMargin between 0 and maxLeftMargin.
 * Touches on either view go through onTouch to a GestureDetector. onScroll drags the margin
 * directly, while taps, the Back key and a release after a drag start a MenuSlideTask with +30
 * (open) or -30 (close). maxLeftMargin starts at 0 and screenWidth is never assigned in this
 * class; both are package-visible.
 */
package com.normerex.eduSystem;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.registry.ViewRegistry;
import model.AppConfig;
import com.normerex.gzuTeach.R;
import myLayout.LayoutHolder;
import myLayout.MainLayout.home.HomeView;
import myLayout.MainLayout.TimeTableLayout.TimeTableView;
import myLayout.content.MainContentView;
import myLayout.menu.MenuView;

public class MainActivity extends Activity implements GestureDetector.OnGestureListener,
		View.OnTouchListener, AdapterView.OnItemClickListener {
	// 布局
	MenuView menuView;
	MainContentView contentView;
	private GestureDetector gestureDetector;

	// 菜单是否显示
	boolean menuShown = false;
	// 获取屏幕宽度
	int screenWidth;
	// contentView最大的左边距
	int maxLeftMargin = 0;
	private float scrollDelta;
	/**
	 * True only while a drag moves the margin inside its limits. It turns false when the margin
	 * reaches 0 or maxLeftMargin. onTouch snaps the menu on release only while it is true.
	 */
	private boolean isScrolling = false;
	boolean touchEnabled = true;
	// 捕捉点击的视图
	private View touchedView;

	 /**
	  * contentView must exist before setupPreDrawListener uses its tree observer. menuView is
	  * added before contentView so the content draws on top and hides the menu until its margin
	  * grows.
	  */
	 private void initLayouts() {
		 //获得布局
		 menuView=new MenuView(MainActivity.this);                     //获得菜单布局
		 contentView=new MainContentView(MainActivity.this);           //主内容
		 LayoutHolder.setMainLayoutHolder(new HomeView(MainActivity.this));  //初始化将主页作为显示视图
		 LayoutHolder.setTimeTableView(new TimeTableView(MainActivity.this)); //初始化课程表
		 //注册绘制前监听
		 setupPreDrawListener();
		 //调节菜单
		 ViewRegistry.menuSlider = new MenuToggleCallback(this);
		 //显示主界面
		 ViewRegistry.viewShownListener.onViewShown(LayoutHolder.getMainLayoutHolder());
		 //添加菜单和主内容视图
		 FrameLayout mainLayoutContainer = (FrameLayout) findViewById(R.id.mainLayout);
		 mainLayoutContainer.addView(menuView);
		 mainLayoutContainer.addView(contentView);
		 //监听TouchEvent事件
	     contentView.setOnTouchListener(this);
		 menuView.setOnTouchListener(this);
		 //注册菜单按钮点击事件
		 ViewRegistry.menuButtonProvider.getMenuButton().setOnClickListener(new MenuButtonClickListener(this));
		 //跳转到登陆界面的按钮的点击事件
		 View titleLayout = ViewRegistry.titleLayoutProvider.getTitleLayout();
		 Button btnLogin = (Button) titleLayout.findViewById(R.id.Left_Btn_Login);
		 btnLogin.setOnClickListener(new LoginRedirectListener(this));
		 //监听captures手势事件
		 gestureDetector = new GestureDetector(this);
		 // With long press off, a finger held still and then dragged keeps producing scroll
		 // callbacks instead of ending the gesture in onLongPress.
		 gestureDetector.setIsLongpressEnabled(false);
	 }
	 /**
	  * 水平滚动布局，模拟滑动效果
	  */
	private void scrollContent(float distanceX) {
		// 水平滚动
		isScrolling = true;
		scrollDelta = distanceX;
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView
				.getLayoutParams();
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		// distanceX is positive when the finger moves left, so subtracting it shrinks the margin.
		// For example, margin 100 with distanceX -20 (finger moving right) becomes 120, which is
		// then clamped to the range 0..maxLeftMargin.
		layoutParams.leftMargin -= scrollDelta;
		if (layoutParams.leftMargin >= maxLeftMargin) {
			isScrolling = false;
			layoutParams.leftMargin = maxLeftMargin;
		} else if (layoutParams.leftMargin < 0) {
			isScrolling = false;
			layoutParams.leftMargin = 0;
		}
		contentView.setLayoutParams(layoutParams);
	}
	//注册绘制前监听
	private void setupPreDrawListener() {
		contentView.getViewTreeObserver().addOnPreDrawListener(
				new MenuLayoutListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initLayouts();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 保存当前登陆学号
		if (AppConfig.loggedIn) {
			// The number is saved as lastStuNo before AppConfig.reset clears it. SplashActivity
			// and onResume can then still find this student's timetable table and number.
			SharedPreferences prefs = getSharedPreferences("mSharedPreferences", MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("lastStuNo", AppConfig.stuNo);
			editor.commit();
		}
		// 退出时清空用户缓存
		AppConfig.reset();
	}
	// 点击屏幕立刻停止滑动
	@Override
	public boolean onDown(MotionEvent e) {
		scrollDelta = 0;
		isScrolling = false;
		// Returning true makes onTouch report the down event as handled, so the view keeps
		// receiving the rest of the gesture.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
	//按键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the first Back press is handled here, and only while the menu is fully open: it
		// closes the menu instead of leaving. Every other key goes to the default handling.
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView
					.getLayoutParams();
			if (layoutParams.leftMargin >= maxLeftMargin) {
				MenuSlideTask menuSlideTask = new MenuSlideTask(this);
				menuSlideTask.execute(-30);
			} else {
				result = super.onKeyDown(keyCode, event);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}
    //点击登录后返回主界面，当前登录的学号姓名将被修改
	@Override
	protected void onResume() {
		View titleLayout = ViewRegistry.titleLayoutProvider.getTitleLayout();
		TextView tvStuNo = (TextView) titleLayout.findViewById(R.id.tvStuNo);
		TextView tvStuName = (TextView) titleLayout.findViewById(R.id.tvStuName);
		Button btnLogin = (Button) titleLayout.findViewById(R.id.Left_Btn_Login);
		if (AppConfig.loggedIn) {
			tvStuNo.setText("学号: " + AppConfig.stuNo);
			tvStuName.setText("姓名: " + AppConfig.stuName);
			// This runs on every return, so coming back from Login refreshes the title and hides
			// the login shortcut.
			btnLogin.setVisibility(View.INVISIBLE);
		} else {
			SharedPreferences prefs = getSharedPreferences("mSharedPreferences", MODE_PRIVATE);
			tvStuNo.setText("学号: " + prefs.getString("lastStuNo", ""));
			tvStuName.setText("您尚未登录,请登录!");
			btnLogin.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}
    //水平滚动
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		scrollContent(distanceX);
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}
 //实现捕捉手势动作
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (touchedView != null && touchedView == ViewRegistry.menuButtonProvider.getMenuButton()) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView
					.getLayoutParams();
			if (layoutParams.leftMargin >= 0) {
				// menu view slide out 请求关闭Menu
				MenuSlideTask menuSlideTask = new MenuSlideTask(this);
				menuSlideTask
						.execute(-30);
			} else {
				// menu view slide in 请求打开Menu
				MenuSlideTask menuSlideTask = new MenuSlideTask(this);
				menuSlideTask.execute(30);
			}
		} else if (touchedView != null && touchedView == contentView) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView
					.getLayoutParams();
			if (layoutParams.leftMargin >= maxLeftMargin) {
				// menu view slide out 请求关闭Menu
				MenuSlideTask menuSlideTask = new MenuSlideTask(this);
				menuSlideTask
						.execute(-30);
			}
		}
		return true;
	}

	// 监听captures手势事件
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		touchedView = v;
		if (MotionEvent.ACTION_UP == event.getAction()) {
			if (isScrolling) {
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView
						.getLayoutParams();
				// On release after a drag, the menu snaps to the nearer end. With screenWidth
				// 1080, for example, a release at margin 500 closes the menu and a release at 540
				// opens it.
				if (layoutParams.leftMargin < screenWidth / 2) {
					MenuSlideTask menuSlideTask = new MenuSlideTask(this);
					menuSlideTask
							.execute(-30);
				} else {
					MenuSlideTask menuSlideTask = new MenuSlideTask(this);
					menuSlideTask.execute(30);
				}
			}
		}
		return gestureDetector.onTouchEvent(event);
	}
}
