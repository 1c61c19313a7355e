/*
 * Click handler for the refresh-timetable button with the same login check as the load button.
 * When AppConfig.loggedIn is false it shows a toast; otherwise it stores a fresh TimetableLoader
 * on the owner and calls load.
 */
package myLayout.MainLayout.TimeTableLayout;

import android.view.View;
import android.widget.Toast;

import app.timetable.TimetableLoader;
import model.AppConfig;

class UpdateCourseClickListener implements View.OnClickListener 
{
	final TimeTableView owner;
	UpdateCourseClickListener(TimeTableView owner) 
	{
		this.owner=owner;
	}

	@Override
	public void onClick(View v) 
	{
		if(!AppConfig.loggedIn)
		{
			Toast.makeText(owner.getContext(), "您尚未登录,请先登录!", Toast.LENGTH_LONG).show();
		}
		else
		{
			//Load Course
			owner.courseLoader = new TimetableLoader(owner.getContext());
			owner.courseLoader.load();
		}
	}
}
