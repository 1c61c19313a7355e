package app.registry.empty;

/**
 * 接口。用于设置加载课表按钮的可见性。
 * 代表加载课表按钮的控件为{@code Imv_NoCourse}。
 * @see myLayout.MainLayout.TimeTableLayout.TimeTableView#setNoCourseVisibility(int) TimeTableView#setNoCourseVisibility(int)
 */
public interface NoCourseView 
{
	/**
	 * Takes a View visibility constant. TimeTableView also disables the button on GONE.
	 */
	void setNoCourseVisibility(int visible);
}
