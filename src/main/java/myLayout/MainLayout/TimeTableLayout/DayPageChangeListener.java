/*
 * Keeps the title in step with the pager. When a page is selected, it stores the index in the
 * static DayViewPager.currentPage and writes that day's name from WeekDays.dayNames to the
 * registered title view. The scroll callbacks are left empty.
 */
package myLayout.MainLayout.TimeTableLayout;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import model.WeekDays;
import app.registry.ViewRegistry;

/**
 *  此监听器的目的：主界面课表最上方标题文本的设置和更新。
 * @see model.WeekDays
 */
class DayPageChangeListener implements ViewPager.OnPageChangeListener 
{
	final DayViewPager pager;

	DayPageChangeListener(DayViewPager pager) 
	{
		super();
		this.pager = pager;
	}

	@Override
	public void onPageScrollStateChanged(int i) 
	{
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) 
	{
	}

	/**
	 * 页面一经切换，就会将当前页面更新到 {@link DayViewPager#currentPage currentPage}
	 * , 并动态显示最上方标题文本来让学生知道是星期几的课程表
	 */
	@Override
	public void onPageSelected(int page) 
	{
		DayViewPager.currentPage = page;//更新当前页面
		TextView titleText = (TextView) ViewRegistry.titleTextProvider.getTitleTextView();

		// For example, on a Wednesday getWeekOfDate returns 2, so selecting page 2 shows
		// dayNames[2] followed by (今日), while any other page shows the plain name.
		if(pager.getWeekOfDate() == page)
		{
			titleText.setText(WeekDays.dayNames[page] + "(今日)");
		}
		else
		{
			titleText.setText(WeekDays.dayNames[page]);
		}
	}
}
