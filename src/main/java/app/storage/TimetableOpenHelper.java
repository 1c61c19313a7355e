/*
 * Android open helper for the timetable file, at version 1. It creates no tables and does nothing
 * on upgrade, so a new database stays empty until TimetableDb adds tables to it.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the timetable database. Its tables are made by TimetableDb, one per student.
 */
public class TimetableOpenHelper extends SQLiteOpenHelper {

    public TimetableOpenHelper(Context context) {
        super(context, "timetable.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
