package app.registry.refresh;

/**
 * 接口。初始化 主界面7天课表的Click事件 以及 ViewPager的滑动事件，
 * 并且设置页面切换到本周当天对应的那一天。
 * 7天课表页面滑动与上面标题的切换同步。
 * @see myLayout.MainLayout.TimeTableLayout.DayViewPager#initListeners()
 */
public interface ListenerInitializer 
{
	/**
	 * Call after the day pages exist; it also selects today's page.
	 */
	void initListeners();
}
