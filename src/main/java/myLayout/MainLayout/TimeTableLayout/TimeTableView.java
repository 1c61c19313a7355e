/*
 * Timetable screen that inflates its layout into itself and registers in ViewRegistry as
 * noCourseView and updateCourseView. It toggles two buttons in the main_TimeTable grid:
 * Imv_NoCourse loads a timetable when AppConfig.courses is empty, and Imv_UpdateCourse refreshes
 * it otherwise. setupActionButtons also adds a button to the registered container and sets the
 * title from DayViewPager's stored page. Both click handlers write the same courseLoader field.
 */
package myLayout.MainLayout.TimeTableLayout;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normerex.gzuTeach.R;

import app.timetable.TimetableLoader;
import model.AppConfig;
import model.WeekDays;
import app.registry.ViewRegistry;
import app.registry.empty.NoCourseView;
import registry.empty.UpdateCourseView;

public class TimeTableView extends LinearLayout implements NoCourseView,UpdateCourseView 
{
	private LinearLayout gridLayout;
	/**
	 * Set by the add and update click listeners each time they start a load, so a later click
	 * replaces it.
	 */
	TimetableLoader courseLoader;

	public TimeTableView(Context context) 
	{
		super(context);
		
		// The context is cast to Activity to get its inflater, so this view must be created with
		// an Activity.
		LayoutInflater mInflater = ((Activity)this.getContext()).getLayoutInflater();
		mInflater.inflate(R.layout.main_timetable_layout, this);
		
		ViewRegistry.noCourseView = this;
		ViewRegistry.updateCourseView = this;
		this.gridLayout = ((LinearLayout) findViewById(R.id.main_TimeTable));
		// When courses are already loaded, the load button starts hidden and disabled.
		if (!AppConfig.courses.isEmpty())
		{
			gridLayout.findViewById(R.id.Imv_NoCourse).setVisibility(View.GONE);
			gridLayout.findViewById(R.id.Imv_NoCourse).setEnabled(false);
		}
	}
	
	/**
	 * Needs layoutHost, container and titleTextProvider already registered. The title shows the
	 * stored page, e.g. page 2 shows dayNames[2].
	 */
	public void setupActionButtons() 
	{
		ViewRegistry.layoutHost.clearExtraView();
		ImageButton rview = (ImageButton) ((LayoutInflater)this.getContext().getSystemService(  
				Context.LAYOUT_INFLATER_SERVICE)).inflate(  
				R.layout.btn_timetable_rview, null);
		// The inflated rview button goes into the registered container; no click listener is set
		// on it here.
		ViewRegistry.container.addView(rview);
		
		int curpage=DayViewPager.getCurrentPage();
		((TextView)ViewRegistry.titleTextProvider.getTitleTextView()).setText(WeekDays.dayNames[curpage]);
		
		/*动态显示 “刷新课表”或者“加载课表”按钮*/
		if (AppConfig.courses.isEmpty()) 
		{
			gridLayout.findViewById(R.id.Imv_NoCourse).setVisibility(View.VISIBLE);
			gridLayout.findViewById(R.id.Imv_NoCourse).setEnabled(true);
			gridLayout.findViewById(R.id.Imv_NoCourse).setOnClickListener(new AddCourseClickListener(TimeTableView.this));
		} 
		else 
		{
			// This branch leaves the load button alone; the constructor already hid it when
			// courses existed at creation.
			gridLayout.findViewById(R.id.Imv_UpdateCourse).setVisibility(View.VISIBLE);
			gridLayout.findViewById(R.id.Imv_UpdateCourse).setEnabled(true);
			gridLayout.findViewById(R.id.Imv_UpdateCourse).setOnClickListener(new UpdateCourseClickListener(TimeTableView.this));
		}
	}
	
	@Override
	public void setNoCourseVisibility(int visible) 
	{
		// Hiding with GONE also disables the button, while other values change only visibility and
		// do not re-enable it.
		gridLayout.findViewById(R.id.Imv_NoCourse).setVisibility(visible);
		//Disable 控件，不可再被操作
		if (visible == View.GONE) 
		{
			gridLayout.findViewById(R.id.Imv_NoCourse).setEnabled(false);
		}
	}
	
	/**
	 * Unlike setNoCourseVisibility, this changes only visibility and leaves the enabled state as
	 * it is.
	 */
	public void setUpdateCourseVisibility(int visible)
	{
		gridLayout.findViewById(R.id.Imv_UpdateCourse).setVisibility(visible);
	}

	
}
