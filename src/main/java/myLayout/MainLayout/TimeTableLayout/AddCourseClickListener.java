/*
 * Click handler for the load-timetable button. If AppConfig.loggedIn is false it shows a long
 * toast asking the user to log in; otherwise it stores a new TimetableLoader on the owner view and
 * calls load.
 */
package myLayout.MainLayout.TimeTableLayout;

import android.view.View;
import android.widget.Toast;

import app.timetable.TimetableLoader;
import model.AppConfig;

class AddCourseClickListener implements View.OnClickListener 
{
	final TimeTableView owner;
	AddCourseClickListener(TimeTableView owner)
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
