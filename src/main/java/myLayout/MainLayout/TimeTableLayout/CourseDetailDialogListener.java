/*
 * Neutral button listener for the course detail dialog; its click body is empty, so the button
 * only closes the dialog.
 */
package myLayout.MainLayout.TimeTableLayout;

import android.content.DialogInterface;

class CourseDetailDialogListener implements DialogInterface.OnClickListener 
{
	final CourseItemClickListener itemClickListener;

	CourseDetailDialogListener(CourseItemClickListener listener) 
	{
		super();
		this.itemClickListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) { // 点击确定时，关闭对话框
	}
}
