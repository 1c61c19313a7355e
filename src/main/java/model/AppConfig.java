/*
 * Static fields that last across activities in one process. Each screen writes the URLs and
 * student fields it learns, and later screens and tasks read them.
 */
package model;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's static session state, shared by the login screen, the main screen and the timetable
 * task. courses holds one row per period block, each a List of seven day strings.
 */
public class AppConfig {
    // Address of the school web site; a run or a test may point it elsewhere.
    public static String serverUrl = "http://203.0.113.10:8888";
    /**
     * Login shows this same bitmap object in its image view.
     */
    public static Bitmap captchaImage;
    public static String sessionPath;
    public static String defaultPageUrl;
    public static String captchaUrl;
    public static String mainPageUrl;
    public static String timetableUrl;
    public static String stuNo;
    public static String stuName;
    public static String alertMessage;
    public static boolean loggedIn = false;
    /**
     * A raw List of Lists of Strings. reset leaves it alone, so callers and tests must clear it
     * themselves.
     */
    public static List courses = new ArrayList();

    /**
     * Clears the logged-in student's session; serverUrl and the loaded timetable stay.
     */
    public static void reset() {
        captchaImage = null;
        sessionPath = null;
        defaultPageUrl = null;
        captchaUrl = null;
        mainPageUrl = null;
        timetableUrl = null;
        stuNo = null;
        stuName = null;
        alertMessage = null;
        loggedIn = false;
    }
}
