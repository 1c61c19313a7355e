/*
 * Stand-in for the school's education-administration web site, which can't be had here: a small
 * HTTP server (the JDK's com.sun.net.httpserver) answering the pages the app scrapes, from the
 * students and courses in students.txt beside this file. Start it on its own with
 *     java stubs/school/SchoolSite.java PORT [DATA_FILE]
 * from the project folder; it listens on 127.0.0.1 only. Tests start it in-process with start().
 */
package school;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class SchoolSite {
    static final String[] DAYS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    // 3x5 pixel digits, row by row, for the captcha picture
    static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    /** A browser session: its current captcha and the student logged in through it. */
    static class Session {
        volatile String captcha;
        volatile String student;
    }

    private final HttpServer server;
    private final Map<String, String[]> students = new HashMap<>();       // number -> password, name
    private final Map<String, List<String[]>> courses = new HashMap<>();  // number -> day, start, length, text
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    public static void main(String[] args) throws IOException {
        SchoolSite site = start(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/school/students.txt"));
        System.out.println("school site on " + site.url());
    }

    public static SchoolSite start(int port, Path data) throws IOException {
        return new SchoolSite(port, data);
    }

    private SchoolSite(int port, Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|");
            if (f[0].equals("student")) {
                students.put(f[1], new String[] {f[2], f[3]});
            } else if (f[0].equals("course")) {
                courses.computeIfAbsent(f[1], k -> new ArrayList<>()).add(new String[] {f[2], f[3], f[4], f[5]});
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The session's current captcha code, as a person reads it off the picture; session is "(id)". */
    public String captchaOf(String session) {
        return sessions.get(session).captcha;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/")) {
            String id = "(" + Long.toString(random.nextLong() & Long.MAX_VALUE, 36) + ")";
            sessions.put(id, new Session());
            ex.getResponseHeaders().set("Location", "/" + id + "/default2.aspx");
            reply(ex, 302, "text/html; charset=utf-8", new byte[0]);
            return;
        }
        String[] parts = path.split("/");
        Session session = parts.length == 3 ? sessions.get(parts[1]) : null;
        if (session == null) {
            page(ex, 404, "<html><body>会话无效</body></html>");
        } else if (parts[2].equalsIgnoreCase("checkcode.aspx")) {
            String code = String.format("%04d", random.nextInt(10000));
            session.captcha = code;
            System.out.println("captcha " + parts[1] + ": " + code);
            reply(ex, 200, "image/png", picture(code));
        } else if (parts[2].equalsIgnoreCase("default2.aspx") && ex.getRequestMethod().equals("POST")) {
            page(ex, 200, login(session, form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))));
        } else if (parts[2].equalsIgnoreCase("xskbcx.aspx")) {
            String number = form(ex.getRequestURI().getRawQuery()).get("xh");
            String referer = ex.getRequestHeaders().getFirst("Referer");
            boolean allowed = number != null && number.equals(session.student)
                    && referer != null && referer.contains("/" + parts[1] + "/xs_main.aspx");
            page(ex, 200, allowed ? timetable(number) : "<html><body>请先登录系统!</body></html>");
        } else {
            page(ex, 404, "<html><body>页面不存在</body></html>");
        }
    }

    private String login(Session session, Map<String, String> form) {
        String captcha = session.captcha;
        session.captcha = null;
        String[] student = students.get(form.get("TextBox1"));
        String message;
        if (captcha == null || !captcha.equals(form.get("TextBox3"))) {
            message = "验证码不正确！！";
        } else if (student == null) {
            message = "用户名不存在或未按照要求参加教学活动！！";
        } else if (!student[0].equals(form.get("TextBox2"))) {
            message = "密码错误！！";
        } else {
            session.student = form.get("TextBox1");
            return "<html><body>\n<span id=\"Label3\">欢迎您：</span>\n<span id=\"xhxm\">" + student[1] + "同学</span>\n</body></html>";
        }
        return "<html><body><script language='javascript' defer>alert('" + message + "');</script></body></html>";
    }

    /** Table1: two header rows, then periods 1-11, a course spanning its periods' rows. */
    private String timetable(String number) {
        String[][] start = new String[12][8];
        int[][] span = new int[12][8];
        boolean[][] covered = new boolean[13][8];
        for (String[] c : courses.getOrDefault(number, new ArrayList<>())) {
            int day = Integer.parseInt(c[0]), from = Integer.parseInt(c[1]), length = Integer.parseInt(c[2]);
            start[from][day] = c[3].replace("/", "<br>");
            span[from][day] = length;
            for (int p = from + 1; p < from + length; p++) covered[p][day] = true;
        }
        StringBuilder html = new StringBuilder("<html><body>\n<table id=\"Table1\" class=\"blacktab\" border=\"0\" width=\"100%\">\n<tr><td>时间</td>");
        for (String day : DAYS) html.append("<td>").append(day).append("</td>");
        html.append("</tr>\n<tr><td colspan=\"8\">早晨</td></tr>\n");
        for (int p = 1; p <= 11; p++) {
            html.append("<tr><td>第").append(p).append("节</td>");
            for (int d = 1; d <= 7; d++) {
                if (start[p][d] != null) {
                    html.append("<td align=\"Center\" rowspan=\"").append(span[p][d]).append("\">").append(start[p][d]).append("</td>");
                } else if (!covered[p][d]) {
                    html.append("<td>&nbsp;</td>");
                }
            }
            html.append("</tr>\n");
        }
        return html.append("</table>\n</body></html>").toString();
    }

    private byte[] picture(String code) throws IOException {
        BufferedImage image = new BufferedImage(72, 28, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 72; x++) for (int y = 0; y < 28; y++) image.setRGB(x, y, 0xF0F0F0);
        for (int i = 0; i < code.length(); i++) {
            String glyph = DIGITS[code.charAt(i) - '0'];
            for (int k = 0; k < 15; k++) {
                if (glyph.charAt(k) == '0') continue;
                for (int dx = 0; dx < 4; dx++) for (int dy = 0; dy < 4; dy++)
                    image.setRGB(4 + i * 17 + (k % 3) * 4 + dx, 4 + (k / 3) * 4 + dy, 0x203080);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded == null) return fields;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static void page(HttpExchange ex, int status, String html) throws IOException {
        reply(ex, status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
