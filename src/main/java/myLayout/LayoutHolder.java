/*
 * Static holder for one HomeView and one TimeTableView so other classes can reach them. Each
 * getter returns null until its setter has been called, and each set replaces the previous
 * reference.
 */
package myLayout;

import myLayout.MainLayout.home.HomeView;
import myLayout.MainLayout.TimeTableLayout.TimeTableView;

public class LayoutHolder
{
	private static HomeView mainLayoutHolder;
	private static TimeTableView timeTableView;

	public static HomeView getMainLayoutHolder() {
		return mainLayoutHolder;
	}

	public static void setMainLayoutHolder(HomeView mainLayoutHolder)
	{
		LayoutHolder.mainLayoutHolder = mainLayoutHolder;
	}

	public static TimeTableView getTimeTableView()
	{
		return timeTableView;
	}

	public static void setTimeTableView(TimeTableView timeTableView)
	{
		LayoutHolder.timeTableView = timeTableView;
	}
}
