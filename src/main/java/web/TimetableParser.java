/*
 * Downloads the timetable page and turns its Table1 grid into rows of cell strings. loadCourses
 * fetches timetableUrl with mainPageUrl as Referer and a 10 s read timeout. It then cuts out the
 * table, keeps selected rows, normalises each row's cells, and appends the rows to courses.
 * getCourses hands back that same list object.
 */
package web;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

import model.AppConfig;

public class TimetableParser {
    /**
     * Only ever appended to here, so a second loadCourses on the same parser adds rows after the
     * first call's rows; a holder of the returned reference sees those changes.
     */
    private List courses = new ArrayList();
    private Pattern pattern;
    private Matcher matcher;

    public void loadCourses() throws Exception {
        HttpGet get = new HttpGet(AppConfig.timetableUrl);
        get.setHeader("Referer",AppConfig.mainPageUrl);
        DefaultHttpClient client = new DefaultHttpClient();
        client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,3000);
        client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
        HttpResponse response = client.execute(get);
        // Stays null on a non-200 status; then nothing is parsed, courses is left unchanged and no
        // exception is thrown.
        String html = null;
        if (response.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
            html = EntityUtils.toString(response.getEntity());
        }
        client.getConnectionManager().shutdown();
        List<String> trTokens = new ArrayList<>();
        List<String> trMatches = new ArrayList<>();
        if (html != null && !html.isEmpty()){
            // Picks the first table whose opening line mentions Table1, lazily up to the next
            // "</table>".
            pattern = Pattern.compile("<table\\s*.*(?=Table1)[\\s\\S]*?</table>");
            matcher = pattern.matcher(html);
            String table=null;
            if (matcher.find()){
                table = matcher.group();
            }
            if (table != null && !table.isEmpty()){
                pattern = Pattern.compile("<tr>([\\s\\S]*?)</tr>");
                matcher = pattern.matcher(table);
                while (matcher.find()){
                    trTokens.add(matcher.group(1));
                }
                // Rows 0 and 1 are skipped, rows 2 to 10 are kept only at even indices, and every
                // row after 10 is kept; with 14 rows this keeps 2, 4, 6, 8, 10, 11, 12 and 13.
                for (int i=2;i<trTokens.size();i++){
                    if (i<=10){
                        if (i%2==0) trMatches.add(trTokens.get(i));
                    }
                    else{
                        trMatches.add(trTokens.get(i));
                    }
                }
                pattern = Pattern.compile("<td.*?>([\\s\\S]*?)</td>");
                for (int k=0;k<trMatches.size();k++){
                    List<String> matches = new ArrayList<>();
                    matcher = pattern.matcher(trMatches.get(k));
                    List<String> tdTokens = new ArrayList<>();
                    while (matcher.find()){
                        tdTokens.add(matcher.group(1));
                    }
                    // Rows with more than seven cells keep only their last seven.
                    if ((tdTokens.size()-7)>0){
                        for (int j=tdTokens.size()-7;j<tdTokens.size();j++){
                            matches.add(tdTokens.get(j));
                        }
                    }
                    else{
                        // Otherwise the first cell is dropped and free-slot markers are added: 5
                        // cells give 4 plus 3 markers, and 7 cells give 6 plus 1, so 1 to 7 cells
                        // always yield seven entries, while 0 cells yield eight markers.
                        int move = Math.abs(tdTokens.size()-7);
                        for (int i=1;i<tdTokens.size();i++){
                            matches.add(tdTokens.get(i));
                        }
                        for (int i=0;i<move+1;i++){
                            matches.add("空闲时间");
                        }
                    }
                    for (int j=0;j<matches.size();j++){
                        // <br> becomes a line break, and &nbsp; marks a free slot.
                        matches.set(j,matches.get(j).replace("<br>","\n"));
                        matches.set(j,matches.get(j).replace("&nbsp;","空闲时间"));
                    }
                    courses.add(matches);
                }
            }
        }
    }

    public List getCourses(){
        return courses;
    }
}
