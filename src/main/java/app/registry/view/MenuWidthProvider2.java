package app.registry.view;

/**
 * Held as ViewRegistry.menuWidthProvider2; TitleBarLayout registers itself under it.
 */
public interface MenuWidthProvider2 
{
}
