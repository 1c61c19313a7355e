/*
 * ViewPager of seven day pages, each a ListView of timetable rows built from AppConfig.courses.
 * The attribute constructor registers the pager in ViewRegistry as adapterRefresher and
 * listenerInitializer, then inflates the seven pages. refreshAdapters fills each list and resets
 * the pager adapter, and initListeners attaches the item and page listeners and jumps to today's
 * page. Both methods use dayViews, so they need the attribute constructor to have run. The static
 * currentPage is shared with DayPageChangeListener and TimeTableView.
 */
package myLayout.MainLayout.TimeTableLayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.normerex.gzuTeach.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.AppConfig;
import app.registry.ViewRegistry;
import app.registry.refresh.AdapterRefreshable;
import app.registry.refresh.ListenerInitializer;

/**
 * 主界面7天课表翻页选择器，负责读取课程表信息并能够动态的进行
 * 页面之间的来回滑动。 并且也可以将新的课表信息更新到各个页面上，
 * 使得主界面能够实时显示课表信息。
 */
public class DayViewPager extends android.support.v4.view.ViewPager implements
		AdapterRefreshable, ListenerInitializer 
{

	/**
	 * Page views indexed by day, 0 for Monday to 6 for Sunday, filled by initViews.
	 */
	private List dayViews;
	/**
	 * 表明当前页面数，设置最上方标题文本时需要。
	 */
	static int currentPage=0;

	/**
	 * This path neither registers the pager nor builds the pages, so dayViews stays null here.
	 */
	public DayViewPager(Context context) 
	{
		super(context);
	}

	public DayViewPager(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		// Registration lets other classes trigger refreshAdapters and initListeners through
		// ViewRegistry without holding this pager.
		ViewRegistry.adapterRefresher = DayViewPager.this;
		ViewRegistry.listenerInitializer = DayViewPager.this;
		initViews();
	}

	/**
	 * 根据{@link model.AppConfig#courses AppConfig.courses}信息创建7天课表数据源
	 * 
	 * @param day 表明的课表数据的那一天。取值范围：0-6
	 * @return 返回 创建好的课表数据源
	 */
	@SuppressWarnings("unchecked")
	private List buildCourseItems(int day)
	{
		List coursePerDay = new ArrayList();
		Map course;
		// With data, each element i of AppConfig.courses is a time slot and its element at day is
		// that day's entry; with no data, the else branch emits twelve free rows numbered 1 to 12.
		if (!AppConfig.courses.isEmpty())
		{
			for (int i = 0; i < AppConfig.courses.size(); i++)
			{
				course = new HashMap();
				// A busy slot gives one row labelled with its section range. For example, slot 2
				// holding a course gives no = 5-6 and icon dividerIcons[2]; for busy rows, no is a
				// String.
				if (!((String) ((List) AppConfig.courses.get(i)).get(day)).equals("空闲时间"))
				{
					switch (i) {
					case 0:
						course.put("no", "1-2");
						break;
					case 1:
						course.put("no", "3-4");
						break;
					case 2:
						course.put("no", "5-6");
						break;
					case 3:
						course.put("no", "7-8");
						break;
					case 4:
						course.put("no", "9");
						break;
					case 5:
						course.put("no", "10");
						break;
					case 6:
						course.put("no", "11");
						break;

					}
					course.put("dayView_ListItems_Divider", dividerIcons[i]);
					course.put("course", ((List) AppConfig.courses.get(i)).get(day));
					coursePerDay.add(course);
				}
				else
				{
					// Free slots 0 to 3 each expand into two rows with Integer numbers. For
					// example, free slot 1 gives rows 3 and 4 with icons 2 and 3, so a free
					// section pair takes two list rows while a course takes one.
					switch (i)
					{
					case 0:
						course.put("no", 1);
						course.put("dayView_ListItems_Divider", dividerIcons[0]);
						course.put("course", "空闲时间");
						coursePerDay.add(course);
						course = new HashMap();
						course.put("no", 2);
						course.put("dayView_ListItems_Divider", dividerIcons[1]);
						course.put("course", "空闲时间");
						coursePerDay.add(course);
						break;

					case 1:
						course.put("no", 3);
						course.put("dayView_ListItems_Divider", dividerIcons[2]);
						course.put("course", "空闲时间");
						coursePerDay.add(course);
						course = new HashMap();
						course.put("no", 4);
						course.put("dayView_ListItems_Divider", dividerIcons[3]);
						course.put("course", "空闲时间");
						coursePerDay.add(course);
						break;

					case 2:
						course.put("no", 5);
						course.put("dayView_ListItems_Divider", dividerIcons[4]);
						course.put("course", "空闲时间");
						coursePerDay.add(course);
						course = new HashMap();
						course.put("no", 6);
						course.put("dayView_ListItems_Divider", dividerIcons[5]);
						course.put("course", "空闲时间");
						coursePerDay.add(course);
						break;

					case 3:
						course.put("no", 7);
						course.put("dayView_ListItems_Divider", dividerIcons[6]);
						course.put("course", "空闲时间");
						coursePerDay.add(course);
						course = new HashMap();
						course.put("no", 8);
						course.put("dayView_ListItems_Divider", dividerIcons[7]);
						course.put("course", "空闲时间");
						coursePerDay.add(course);
						break;
					// A free slot from 4 up gives one row numbered i + 5. For example, slot 4
					// gives 9, slot 5 gives 10 and slot 6 gives 11, matching the busy labels for
					// those slots.
					default:
						course.put("no", i + 5);
						// For slots above 12, the icon index is shifted back by 12.
						if (i > 12) {
							course.put("dayView_ListItems_Divider",
									dividerIcons[i - 12]);
						} else {
							course.put("dayView_ListItems_Divider", dividerIcons[i]);
						}
						course.put("course", "空闲时间");
						coursePerDay.add(course);
						break;
					}
				}
			}
		}
		else
		{
			// The loop runs from 1 to the icon count, so the row number starts at 1 while the icon
			// index starts at 0.
			for (int i = 1; i < dividerIcons.length + 1; i++)
			{
				course = new HashMap();
				course.put("no", i);
				course.put("dayView_ListItems_Divider", dividerIcons[i - 1]);
				course.put("course", "空闲时间");
				coursePerDay.add(course);
			}
		}

		return coursePerDay;
	}

	/**
	 * 7天课表数据源图表 {@code int[]=new int[12]}
	 */
	private int[] dividerIcons =
	{ R.drawable.dayview_list_1, R.drawable.dayview_list_2,
			R.drawable.dayview_list_3, R.drawable.dayview_list_4,
			R.drawable.dayview_list_5, R.drawable.dayview_list_6,
			R.drawable.dayview_list_7, R.drawable.dayview_list_8,
			R.drawable.dayview_list_9, R.drawable.dayview_list_10,
			R.drawable.dayview_list_11, R.drawable.dayview_list_12, };

	/**
	 * 为7天各创建一个列表页面，并设置ViewPager的适配器
	 */
	private void initViews() 
	{
		dayViews = new ArrayList();
		LayoutInflater inflater = (LayoutInflater) this.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// One page per weekday with Monday at index 0, matching getWeekOfDate and the dayNames
		// indexing in DayPageChangeListener.
		for (int i = 0; i < 7; i++)
		{
			// Inflated without a parent so the pager adapter can attach each page itself;
			// refreshAdapters casts each page to ListView, so the layout's root must be one.
			dayViews.add(inflater
					.inflate(R.layout.dayview_listview, null));
		}
		// The pages start with no list adapters, so rows appear only after refreshAdapters runs.
		this.setAdapter(new DayPagerAdapter(this, dayViews));
	}

	/**
	 * 返回当前7天课表翻页选择器的当前页数
	 * @return , int , 当前页数
	 */
	public static int getCurrentPage() {
		return currentPage;
	}
	
	/**
	 *  设置当前7天课表翻页选择器的当前页数
	 * @param i 当前页数
	 */
	public static void setCurrentPage(int i) 
	{
		DayViewPager.currentPage = i;
	}

	/** 
	 * {@linkplain AdapterRefreshable} 接口的实际函数，重新设置各个页面(7天)的ListView的适配器以及ViewPager的适配器
	 */
    @Override
	public void refreshAdapters() 
    {
		// buildCourseItems(i) gives page i its day's entries. The three keys map in order to the
		// number, divider and course views of each row.
		for (int i = 0; i < dayViews.size(); i++) 
		{
			((ListView) dayViews.get(i)).setAdapter(new SimpleAdapter(
					getContext(), buildCourseItems(i),
					R.layout.dayview_listitems, new String[]
					{ "no", "dayView_ListItems_Divider", "course" }, new int[]
					{ R.id.dayview_ListItems_No,
							R.id.dayview_ListItems_VDivider,
							R.id.dayview_ListItems_Course }));
		}
		// A fresh DayPagerAdapter makes the pager repopulate its pages around the refreshed lists.
		this.setAdapter(new DayPagerAdapter(this, dayViews));
	}

    /** 
	 * {@linkplain ListenerInitializer} 接口的实际函数，初始化 主界面7天课表的Click事件 以及
	 * ViewPager的滑动事件， 并且设置页面切换到本周当天对应的那一天。
	 * 7天课表页面滑动与上面标题的切换同步。
	 */
    @Override
	public void initListeners() 
    {
		for (int i = 0; i < dayViews.size(); i++) 
		{
			((ListView) dayViews.get(i)).setOnItemClickListener(new CourseItemClickListener(DayViewPager.this));
		}
		// Attached before setCurrentItem, so the jump to today can update the title through the
		// listener when the page changes.
		this.setOnPageChangeListener(new DayPageChangeListener(DayViewPager.this));
		//设置页面切换到本周当天对应的那一天，即:滑动到今天。
		this.setCurrentItem(getWeekOfDate()); // 默认选项
	}

    // 今天是星期几：星期一为0，星期日为6
    final int getWeekOfDate()
    {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Subtracting 2 gives Monday 0
        // through Saturday 5 and Sunday -1, which is mapped to 6. For example, Thursday is 5 - 2 =
        // 3.
        int wday=0 ;
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(System.currentTimeMillis()));
        wday=c.get(Calendar.DAY_OF_WEEK) - 1 ;wday-=1;
        if (wday==-1) {
            wday=6;
        }
        
        return wday;
    }
	

}
