/*
 * OK-button handler for the dialog shown when a timetable fetch fails; it keeps the task that
 * created it.
 */
package app.timetable;

import android.content.DialogInterface;

class ErrorDialogListener implements android.content.DialogInterface.OnClickListener {

    final TimetableFetchTask task;

    ErrorDialogListener(TimetableFetchTask timetableFetchTask) {
        task = timetableFetchTask;
    }

    public void onClick(DialogInterface dialog, int which)
    {
    }
}
