/*
 * Checks how SchoolHttpClient reads the student name out of the welcome spans, and what it returns
 * when a page sends no redirect.
 */
package web;

import static org.junit.Assert.assertEquals;

import com.normerex.eduSystem.TestHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchoolHttpClientTest {

    @Test
    public void studentNameNeedsTheSpanAndATrailingName() {
        SchoolHttpClient client = new SchoolHttpClient();
        // The welcome label alone gives null. With the xhxm span, the expected value keeps the
        // opening tag and stops before the closing one.
        assertEquals(null, client.parseStudentName("<span id=\"Label3\">欢迎您：</span>"));
        assertEquals("<span id=\"xhxm\">2012001", client.parseStudentName("<span id=\"xhxm\">2012001</span>"));
    }

    @Test
    public void redirectMessageNeedsA302() throws Exception {
        TestHelp.startSite();
        try {
            // No redirect comes back for a session segment the site never issued, so the call must
            // return 请求错误!.
            assertEquals("请求错误!", new SchoolHttpClient().fetchRedirectMessage(TestHelp.site.url() + "/(unknown)/default2.aspx"));
        } finally {
            TestHelp.stopSite();
        }
    }
}
