/*
 * Handles the OK button of the version introduction dialog opened from the menu, keeping the click
 * listener that built it.
 */
package myLayout.menu;

import android.content.DialogInterface;

class IntroDialogListener implements DialogInterface.OnClickListener {
    final MenuItemClickListener parentListener;

    IntroDialogListener(MenuItemClickListener parentListener) {
        this.parentListener = parentListener;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
