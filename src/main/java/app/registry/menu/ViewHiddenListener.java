/*
 * Callback interface that is told which view has just been hidden.
 */
package app.registry.menu;

import android.view.View;

public interface ViewHiddenListener 
{
	void onViewHidden(View view);
}
