/*
 * Callback interface that is told which view has just been shown.
 */
package app.registry.menu;

import android.view.View;

public interface ViewShownListener 
{
	void onViewShown(View view);
}
