/*
 * Talks to the school web system over HTTP. It reads a parenthesized segment from a redirect's
 * Location header, submits the login form, downloads an image, and extracts the student name from
 * a page. login stores the response page in html, which getHtml exposes and a caller can pass to
 * parseStudentName. login also writes AppConfig.alertMessage. Every request uses a 3 s connect
 * timeout and a 5 s read timeout. The pattern and matcher fields are scratch space that each
 * method overwrites, so they carry nothing between calls.
 */
package web;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

import model.AppConfig;

public class SchoolHttpClient {
    /**
     * Null until login runs; after that it holds the response body, or an empty string if the
     * status was not 200.
     */
    private String html;
    private Pattern pattern;
    private Matcher matcher;


    public String getHtml(){
        return html;
    }

    // 获取Location Header
    public String fetchRedirectMessage(String url) throws IOException, TimeoutException {
        // Only a 302 answer is accepted: any other status returns a fixed error string, and a 302
        // whose Location has no parenthesized part returns null.
        HttpGet get = new HttpGet(url);
        DefaultHttpClient httpClient = new DefaultHttpClient();
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 3000);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
        httpClient.setRedirectHandler(new RedirectStopper(this));
        HttpResponse response = httpClient.execute(get);
        httpClient.getConnectionManager().shutdown();
        if (response.getStatusLine().getStatusCode() != HttpStatus.SC_MOVED_TEMPORARILY) return "请求错误!";
        String location = response.getFirstHeader("Location").getValue();
        if (location != null) {
            // Returns the first parenthesized segment with its brackets, e.g. a Location of
            // "/(abc123)/page" gives "(abc123)"; the class excludes ')' so matching stops at the
            // first closing bracket.
            pattern = Pattern.compile("\\((\\s*[^)]+)\\)",Pattern.CASE_INSENSITIVE);
            matcher = pattern.matcher(location);
            if (matcher.find())
                try {
                    return matcher.group();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
        return null;
    }

    public boolean login(String idText, String passText, String verifyText) throws IOException, TimeoutException {
        HttpPost post = new HttpPost(AppConfig.defaultPageUrl);
        post.setHeader("Referer", AppConfig.defaultPageUrl);
        post.setHeader("Content-Type", "application/x-www-form-urlencoded");
        // TextBox1 to TextBox3 carry the id, password and verification code; the remaining fields
        // are sent with fixed values.
        List formParams = new ArrayList();
        formParams.add(new BasicNameValuePair("__VIEWSTATE", "dDwtMTg3MTM5OTI5MTs7PkQgBVU33VGo7DEqVAsMuSN1Vg4Z"));
        formParams.add(new BasicNameValuePair("TextBox1", idText));
        formParams.add(new BasicNameValuePair("TextBox2", passText));
        formParams.add(new BasicNameValuePair("TextBox3", verifyText));
        formParams.add(new BasicNameValuePair("RadioButtonList1", "%D1%A7%C9%FA"));
        formParams.add(new BasicNameValuePair("Button1", ""));
        formParams.add(new BasicNameValuePair("lbLanguage", ""));
        DefaultHttpClient httpClient = new DefaultHttpClient();
        post.setEntity(new UrlEncodedFormEntity(formParams, "UTF-8"));
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 3000);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
        // On a non-200 status or an exception, html stays empty and no alert text is set.
        html = "";
        AppConfig.alertMessage = null;
        HttpResponse response = httpClient.execute(post);
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            html = EntityUtils.toString(response.getEntity());
        }
        httpClient.getConnectionManager().shutdown();
        if (!html.isEmpty()) {
            // Success means a span tag followed on the same line by the welcome text, since '.'
            // does not cross line breaks.
            pattern = Pattern.compile("<span\\s*.*(?=欢迎您：)", Pattern.CASE_INSENSITIVE);
            matcher = pattern.matcher(html);
            if (matcher.find())
                return true; // 登录成功
            else {
                // On failure, the text of a script alert becomes the message: a line containing
                // alert('Wrong code'); matches up to the last ");" and, once "alert", brackets and
                // quotes are stripped, leaves Wrong code.
                pattern = Pattern.compile("alert\\s*.*(?=\\);)", Pattern.CASE_INSENSITIVE);
                matcher = pattern.matcher(html);
                if (matcher.find()) {
                    AppConfig.alertMessage = matcher.group().replace("alert", "").replace("(", "").replace(")", "").replace("'", "");
                }
            }
        }
        // Also reached on a non-200 status or an empty body, with alertMessage left null.
        return false;
    }

    /**
     * Returns null when the status is not 200, and also when BitmapFactory cannot decode the
     * stream.
     */
    public Bitmap fetchImage(String imgUrl) throws IOException, TimeoutException {
        URL url = new URL(imgUrl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(3000);
        connection.setReadTimeout(5000);
        connection.setRequestMethod("GET");
        Bitmap bitmap = null;
        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
            bitmap = BitmapFactory.decodeStream(connection.getInputStream());
        }
        connection.disconnect();
        return bitmap;
    }

    public String parseStudentName(String responseHtml) {
        // The greedy '.*' with the lookahead stops before the last "</span>" on the line that
        // holds the xhxm span.
        pattern = Pattern.compile("<span id=\"xhxm\"\\s*.*(?=</span>)", Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(responseHtml);
        if (matcher.find()){
            String nameGroup = matcher.group();
            // Keeps the trailing run of CJK characters and drops "同学" from it, so text ending in a
            // number, a space and a name plus "同学" yields just the name.
            pattern = Pattern.compile("[\\u4E00-\\u9FFF]+$", Pattern.CASE_INSENSITIVE);
            matcher = pattern.matcher(nameGroup);
            if (matcher.find()){
                return matcher.group().replace("同学","").trim();
            }
            // With no trailing CJK run, the whole match is returned, opening span tag included.
            return nameGroup;
        }
        return null;
    }

}
