/*
 * Creates one parser and one fetch task bound to it; load starts that task, which AsyncTask allows
 * only once per loader.
 */
package app.timetable;

import android.content.Context;

import web.TimetableParser;

public class TimetableLoader {
    private TimetableFetchTask loadTask;
    private TimetableParser timetableData = new TimetableParser();

    public TimetableLoader(Context context){
        loadTask = new TimetableFetchTask(context, timetableData);
    }

    public void load(){
        loadTask.execute();
    }
}
