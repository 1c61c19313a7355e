/*
 * PagerAdapter over a fixed list of pre-built page views, holding the caller's list reference.
 * instantiateItem adds the view at that position to the pager and returns the view itself as the
 * key. That lets isViewFromObject compare by identity, and destroyItem removes that same view.
 */
package myLayout.MainLayout.TimeTableLayout;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class DayPagerAdapter extends PagerAdapter 
{
	final DayViewPager pager;

	public DayPagerAdapter(DayViewPager pager, List list) 
	{
		super();
		this.pager = pager;
		this.pageViews = list;
	}

	@Override
	public int getCount() 
	{
		return pageViews.size();
	}
	

	@Override
	public Object instantiateItem(View container, int position) 
	{
		((ViewPager) container).addView((View) pageViews.get(position), 0);
		return pageViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) 
	{
		container.removeView((View)pageViews.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) 
	{
		return view == object;
	}

	private List pageViews;
}
