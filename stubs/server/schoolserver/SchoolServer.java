// Stand-in for the school's web server that the iHadir app talks to; used by the tests and by the
// start example. JDK HttpServer, all state in memory, seeded from school.json beside this file.
// Every reply is computed from the request and the current state.
package schoolserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolServer {

    /** One incoming request: method, page name, decoded query parameters, body text. */
    public static final class Request {
        public final String method, page, body;
        public final Map<String, String> query;
        Request(String method, String page, Map<String, String> query, String body) {
            this.method = method; this.page = page; this.query = query; this.body = body;
        }
        public String param(String name) { String v = query.get(name); return v == null ? "" : v; }
    }

    /** A page: computes the reply text (JSON) from the request and the state. */
    public interface Page { Object reply(Request r) throws Exception; }

    private final JSONObject state;
    private final Map<String, Page> pages = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private ExecutorService pool;

    private SchoolServer(JSONObject seed) {
        this.state = seed;
        handle("login", this::login);
        handle("recover", this::recover);
    }

    /** Starts the server on 127.0.0.1; port 0 picks any free port. */
    public static SchoolServer start(int port) throws IOException {
        SchoolServer s;
        try {
            s = new SchoolServer(new JSONObject(readSeed()));
        } catch (JSONException e) {
            throw new IOException("school.json is not valid JSON", e);
        }
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "school-server"); t.setDaemon(true); return t; });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        SchoolServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("School server at " + s.base());
    }

    public int port() { return http.getAddress().getPort(); }
    public String base() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Adds (or replaces) the page served at base() + name. */
    public void handle(String name, Page page) { synchronized (pages) { pages.put(name, page); } }

    // ---- state access (for the pages and for tests) ----

    /** The live array of a table (users, students, ...), created empty when missing. */
    public synchronized JSONArray table(String name) {
        JSONArray a = state.optJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            try { state.put(name, a); } catch (JSONException e) { throw new IllegalArgumentException(e); }
        }
        return a;
    }

    /** The school record. */
    public synchronized JSONObject school() { return state.optJSONObject("school"); }

    /** A staff user (by e-mail, case-insensitive, or Id) or else a student (by RFID, studentId or Id); null if none. */
    public synchronized JSONObject user(String idOrLogin) {
        JSONObject u = staff(idOrLogin);
        return u != null ? u : student(idOrLogin);
    }

    public synchronized JSONObject staff(String idOrLogin) {
        String k = idOrLogin == null ? "" : idOrLogin.trim();
        if (k.isEmpty()) return null;
        JSONArray a = table("users");
        for (int i = 0; i < a.length(); i++) {
            JSONObject u = a.optJSONObject(i);
            if (k.equalsIgnoreCase(u.optString("emailAddress")) || k.equals(u.optString("Id"))) return u;
        }
        return null;
    }

    public synchronized JSONObject student(String idOrLogin) {
        String k = idOrLogin == null ? "" : idOrLogin.trim();
        if (k.isEmpty()) return null;
        JSONArray a = table("students");
        for (int i = 0; i < a.length(); i++) {
            JSONObject s = a.optJSONObject(i);
            if (k.equalsIgnoreCase(s.optString("RFID")) || k.equals(s.optString("studentId")) || k.equals(s.optString("Id"))) return s;
        }
        return null;
    }

    // ---- pages ----

    private synchronized Object login(Request r) throws JSONException {
        String user = r.param("user"), pass = r.param("pass");
        JSONObject reply = new JSONObject().put("user_type", "");
        JSONObject u = staff(user);
        if (u != null && !pass.isEmpty() && pass.equals(u.optString("password"))) {
            reply.put("user_type", "user");
            copy(u, reply, "Id", "emailAddress", "name", "phoneNo", "role", "type", "schoolId", "gradeLevel");
            reply.put("schoolName", u.optString("schoolName", school().optString("name")));
        } else if (u == null && (u = student(user)) != null && !pass.isEmpty() && pass.equals(u.optString("password"))) {
            reply.put("user_type", "student");
            copy(u, reply, "Id", "RFID", "firstName", "lastName", "studentId", "schoolId", "gradeLevel");
            reply.put("schoolName", u.optString("schoolName", school().optString("name")));
        }
        return new JSONArray().put(reply);
    }

    private synchronized Object recover(Request r) throws JSONException {
        JSONObject body;
        try {
            body = new JSONObject(r.body);
        } catch (JSONException e) {
            return status("-1", "Permintaan tidak sah: data bukan JSON.");
        }
        if (!"yes".equals(body.optString("recover"))) return status("-1", "Permintaan tidak sah: recover=yes tiada.");
        String id = body.optString("user_id").trim();
        if (id.isEmpty()) return status("-1", "ID pengguna kosong.");
        JSONObject u = user(id);
        if (u == null) return status("-1", "ID pengguna tidak dijumpai.");
        u.put("password", newPassword());
        boolean staff = u.has("emailAddress");
        return status("1", staff
                ? "Katalaluan baharu telah dihantar ke e-mel " + u.optString("emailAddress") + "."
                : "Katalaluan baharu telah dihantar ke e-mel/telefon ibu bapa anda.");
    }

    // ---- helpers ----

    private static void copy(JSONObject from, JSONObject to, String... keys) throws JSONException {
        for (String k : keys) to.put(k, from.opt(k) == null ? "" : from.opt(k));
    }

    private static JSONArray status(String status, String message) throws JSONException {
        return new JSONArray().put(new JSONObject().put("status", status).put("message", message));
    }

    private String newPassword() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 8; i++) b.append(chars.charAt(random.nextInt(chars.length())));
        return b.toString();
    }

    private static String readSeed() throws IOException {
        try (InputStream in = SchoolServer.class.getResourceAsStream("school.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        return Files.readString(Path.of("stubs/server/schoolserver/school.json"), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8", text;
        try {
            String page = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Page p;
            synchronized (pages) { p = pages.get(page); }
            if (p == null) {
                code = 404; type = "text/plain; charset=utf-8"; text = "Not found: /" + page;
            } else {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                ex.getRequestBody().transferTo(body);
                Request r = new Request(ex.getRequestMethod().toUpperCase(Locale.ROOT), page,
                        parseQuery(ex.getRequestURI().getRawQuery()), body.toString(StandardCharsets.UTF_8));
                text = String.valueOf(p.reply(r));
            }
        } catch (Exception e) {
            code = 500; type = "text/plain; charset=utf-8"; text = "Server error: " + e;
        }
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }
}
