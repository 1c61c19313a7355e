/*
 * Handles the OK button of the disclaimer dialog opened from the menu, keeping the click listener
 * that built it.
 */
package myLayout.menu;

import android.content.DialogInterface;

class DisclaimerDialogListener implements DialogInterface.OnClickListener {
    final MenuItemClickListener parentListener;

    DisclaimerDialogListener(MenuItemClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
