package registry.empty;

/**
 * 接口。用于设置更新课表按钮的可见性。
 * 代表更新课表按钮的控件为{@code Imv_UpdateCourse}。
 */
public interface UpdateCourseView 
{
	/**
	 * Takes a View visibility constant.
	 */
	void setUpdateCourseVisibility(int visible);
}
