/*
 * Shows a course's details when an item in a day's list is clicked. It reads the text of that
 * row's course TextView and shows it in an AlertDialog titled 详细, with one 确定 button handled by
 * CourseDetailDialogListener.
 */
package myLayout.MainLayout.TimeTableLayout;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.normerex.gzuTeach.R;

class CourseItemClickListener implements AdapterView.OnItemClickListener 
{
	final DayViewPager pager;

	CourseItemClickListener(DayViewPager pager) 
	{
		super();
		this.pager = pager;
	}

	/**
	 * 生成 对应课程的文本框，点击课程item后，跳出 对应课程 的详细信息
	 * 
	 * @param v
	 * @param position
	 */
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) 
	{
		AlertDialog.Builder courseDetailDlgBuilder = new AlertDialog.Builder(
				pager.getContext());
		// Set title and message
		courseDetailDlgBuilder.setTitle("详细");
		// The message comes from the clicked row view v itself, not from the adapter data at
		// position, so it shows whatever that row currently displays.
		courseDetailDlgBuilder
				.setMessage(
						((TextView) v.findViewById(R.id.dayview_ListItems_Course))
								.getText()).setNeutralButton("确定",
						new CourseDetailDialogListener(CourseItemClickListener.this));

		courseDetailDlgBuilder.show();
	}

}
