/*
 * Interface with a single method that hands out a title layout view.
 */
package app.registry.title;

import android.view.View;

public interface TitleLayoutProvider {

	View getTitleLayout();

}
