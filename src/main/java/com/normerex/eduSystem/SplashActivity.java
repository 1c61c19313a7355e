/*
 * Start-up screen. onCreate goes full screen, then loadTimetable adds the app version to the label
 * and reads lastStuNo from preferences. If the table TimeTable_Default_ plus that number exists,
 * its rows replace AppConfig.courses, each as a list of seven cells in Weekday.values() order.
 * After 2.5 seconds, SplashToMainRunnable runs on the main thread.
 */
package com.normerex.eduSystem;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.TextView;

import model.AppConfig;
import app.storage.TimetableDb;
import com.normerex.gzuTeach.R;
import model.Weekday;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动时载入的Activity
 */
public class SplashActivity extends Activity {
	private SharedPreferences prefs;
    private TimetableDb timetableDb;
    private void loadTimetable(){
    	TextView tvVersion=(TextView)findViewById(R.id.TvVersion);
	    try{
	    //获取当前版本号
	    tvVersion.setText(tvVersion.getText()+getVersionName());
	    }
        catch(Exception e){
        	// A failed version lookup is only printed, and the label keeps its layout text.
        	e.printStackTrace();
        }
	prefs = getSharedPreferences("mSharedPreferences", MODE_PRIVATE);
	String lastStuNo=prefs.getString("lastStuNo", "");
	//打开数据库
	timetableDb = new TimetableDb(getApplicationContext());
	// For example, a saved number 12345 gives the table name TimeTable_Default_12345.
	String tableName = "TimeTable_Default_"+lastStuNo;
	//判断表是否存在
	if(timetableDb.tableExists(tableName)){
		Cursor tableCursor = timetableDb.queryAll(tableName);
		if (tableCursor!=null){
			// courses is cleared only when the table exists. Without the table, whatever courses
			// already held stays in place.
			AppConfig.courses.clear();
			while(tableCursor.moveToNext()){
				List row = new ArrayList();
				for(Weekday day:Weekday.values()){
					String cell=tableCursor.getString(tableCursor.getColumnIndex(day.toString()));
					row.add(cell);
				}
				AppConfig.courses.add(row);
			}
		}
		tableCursor.close();
	}
	// The database is closed before the delayed switch is posted.
	timetableDb.close();

	new Handler().postDelayed(
			new SplashToMainRunnable(SplashActivity.this), 2500);  //暂停2.5s
}
    //获取当前版本号
    private String getVersionName() throws PackageManager.NameNotFoundException
    {
    //获取包管理器
    PackageManager packageManager = getPackageManager();
    //getPackageName()当前包名
    PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
    return packInfo.versionName;
    }
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	//全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //查询数据库中的课表并加载
        loadTimetable();

    }

    @Override
    protected void onResume() {
    	super.onResume();
    }
}
