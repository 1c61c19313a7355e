/*
 * Fetches the timetable in the background and applies the result on the UI thread. onPreExecute
 * empties AppConfig.courses and shows a loading dialog. doInBackground runs fetchTimetable, which
 * reduces the outcome to a code: 1 for rows loaded, 0 for failure or an empty result, and 771 for
 * a timeout. onPostExecute passes that code to handleResult. On 1, handleResult replaces the
 * stored courses and the per-student database table, then refreshes the registered views. On 0 or
 * 771 it shows an error dialog.
 */
package app.timetable;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.normerex.gzuTeach.R;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

import app.dialog.LoadingDialogHelper;
import app.registry.ViewRegistry;
import app.storage.TimetableDb;
import model.AppConfig;
import web.TimetableParser;

public class TimetableFetchTask extends AsyncTask<Integer,Integer,Integer> {
    private LoadingDialogHelper dialog;
    private Context context;
    private TimetableParser data;

    public TimetableFetchTask(Context context,TimetableParser data){
        this.context=context;
        this.data=data;
        dialog = new LoadingDialogHelper(context,"正在获取课表...");
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();
        // The global list is emptied before the fetch starts, so the UI never mixes old rows with
        // new ones.
        if (!AppConfig.courses.isEmpty())AppConfig.courses.clear();
        dialog.show();
    }

    protected Integer fetchTimetable(Integer... params){
        try{
            data.loadCourses();
        }catch (TimeoutException | SocketTimeoutException| ConnectTimeoutException e){
            // All three timeout exception types fold into 771, which handleResult maps to the
            // timeout dialog rather than the generic error.
            return 771;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        // A request that succeeds but yields no rows returns 0, so the user sees the same dialog
        // as for a failed request.
        return (data.getCourses().isEmpty())?0:1;
    }

    protected void handleResult(Integer result){
        super.onPostExecute(result);
        switch (result){
            case 0:
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("错误").setMessage("获取课表失败!\n请检查您的网络连接是否正常!");
                builder.setNeutralButton(R.string.OK, new ErrorDialogListener(this));
                builder.show();
                break;
            case 1:
                Toast.makeText(context,"获取成功!",Toast.LENGTH_SHORT).show();
                AppConfig.courses.clear();
                // After this, AppConfig.courses is the parser's own list object, not a copy.
                AppConfig.courses=data.getCourses();
                TimetableDb db=new TimetableDb(context);
                // One table per student, e.g. student "2012001" gives "TimeTable_Default_2012001".
                String table_name="TimeTable_Default_"+AppConfig.stuNo;
                // Clearing, then creating, then inserting rewrites the student's table with only
                // the rows just fetched.
                db.clearTable(table_name);
                db.createTable(table_name);
                db.insertRows(table_name,AppConfig.courses);
                db.close();
                ViewRegistry.adapterRefresher.refreshAdapters();
                ViewRegistry.noCourseView.setNoCourseVisibility(View.GONE);
                break;
            case 771:
                AlertDialog.Builder builder1=new AlertDialog.Builder(context);
                builder1.setTitle("哎哟喂~超时啦!").setMessage("获取课表超时!\n您的网络环境状况不佳,请稍后重试!");
                builder1.setNeutralButton(R.string.OK, new TimeoutDialogListener(this));
                builder1.show();
                break;
        }
        // Runs after every branch, so the loading dialog closes whatever the result was.
        dialog.dismiss();
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        return fetchTimetable(params);
    }

    @Override
    protected void onPostExecute(Integer result){
        handleResult(result);
    }
}
