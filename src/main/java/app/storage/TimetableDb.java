/*
 * Creates, fills, clears and reads SQLite tables whose names the caller passes in. Every table has
 * seven text columns named after the Weekday constants, Monday to Sunday. A caller creates a
 * table, inserts rows, then checks it with tableExists before reading it with queryAll. Each
 * method asks the single helper for a database on every call, and close releases that helper.
 */
package app.storage;

import android.content.Context;
import android.database.Cursor;

import model.Weekday;

import java.util.List;

/**
 * TimeTable数据库基础类,封装了常见的数据库操作函数
 * 表名由外部指定
 */
public class TimetableDb {
	private TimetableOpenHelper helper;
	/**
	 * 初始化数据库
	 */
	public TimetableDb(Context context) {
		helper = new TimetableOpenHelper(context);
	}

	/**
	 * 关闭数据库
	 */
	public void close() {
		helper.close();
	}

	/**
	 * IF NOT EXISTS lets this run on every start without failing. The column order here is the
	 * order that insertRows binds values in.
	 */
	public void createTable(String TableName){
		String sql = "create table IF NOT EXISTS "+TableName+"("
				+ Weekday.Monday.toString()+" text,"
				+ Weekday.Tuesday.toString()+" text,"
				+ Weekday.Wednesday.toString()+" text,"
				+ Weekday.Thursday.toString()+" text,"
				+ Weekday.Friday.toString()+" text,"
				+ Weekday.Saturday.toString()+" text,"
				+ Weekday.Sunday.toString()+" text);";
		helper.getWritableDatabase().execSQL(sql);
	}

	/**
	 * Each element of rows must itself be a List whose indexes 0 to 6 hold Monday to Sunday. Every
	 * row is a separate insert, so a row with fewer than seven entries throws only after the
	 * earlier rows are already stored.
	 */
	public void insertRows(String TableName,List rows){
		for(int i = 0;i<rows.size();i++){
			String sql = "insert into "+TableName+"("
					+Weekday.Monday.toString()+","
					+Weekday.Tuesday.toString()+","
					+Weekday.Wednesday.toString()+","
					+Weekday.Thursday.toString()+","
					+Weekday.Friday.toString()+","
					+Weekday.Saturday.toString()+","
					+Weekday.Sunday.toString()+") values(?,?,?,?,?,?,?)";
			Object[] bindArgs = {
					((List)rows.get(i)).get(0),((List)rows.get(i)).get(1),((List)rows.get(i)).get(2),
					((List)rows.get(i)).get(3),((List)rows.get(i)).get(4),((List)rows.get(i)).get(5),((List)rows.get(i)).get(6)
			};
			helper.getWritableDatabase().execSQL(sql, bindArgs);
		}
	}

	/**
	 * The existence check makes clearing a missing table do nothing. delete removes the rows but
	 * keeps the table.
	 */
	public void clearTable(String TableName){
		if(tableExists(TableName)){
			String sql = "delete from " + TableName + ";";
			helper.getWritableDatabase().execSQL(sql);
		}
	}

	public Cursor queryAll(String TableName){
		String sql = "select * from " + TableName + ";";
		return helper.getReadableDatabase().rawQuery(sql, null);
	}

	/**
	 * Looks up the trimmed name among sqlite_master entries of type table and returns true only
	 * when the count is above zero. A null name returns false without running a query.
	 */
	public boolean tableExists(String tableName) {
		boolean result = false;
		if (tableName == null) {
			return result;
		}
		Cursor cursor = null;
		try {
			String sql = "select count(*) as c from Sqlite_master  where type ='table' "
					+ "and name =? ";
			cursor = helper.getReadableDatabase().rawQuery(sql, new String[]{tableName.trim()});
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return result;
	}

}
