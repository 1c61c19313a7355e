/*
 * OK-button handler for the dialog shown when a timetable fetch times out, holding the creating
 * task.
 */
package app.timetable;

import android.content.DialogInterface;

class TimeoutDialogListener implements DialogInterface.OnClickListener {
    final TimetableFetchTask task;

    TimeoutDialogListener(TimetableFetchTask timetableFetchTask) {
        task = timetableFetchTask;
    }

    public void onClick(DialogInterface dialog, int which)
    {
    }
}
