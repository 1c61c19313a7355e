/*
 * Dialog button listener whose click does nothing beyond the dialog's own dismissal; it keeps a
 * reference to its LoginHandler.
 */
package com.normerex.eduSystem;

import android.content.DialogInterface;

class DialogCloseListener implements DialogInterface.OnClickListener
{

    final LoginHandler owner;

    DialogCloseListener(LoginHandler handler)
    {
        super();
        owner = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
