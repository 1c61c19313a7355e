/*
 * Holds static references to views and callbacks so classes can reach each other without direct
 * references. Every field starts null and is filled by the object that implements it. For example,
 * DayViewPager registers itself as adapterRefresher and listenerInitializer in its constructor,
 * and TimeTableView registers as noCourseView and updateCourseView, so readers must run after that
 * registration.
 */
package app.registry;

import app.registry.empty.NoCourseView;
import registry.empty.UpdateCourseView;
import registry.menu.MenuCloseListener;
import app.registry.menu.ViewHiddenListener;
import app.registry.menu.ViewShownListener;
import app.registry.refresh.AdapterRefreshable;
import app.registry.refresh.ListenerInitializer;
import app.registry.title.TitleLayoutProvider;
import app.registry.view.LayoutHost;
import app.registry.view.MenuViewProvider;
import app.registry.view.MenuWidthProvider;
import app.registry.view.MenuWidthProvider2;
import app.registry.view.TitleTextProvider;
import app.registry.view.ViewAdder;

public class ViewRegistry {

	public static MenuViewProvider menuButtonProvider;
	/**
	 * MenuLayoutListener reads this on the first pre-draw, so it must be set before then.
	 */
	public static MenuWidthProvider menuWidthProvider;
	public static MenuWidthProvider2 menuWidthProvider2;
	public static TitleTextProvider titleTextProvider;
	public static ViewAdder container;
	public static LayoutHost layoutHost;
	public static MenuCloseListener menuSlider;
	public static ViewHiddenListener viewHiddenListener;
	public static ViewShownListener viewShownListener;
	public static TitleLayoutProvider titleLayoutProvider;
	public static AdapterRefreshable adapterRefresher;
	public static ListenerInitializer listenerInitializer;
	public static NoCourseView noCourseView;
	public static UpdateCourseView updateCourseView;
}
