/*
 * Checks how TimetableParser turns the Table1 page at the static AppConfig.timetableUrl into rows
 * of seven day cells. One test serves a hand-built table from a throwaway JDK HttpServer. The
 * other uses the site TestHelp starts and expects nothing from pages without the table. Each test
 * sets timetableUrl before loadCourses, because the parser fetches whatever that field names when
 * it is called.
 */
package web;

import static org.junit.Assert.assertEquals;

import com.normerex.eduSystem.TestHelp;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import model.AppConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimetableParserTest {
    /**
     * An empty or missing day cell comes back as this text.
     */
    static final String F = "空闲时间";

    @Test
    public void rowAndCellRules() throws Exception {
        // The header row and the 早晨 row come first, and the expected lists show that neither
        // becomes a course row.
        StringBuilder page = new StringBuilder("<table id=\"Table1\">\n<tr><td>时间</td><td>x</td></tr><tr><td>早晨</td></tr>\n");
        // Period 1 carries two label cells, and the expected first row drops both. It also turns
        // <br> into a newline and &nbsp; into F.
        page.append("<tr><td>上午</td><td>第1节</td><td align=\"Center\">数学<br>王</td><td>&nbsp;</td>"
                + "<td>2</td><td>3</td><td>4</td><td>5</td><td>6</td></tr>\n");
        for (int period = 2; period <= 11; period++) {
            page.append("<tr><td>第").append(period).append("节</td>");
            // period % 5 gives rows of 0 to 4 cells; for example, period 3 gets three cells and
            // period 5 none. The parser must pad the missing days with F at the end.
            for (int cell = 0; cell < period % 5; cell++) page.append("<td>p").append(period).append("</td>");
            page.append("</tr>\n");
        }
        String html = page.append("</table>").toString();
        // Port 0 lets the system pick a free port, and every path gets the same page.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = html.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            AppConfig.timetableUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/xskbcx.aspx";
            TimetableParser parser = new TimetableParser();
            parser.loadCourses();
            List courses = parser.getCourses();
            // Eleven period rows yield only seven course rows, so the parser skips some periods.
            assertEquals(7, courses.size());
            assertEquals(Arrays.asList("数学\n王", F, "2", "3", "4", "5", "6"), courses.get(0));
            assertEquals(Arrays.asList("p3", "p3", "p3", F, F, F, F), courses.get(1));
            assertEquals(Arrays.asList(F, F, F, F, F, F, F), courses.get(2));
            assertEquals(Arrays.asList("p9", "p9", "p9", "p9", F, F, F), courses.get(4));
            assertEquals(Arrays.asList("p11", F, F, F, F, F, F), courses.get(6));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void pageWithoutTableOrWithErrorStatusGivesNoCourses() throws Exception {
        TestHelp.startSite();
        try {
            // The first session comes from the redirect at the site root and is never logged in,
            // while (none) was never issued. One request gets a page without Table1 and the other
            // an error status, and both must leave the course list empty.
            String[] sessions = {new SchoolHttpClient().fetchRedirectMessage(TestHelp.site.url()), "(none)"};
            for (String session : sessions) {
                AppConfig.timetableUrl = TestHelp.site.url() + "/" + session + "/xskbcx.aspx";
                TimetableParser parser = new TimetableParser();
                parser.loadCourses();
                assertEquals(0, parser.getCourses().size());
            }
        } finally {
            TestHelp.stopSite();
        }
    }
}
