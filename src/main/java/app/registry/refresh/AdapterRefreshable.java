package app.registry.refresh;

/**
 * 接口。用于 刷新数据源 以及 重新设置适配器。
 * 即：创建每天的课表数据源 以及 为ViewPager设置设置适配器。
 * @see myLayout.MainLayout.TimeTableLayout.DayViewPager#refreshAdapters() 刷新适配器实际函数
 */
public interface AdapterRefreshable 
{
	/**
	 * Rebuilds each day's list from AppConfig.courses, then resets the pager adapter.
	 */
	void refreshAdapters();
}
