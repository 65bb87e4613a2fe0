// Stand-in for the school's web server that the school attendance app talks to; used by the tests and by the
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
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves pages from one JSON state object that the pages read and change in place. serve maps the
 * path to a Page and builds a Request with the decoded query and body. It turns the reply into 404
 * for null, a PNG for bytes, JSON text for anything else, or 500 when the page throws. The pages
 * and the state accessors are synchronized on the server, so although requests arrive on a cached
 * thread pool they run one at a time against the state. Seed times are made absolute once, in the
 * constructor, before any page is registered.
 */
public class SchoolServer {

    /** One incoming request: method, page name, decoded query parameters, body text (and its raw bytes). */
    public static final class Request {
        public final String method, page, body;
        public final byte[] bytes;
        public final Map<String, String> query;
        Request(String method, String page, Map<String, String> query, String body) {
            this(method, page, query, body.getBytes(StandardCharsets.UTF_8));
        }
        Request(String method, String page, Map<String, String> query, byte[] bytes) {
            this.method = method; this.page = page; this.query = query; this.bytes = bytes; this.body = new String(bytes, StandardCharsets.UTF_8);
        }
        public String param(String name) { String v = query.get(name); return v == null ? "" : v; }
    }

    /** A page: computes the reply from the request and the state: JSON text, or PNG bytes, or null for 404. */
    public interface Page { Object reply(Request r) throws Exception; }

    private final JSONObject state;
    private final Map<String, Page> pages = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, byte[]> documentBytes = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;

    private SchoolServer(JSONObject seed) throws JSONException {
        this.state = seed;
        resolveSeedTimes(LocalDateTime.now().withNano(0));
        handle("login", this::login);
        handle("recover", this::recover);
        handle("checkoutequipment", r -> equipmentScan(r, true));
        handle("checkinequipment", r -> equipmentScan(r, false));
        handle("equipmentupdate", this::equipmentUpdate);
        handle("checkinupdate", this::temperature);
        handle("checkbackuplist", this::checkBackupList);
        handle("savebackuplist", this::saveBackupList);
        handle("saveactivity", this::saveActivity);
        handle("photo/", this::photo);
        handle("outingscan", this::outingScan);
        handle("checkoutupdate", this::checkoutUpdate);
        handle("invitationmessage", this::invitationMessage);
        handle("gradelist", this::gradeList);
        handle("checkins", this::checkIns);
        handle("attendancelist", this::attendanceList);
        handle("reasonlist", this::reasonList);
        handle("outingrecord", this::outingRecord);
        handle("outingsubmission", this::outingSubmission);
        handle("outingdoc", this::outingDoc);
        handle("outinglist", this::outingList);
        handle("outingupdate", this::outingUpdate);
        handle("userslist", this::usersList);
        handle("userupdate", this::userUpdate);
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
        // Reading a missing table stores a new empty array in the state, so later puts through the
        // returned array are kept.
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

    /** The student a scanned code names: IC number (with or without dashes), RFID (hex, or as a 10-digit decimal card number) or phone. */
    public synchronized JSONObject scannedStudent(String code) {
        String k = code == null ? "" : code.trim();
        if (k.isEmpty()) return null;
        JSONObject found = student(k);
        if (found != null) return found;
        JSONArray a = table("students");
        for (int i = 0; i < a.length(); i++) {
            JSONObject s = a.optJSONObject(i);
            // Second pass, for codes student() can't match: the IC without dashes (code
            // 111111223333 matches a stored 111111-22-3333), the phone number, or the 10-digit
            // decimal form of the hex RFID.
            if (k.equals(s.optString("studentId").replace("-", "")) || k.equals(s.optString("phoneNo")) || k.equals(rfidDecimal(s.optString("RFID")))) return s;
        }
        return null;
    }

    /** The student's iPad record: the one out with the student, else the latest one; null if none. */
    public synchronized JSONObject equipmentOf(JSONObject student) {
        JSONArray a = table("equipment");
        JSONObject last = null;
        for (int i = 0; i < a.length(); i++) {
            JSONObject e = a.optJSONObject(i);
            if (e.optInt("studentId") != student.optInt("Id")) continue;
            // An iPad that is out with the student wins at once; otherwise the last matching
            // record in table order is kept.
            if (isOut(e)) return e;
            last = e;
        }
        return last;
    }

    /** An iPad record by its Id; null if none. */
    public synchronized JSONObject equipment(String id) {
        JSONArray a = table("equipment");
        for (int i = 0; i < a.length(); i++)
            if (a.optJSONObject(i).optString("Id").equals(id.trim())) return a.optJSONObject(i);
        return null;
    }

    private static boolean isOut(JSONObject e) {
        return !e.optString("pickupTime").isEmpty() && e.optString("returnTime").isEmpty();
    }

    /** A row of a table by its Id; null if none. */
    public synchronized JSONObject row(String table, String id) {
        JSONArray a = table(table);
        String k = id == null ? "" : id.trim();
        for (int i = 0; i < a.length(); i++)
            if (!k.isEmpty() && a.optJSONObject(i).optString("Id").equals(k)) return a.optJSONObject(i);
        return null;
    }

    /** The bytes of a document stored by outingdoc (by its stored file_name); null if none. */
    public synchronized byte[] document(String fileName) { return documentBytes.get(fileName); }

    /** An outing application by its Id; null if none. */
    public synchronized JSONObject outing(String id) { return row("outings", id); }

    /** The student or staff user (table "students" or "users") whose card this is: RFID hex, or as a 10-digit decimal card number; null if none. */
    public synchronized JSONObject card(String table, String code) {
        String k = code == null ? "" : code.trim();
        JSONArray a = table(table);
        for (int i = 0; i < a.length(); i++) {
            JSONObject u = a.optJSONObject(i);
            String rfid = u.optString("RFID");
            if (!k.isEmpty() && !rfid.isEmpty() && (k.equalsIgnoreCase(rfid) || k.equals(rfidDecimal(rfid)))) return u;
        }
        return null;
    }

    /** The student's outing that is out now (checked out, not checked in); null if none. */
    public synchronized JSONObject outingOut(JSONObject student) {
        JSONObject best = null;
        // Among several open check-outs the latest checkOutTime wins; stamps are yyyy-MM-dd
        // HH:mm:ss, so string order is time order.
        for (JSONObject o : outingsOf(student))
            if (!o.optString("checkOutTime").isEmpty() && o.optString("checkInTime").isEmpty()
                    && (best == null || o.optString("checkOutTime").compareTo(best.optString("checkOutTime")) > 0)) best = o;
        return best;
    }

    /** The student's open outings (not cancelled, not checked out or in, end not passed), each kind ranked for a check-out:
     *  approved and started (latest start), approved later (earliest start), pending, rejected (latest start); null if none. */
    public synchronized JSONObject outingToLeave(JSONObject student) {
        String now = now();
        JSONObject best = null;
        for (JSONObject o : outingsOf(student)) {
            if (o.optInt("status") == 3 || !o.optString("checkOutTime").isEmpty() || !o.optString("checkInTime").isEmpty()
                    || o.optString("dateTo").compareTo(now) < 0) continue;
            // A lower rank wins; within a rank, rank 1 (approved, not started) prefers the
            // earliest dateFrom through the -1 sign, and the other ranks prefer the latest.
            // Approved outings starting later at 10:00 and 14:00 give the 10:00 one; started ones
            // from 08:00 and 09:00 give the 09:00 one.
            if (best == null || rank(o, now) < rank(best, now)
                    || rank(o, now) == rank(best, now) && (rank(o, now) == 1 ? -1 : 1) * o.optString("dateFrom").compareTo(best.optString("dateFrom")) > 0) best = o;
        }
        return best;
    }

    private static int rank(JSONObject o, String now) {
        switch (o.optInt("status")) {
            case 1: return o.optString("dateFrom").compareTo(now) <= 0 ? 0 : 1;
            case 0: return 2;
            default: return 3;
        }
    }

    private List<JSONObject> outingsOf(JSONObject student) {
        List<JSONObject> l = new ArrayList<>();
        JSONArray a = table("outings");
        for (int i = 0; i < a.length(); i++)
            if (a.optJSONObject(i).optInt("studentId") == student.optInt("Id")) l.add(a.optJSONObject(i));
        return l;
    }

    // ---- pages ----

    private synchronized Object login(Request r) throws JSONException {
        String user = r.param("user"), pass = r.param("pass");
        JSONObject reply = new JSONObject().put("user_type", "");
        JSONObject u = staff(user);
        // Students are tried, in the else branch, only when no staff user has this login, so a
        // wrong password for a staff e-mail never falls through to a student.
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
        // Nothing is sent anywhere: the new password is only stored, and the reply just says it
        // was sent; tests can read it through user(id).
        u.put("password", newPassword());
        boolean staff = u.has("emailAddress");
        return status("1", staff
                ? "Katalaluan baharu telah dihantar ke e-mel " + u.optString("emailAddress") + "."
                : "Katalaluan baharu telah dihantar ke e-mel/telefon ibu bapa anda.");
    }

    /** Pickup (checkoutequipment) or return (checkinequipment) scan: reports the status, changes nothing but the scan log. */
    private synchronized Object equipmentScan(Request r, boolean pickup) throws JSONException {
        String code = r.param("id");
        JSONObject s = scannedStudent(code), e = s == null ? null : equipmentOf(s);
        String status;
        if (s == null) status = "NOT FOUND";
        else if (e == null) status = "FAILED";
        else switch (e.optString("approval")) {
            case "APPROVED": status = pickup ? (isOut(e) ? "EXISTS" : "SUCCESS") : (isOut(e) ? "SUCCESS" : "FAILED"); break;
            case "PENDING": status = "NOT APPROVED"; break;
            case "REJECTED": status = "REJECTED"; break;
            case "BACKUP": status = "0"; break;
            default: status = "NOT FOUND";
        }
        JSONObject reply = new JSONObject()
                .put("id", e != null ? e.optInt("Id") : s != null ? s.optInt("Id") : 0)
                .put("student_name", s == null ? "" : (s.optString("firstName") + " " + s.optString("lastName")).trim())
                .put("student_id", s == null ? "" : s.optString("studentId"))
                .put("student_rfid", s == null ? "" : s.optString("RFID"))
                .put("student_grade", s == null ? "" : s.optString("gradeLevel"))
                .put("student_class", s == null ? "" : s.optString("className"))
                .put("equipment_id", e == null ? 0 : e.optInt("Id"))
                .put("equipment_code", e == null ? "" : e.optString("code"))
                .put("equipment_name", e == null ? "" : e.optString("name"))
                .put("status", status)
                .put("student_rec_id", s == null ? 0 : s.optInt("Id"));
        table("equipmentScans").put(new JSONObject().put("page", r.page).put("code", code).put("by", r.param("by"))
                .put("status", status).put("studentId", s == null ? 0 : s.optInt("Id"))
                .put("equipmentId", e == null ? 0 : e.optInt("Id")).put("time", now()));
        return new JSONArray().put(reply);
    }

    /** Records a pickup (type=0: studentId, equipmentId) or a return (type=1: id = equipment Id), with time, terminal and operator. */
    private synchronized Object equipmentUpdate(Request r) throws JSONException {
        String type = r.param("type"), time = time(r.param("time"));
        boolean pickup = "0".equals(type);
        if (!pickup && !"1".equals(type)) return update("FAILED", time);
        JSONObject e = equipment(pickup ? r.param("equipmentId") : r.param("id"));
        if (e == null) return update("FAILED", time);
        if (pickup) {
            if (!r.param("studentId").equals(e.optString("studentId"))) return update("FAILED", time);
            if (!"APPROVED".equals(e.optString("approval"))) return update("NOT APPROVED", time);
            if (isOut(e)) return update("EXISTS", time);
            // A new pickup clears the previous return fields, so isOut holds again until the next
            // return.
            e.put("pickupTime", time).put("pickupBy", number(r.param("by"))).put("pickupTerminal", r.param("terminal"))
             .put("returnTime", "").put("returnBy", 0).put("returnTerminal", "");
        } else {
            if (!isOut(e)) return update("FAILED", time);
            e.put("returnTime", time).put("returnBy", number(r.param("by"))).put("returnTerminal", r.param("terminal"));
        }
        JSONArray moves = table("equipmentMovements");
        moves.put(new JSONObject().put("Id", nextId(moves)).put("equipmentId", e.optInt("Id")).put("studentId", e.optInt("studentId"))
                .put("type", pickup ? 0 : 1).put("time", time).put("terminal", r.param("terminal"))
                .put("by", number(r.param("by"))).put("temp", "").put("recordedAt", now()));
        return update("OK", time);
    }

    /** Temperature taken at a pickup/return or an outing scan (the page is kept): type, id (operator), time (the movement's time), temp, d.
     *  Stored, and set on the equipment movement of that time and operator if there is one. */
    private synchronized Object temperature(Request r) throws JSONException {
        String time = time(r.param("time")), temp = r.param("temp").trim().replace(',', '.');
        try {
            Double.parseDouble(temp);
        } catch (NumberFormatException ex) {
            return update("FAILED", time);
        }
        JSONArray moves = table("equipmentMovements");
        JSONObject move = null;
        // There is no break: when several movements share this time and operator, the last one
        // gets the temperature.
        for (int i = 0; i < moves.length(); i++) {
            JSONObject m = moves.optJSONObject(i);
            if (m.optString("time").equals(time) && m.optString("by").equals(r.param("id"))) move = m;
        }
        if (move != null) move.put("temp", temp);
        JSONArray temps = table("temperatures");
        temps.put(new JSONObject().put("Id", nextId(temps)).put("page", r.page).put("type", number(r.param("type"))).put("userId", number(r.param("id")))
                .put("time", time).put("temp", temp).put("day", r.param("d"))
                .put("movementId", move == null ? 0 : move.optInt("Id")).put("recordedAt", now()));
        return update("OK", time);
    }

    /** Outing card scan (id = card RFID, mode 0 check-in, 1 check-out, 2 attendance, 5 RFID update, by): the card's status, changes nothing but the scan log. */
    private synchronized Object outingScan(Request r) throws JSONException {
        String code = r.param("id").trim(), mode = r.param("mode").trim();
        // A card that belongs to no student is tried as a staff card, and any staff card answers
        // status 10 whatever the mode.
        JSONObject s = card("students", code), staff = s == null ? card("users", code) : null, o = null, who = null;
        String status;
        if (staff != null) status = "10";
        else if (s == null) status = "-1";
        else switch (mode) {
            case "0": o = outingOut(s); status = o == null ? "FAILED" : "SUCCESS"; break;
            case "1":
                o = outingToLeave(s);
                String[] byRank = {"SUCCESS", "NOT ALLOWED", "NOT APPROVED", "REJECTED"};
                // byRank follows rank(): 0 started, 1 approved but not yet started (NOT ALLOWED),
                // 2 pending, 3 rejected.
                status = o == null ? "FAILED" : byRank[rank(o, now())];
                break;
            case "2": case "5": o = outingOut(s); if (o == null) o = outingToLeave(s); status = "SUCCESS"; break;
            default: status = "FAILED";
        }
        if (s != null) {
            // The person named in the reply is the outing's applicant, else the student's parent
            // when parentId is set, else the student itself.
            who = o != null ? applicant(o) : s.optInt("parentId") > 0 ? row("users", s.optString("parentId")) : s;
            if (who == null) who = new JSONObject();
        }
        JSONObject reply = new JSONObject()
                .put("id", s != null ? s.optString("RFID") : staff != null ? staff.optString("RFID") : code)
                .put("day", o == null ? "" : o.optString("dateFrom"))
                .put("name", s != null ? fullName(s) : staff != null ? staff.optString("name") : "")
                .put("student_id", s != null ? s.optString("studentId") : staff != null ? staff.optString("emailAddress") : "")
                .put("outing_id", o == null ? 0 : o.optInt("Id"))
                .put("requester", staff != null ? staff.optString("name") : who == null ? "" : who.has("firstName") ? fullName(who) : who.optString("name"))
                .put("hp_number", staff != null ? staff.optString("phoneNo") : who == null ? "" : who.optString("phoneNo"))
                .put("role", staff != null ? staff.optInt("role") : who == null ? 0 : who.has("firstName") ? 5 : who.optInt("role"))
                .put("type", staff != null ? staff.optInt("type") : who == null || who.has("firstName") ? 0 : who.optInt("type"))
                .put("student_grade", s != null ? s.optString("gradeLevel") : staff != null ? staff.optString("gradeLevel") : "")
                .put("student_class", s != null ? s.optString("className") : "")
                .put("status", status)
                .put("student_rec_id", s != null ? s.optInt("Id") : staff != null ? staff.optInt("Id") : 0);
        table("outingScans").put(new JSONObject().put("code", code).put("mode", number(mode)).put("by", r.param("by")).put("status", status)
                .put("studentId", s == null ? 0 : s.optInt("Id")).put("userId", staff == null ? 0 : staff.optInt("Id"))
                .put("outingId", o == null ? 0 : o.optInt("Id")).put("time", now()));
        return new JSONArray().put(reply);
    }

    /** The outing's applicant: the student when applicantId is the outing's student, else that user; null if none. */
    private JSONObject applicant(JSONObject o) {
        String id = o.optString("applicantId");
        return id.equals(o.optString("studentId")) ? row("students", id) : row("users", id);
    }

    /** Movement (id = outing Id, type = mode, time, terminal, student_id, by) or, with temp and no terminal, the temperature save. */
    private synchronized Object checkoutUpdate(Request r) throws JSONException {
        // A temperature save can reach this page too: it has temp and no terminal parameter, and
        // is handled exactly as checkinupdate.
        if (!r.query.containsKey("terminal") && r.query.containsKey("temp")) return temperature(r);
        String time = time(r.param("time")), type = r.param("type").trim(), terminal = r.param("terminal"), sid = r.param("student_id").trim();
        Object by = number(r.param("by"));
        // An empty student_id takes the outing's student, so a movement can be sent with the
        // outing Id alone.
        JSONObject o = outing(r.param("id")), s = row("students", sid.isEmpty() && o != null ? o.optString("studentId") : sid);
        if (s == null) {
            // A student_id that names no student may be a staff user's Id: without an outing that
            // scan is only logged in staffScans.
            JSONObject staff = row("users", sid);
            if (staff == null || o != null) return refuse("NOT FOUND", time, "Pelajar tidak dijumpai.");
            JSONArray t = table("staffScans");
            t.put(new JSONObject().put("Id", nextId(t)).put("userId", staff.optInt("Id")).put("mode", number(type)).put("time", time)
                    .put("terminal", terminal).put("by", by).put("recordedAt", now()));
            return update("OK", time);
        }
        if (o != null && o.optInt("studentId") != s.optInt("Id")) return refuse("FAILED", time, "Outing ini bukan milik pelajar ini.");
        switch (type) {
            case "1":
                if (o == null) return refuse("NOT FOUND", time, "Outing tidak dijumpai.");
                if (o.optInt("status") != 1) return refuse("NOT APPROVED", time, "Outing belum diluluskan.");
                if (!o.optString("checkOutTime").isEmpty()) return refuse("EXISTS", time, "Pelajar telah check-out.");
                // These are string comparisons of yyyy-MM-dd HH:mm:ss stamps, so they compare
                // times: 07:59:00 on the start day is NOT ALLOWED for an outing from 08:00:00.
                if (time.compareTo(o.optString("dateFrom")) < 0) return refuse("NOT ALLOWED", time, "Outing belum bermula.");
                if (time.compareTo(o.optString("dateTo")) > 0) return refuse("FAILED", time, "Tempoh outing telah tamat.");
                o.put("checkOutTime", time).put("checkOutBy", by).put("checkOutTerminal", terminal);
                return update("OK", time);
            case "0":
                if (o == null) return refuse("NOT FOUND", time, "Outing tidak dijumpai.");
                if (o.optString("checkOutTime").isEmpty()) return refuse("NOT CHECKED OUT", time, "Pelajar belum check-out.");
                if (!o.optString("checkInTime").isEmpty()) return refuse("EXISTS", time, "Pelajar telah check-in.");
                o.put("checkInTime", time).put("checkInBy", by).put("checkInTerminal", terminal);
                return update("OK", time);
            case "2": case "5":
                JSONArray t = table("2".equals(type) ? "attendance" : "rfidUpdates");
                JSONObject row = new JSONObject().put("Id", nextId(t)).put("studentId", s.optInt("Id")).put("outingId", o == null ? 0 : o.optInt("Id"))
                        .put("time", time).put("by", by).put("terminal", terminal).put("recordedAt", now());
                t.put("2".equals(type) ? row.put("status", 1) : row.put("RFID", s.optString("RFID")));
                return update("OK", time);
            default:
                return refuse("FAILED", time, "Jenis pergerakan tidak sah.");
        }
    }

    /** The greeting shown before the lists load: the school's name and what waits for approval or is out now. */
    private synchronized Object invitationMessage(Request r) throws JSONException {
        int pending = 0, out = 0;
        JSONArray a = table("outings");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o.optInt("status") == 0) pending++;
            if (!o.optString("checkOutTime").isEmpty() && o.optString("checkInTime").isEmpty()) out++;
        }
        return new JSONArray().put(new JSONObject().put("invitation_msg", "Selamat datang ke aplikasi kehadiran " + school().optString("name") + ". "
                + pending + " permohonan outing menunggu kelulusan, " + out + " pelajar sedang di luar."));
    }

    /** POST {"school"}: one row per (grade, class) of that school, ids as strings; [] for an unknown school. */
    private synchronized Object gradeList(Request r) throws JSONException {
        JSONArray reply = new JSONArray();
        if (!isSchool(body(r).optString("school"))) return reply;
        JSONArray grades = table("grades");
        for (int i = 0; i < grades.length(); i++) {
            JSONObject g = grades.optJSONObject(i);
            JSONArray classes = g.optJSONArray("classes");
            for (int j = 0; classes != null && j < classes.length(); j++)
                reply.put(new JSONObject().put("gradeId", g.optString("Id")).put("gradeName", g.optString("gradeLevel"))
                        .put("classId", classes.optJSONObject(j).optString("Id")).put("className", classes.optJSONObject(j).optString("name")));
        }
        return reply;
    }

    /** POST {"type":1,"school","grade","class"} (grade and class ids): the outings of that class's students, by start time. */
    private synchronized Object checkIns(Request r) throws JSONException {
        JSONObject b = body(r), g = null, c = null;
        JSONArray grades = table("grades"), reply = new JSONArray();
        for (int i = 0; i < grades.length(); i++)
            if (grades.optJSONObject(i).optString("Id").equals(b.optString("grade").trim())) g = grades.optJSONObject(i);
        JSONArray classes = g == null ? null : g.optJSONArray("classes");
        for (int j = 0; classes != null && j < classes.length(); j++)
            if (classes.optJSONObject(j).optString("Id").equals(b.optString("class").trim())) c = classes.optJSONObject(j);
        if (!isSchool(b.optString("school")) || c == null) return reply;
        List<JSONObject> rows = new ArrayList<>();
        JSONArray a = table("outings");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i), s = row("students", o.optString("studentId"));
            if (s != null && s.optString("gradeLevel").equals(g.optString("gradeLevel")) && s.optString("className").equals(c.optString("name"))) rows.add(o);
        }
        rows.sort((x, y) -> x.optString("dateFrom").equals(y.optString("dateFrom")) ? x.optInt("Id") - y.optInt("Id") : x.optString("dateFrom").compareTo(y.optString("dateFrom")));
        for (JSONObject o : rows) {
            JSONObject s = row("students", o.optString("studentId")), who = applicant(o);
            if (who == null) who = new JSONObject();
            reply.put(new JSONObject().put("id", o.optString("Id")).put("gradeName", s.optString("gradeLevel")).put("className", s.optString("className"))
                    .put("studentName", fullName(s)).put("studentId", s.optString("studentId")).put("RFID", s.optString("RFID"))
                    .put("requesterName", who.has("firstName") ? fullName(who) : who.optString("name")).put("requesterHP", who.optString("phoneNo"))
                    .put("start_time", o.optString("dateFrom")).put("checkout_time", o.optString("checkOutTime")).put("checkin_time", o.optString("checkInTime"))
                    .put("reasonDesc", reasonDesc(o)).put("status", String.valueOf(o.optInt("status"))));
        }
        return reply;
    }

    /** The first student whose parent is the user, or null. */
    private JSONObject firstChild(String userId) {
        JSONArray students = table("students");
        for (int i = 0; i < students.length(); i++)
            if (students.optJSONObject(i).optString("parentId").equals(userId)) return students.optJSONObject(i);
        return null;
    }

    /** POST {"type":2,"parent","student"}: metadata of the student (else the parent's first child, else the "parent" student), then its attendance list. */
    private synchronized Object attendanceList(Request r) throws JSONException {
        JSONObject b = body(r), s = student(b.optString("student"));
        String parent = b.optString("parent").trim();
        // When no student is given, a parent's Id gives the first child; otherwise the Id is
        // looked up as a student's.
        if (s == null) s = row("users", parent) != null ? firstChild(parent) : row("students", parent);
        JSONObject p = s == null ? null : row("users", s.optString("parentId")), teacher = null;
        JSONArray users = table("users"), list = new JSONArray();
        for (int i = 0; s != null && teacher == null && i < users.length(); i++)
            if (users.optJSONObject(i).optInt("role") == 3 && users.optJSONObject(i).optString("gradeLevel").equals(s.optString("gradeLevel"))) teacher = users.optJSONObject(i);
        List<JSONObject> rows = new ArrayList<>();
        JSONArray a = table("attendance");
        for (int i = 0; s != null && i < a.length(); i++)
            if (a.optJSONObject(i).optInt("studentId") == s.optInt("Id")) rows.add(a.optJSONObject(i));
        rows.sort((x, y) -> x.optString("time").compareTo(y.optString("time")));
        for (JSONObject t : rows)
            list.put(new JSONObject().put("id", t.optString("Id")).put("dateTimeTaken", t.optString("time"))
                    .put("reasonDesc", t.optInt("status", 1) == 1 ? "Hadir" : "Tidak hadir").put("status", String.valueOf(t.optInt("status", 1))));
        JSONObject meta = new JSONObject().put("count", rows.size()).put("schoolName", school().optString("name"))
                .put("gradeName", s == null ? "" : s.optString("gradeLevel")).put("className", s == null ? "" : s.optString("className"))
                .put("classTeacherName", teacher == null ? "" : teacher.optString("name"))
                .put("studentName", s == null ? "" : fullName(s)).put("studentId", s == null ? "" : s.optString("studentId"))
                .put("RFID", s == null ? "" : s.optString("RFID"))
                .put("parentName", p == null ? "" : p.optString("name")).put("parentHP", p == null ? "" : p.optString("phoneNo"));
        return new JSONArray().put(meta).put(new JSONObject().put("list", list));
    }

    // ---- outing application (outingapplication) and approval (outingapproval) ----

    /** POST {"school"}: the reasons as strings, each main reason (parent "0") followed by its sub-reasons; [] for an unknown school. */
    private synchronized Object reasonList(Request r) throws JSONException {
        JSONArray a = table("reasons"), reply = new JSONArray();
        if (!isSchool(body(r).optString("school"))) return reply;
        for (int i = 0; i < a.length(); i++) {
            JSONObject m = a.optJSONObject(i);
            if (!"0".equals(m.optString("parent"))) continue;
            reply.put(reason(m));
            for (int j = 0; j < a.length(); j++)
                if (a.optJSONObject(j).optString("parent").equals(m.optString("id"))) reply.put(reason(a.optJSONObject(j)));
        }
        return reply;
    }

    private static JSONObject reason(JSONObject x) throws JSONException {
        return new JSONObject().put("id", x.optString("id")).put("description", x.optString("description")).put("parent", x.optString("parent"));
    }

    /** POST {"outing_id"} or {"student"} (Id, RFID or IC): that outing, or the student's latest (createdDate, then Id), as one record; [] if none. */
    private synchronized Object outingRecord(Request r) throws JSONException {
        JSONObject b = body(r), o = null;
        String id = b.optString("outing_id").trim();
        if (!id.isEmpty()) o = outing(id);
        else if (scannedStudent(b.optString("student")) != null)
            for (JSONObject x : outingsOf(scannedStudent(b.optString("student"))))
                if (o == null || x.optString("createdDate").compareTo(o.optString("createdDate")) > 0
                        || x.optString("createdDate").equals(o.optString("createdDate")) && x.optInt("Id") > o.optInt("Id")) o = x;
        if (o == null) return new JSONArray();
        JSONObject s = row("students", o.optString("studentId"));
        // The padding lets substring(0, 10) and (11, 16) work on short or empty values: a full
        // stamp splits into its date and HH:mm, and an empty one gives two empty strings after
        // trim.
        String from = o.optString("dateFrom") + "                ", to = o.optString("dateTo") + "                ";
        return new JSONArray().put(new JSONObject().put("outing_id", o.optString("Id")).put("studentId", o.optString("studentId"))
                .put("student_name", s == null ? "" : fullName(s))
                .put("outing_date_from", from.substring(0, 10).trim()).put("outing_date_to", to.substring(0, 10).trim())
                .put("timeFrom", from.substring(11, 16).trim()).put("timeTo", to.substring(11, 16).trim())
                .put("reasonMainId", o.optString("mainReason")).put("reasonDescId", o.optString("subReason")).put("reasonComments", o.optString("comment"))
                .put("outing_docs", o.optString("document")).put("outing_docs_alias", o.optString("documentAlias"))
                .put("status", String.valueOf(o.optInt("status"))));
    }

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("d/M/uuuu").withResolverStyle(ResolverStyle.STRICT),
            CLOCK = DateTimeFormatter.ofPattern("H:mm").withResolverStyle(ResolverStyle.STRICT);
    private static final String[] DECIDED = {"", "diluluskan", "ditolak", "dibatalkan"};

    /** POST the form (dates dd/MM/yyyy, times HH:mm; a parent's form without a student is for their first child): a new pending outing (outing_id "-1" or ""), or changes to a pending one. */
    private synchronized Object outingSubmission(Request r) throws JSONException {
        JSONObject b = body(r), s = scannedStudent(b.optString("student_id"));
        if (s == null) s = firstChild(b.optString("requester_id").trim());
        String oid = b.optString("outing_id").trim();
        boolean create = oid.isEmpty() || "-1".equals(oid);
        JSONObject o = create ? null : outing(oid);
        LocalDateTime from = when(b.optString("outing_date"), b.optString("outing_time")), to = when(b.optString("outing_date_end"), b.optString("outing_time_end"));
        // The DECIDED index is clamped to 1..3, so an unexpected status still names one of the
        // decided words.
        String refusal = !create && o == null ? "Permohonan tidak dijumpai."
                : s == null ? "Pelajar tidak dijumpai."
                : o != null && o.optInt("studentId") != s.optInt("Id") ? "Permohonan ini bukan milik pelajar ini."
                : o != null && o.optInt("status") != 0 ? "Permohonan ini telah " + DECIDED[Math.max(1, Math.min(3, o.optInt("status")))] + " dan tidak boleh dikemaskini."
                : b.optString("outing_date").trim().isEmpty() ? "Sila pilih tarikh outing."
                : b.optString("outing_date_end").trim().isEmpty() ? "Sila pilih tarikh kembali."
                : from == null ? "Tarikh atau masa outing tidak sah."
                : to == null ? "Tarikh atau masa kembali tidak sah."
                : !to.isAfter(from) ? "Tarikh dan masa kembali mesti selepas tarikh dan masa outing." : null;
        if (refusal != null) {
            String status = s == null || !create && o == null ? "NOT FOUND" : "FAILED";
            return new JSONArray().put(new JSONObject().put("outing_id", oid).put("id", oid).put("status", status).put("message", refusal)
                    .put("outing_status", o == null ? "-1" : String.valueOf(o.optInt("status"))));
        }
        String docs = b.optString("outing_docs"), alias = b.optString("outing_docs_alias");
        if (o == null) {
            JSONArray a = table("outings");
            o = new JSONObject().put("Id", nextId(a)).put("studentId", s.optInt("Id")).put("applicantId", number(b.optString("requester_id")))
                    .put("type", "individual").put("groupDesc", "").put("status", 0).put("approvedBy", 0).put("approvalComment", "").put("approvedDate", "")
                    .put("createdDate", now()).put("checkOutTime", "").put("checkOutBy", 0).put("checkOutTerminal", "")
                    .put("checkInTime", "").put("checkInBy", 0).put("checkInTerminal", "");
            a.put(o);
        } else if (!docs.isEmpty() && docs.equals(o.optString("documentAlias"))) {
            docs = o.optString("document"); // the form sends back the name it showed
        }
        o.put("dateFrom", from.format(STAMP)).put("dateTo", to.format(STAMP))
         .put("mainReason", b.optString("outing_reason").trim()).put("subReason", b.optString("outing_reason_desc").trim())
         .put("comment", b.optString("outing_comments").trim()).put("document", "null".equals(docs) ? "" : docs).put("documentAlias", "null".equals(alias) ? "" : alias)
         .put("updatedDate", now());
        return new JSONArray().put(new JSONObject().put("outing_id", o.optString("Id")).put("id", o.optString("Id")).put("status", "OK")
                .put("message", create ? "Permohonan telah dihantar." : "Permohonan telah dikemaskini.").put("outing_status", "0"));
    }

    /** A form's date (dd/MM/yyyy) and time (HH:mm); null if either is missing or invalid. */
    private static LocalDateTime when(String day, String clock) {
        try {
            return LocalDate.parse(day.trim(), DAY).atTime(LocalTime.parse(clock.trim(), CLOCK));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** POST raw file bytes, ?filename=<display name>: kept in memory as outing_doc_<n>.<ext>, listed in the documents table. */
    private synchronized Object outingDoc(Request r) throws JSONException {
        String alias = r.param("filename").trim(), lower = alias.toLowerCase(Locale.ROOT);
        // A display name with a dot decides the type by its extension, whatever the bytes are;
        // only a name without a dot is sniffed, so "scan" with PDF bytes is stored as
        // outing_doc_<n>.pdf.
        String ext = lower.contains(".") ? lower.substring(lower.lastIndexOf('.') + 1) : sniff(r.bytes);
        String type = ext.equals("pdf") ? "application/pdf" : ext.equals("png") ? "image/png" : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg" : "";
        String refusal = !"POST".equals(r.method) ? "Permintaan tidak sah."
                : r.bytes.length == 0 ? "Dokumen kosong."
                : type.isEmpty() ? "Format dokumen tidak dibenarkan. Sila pilih fail PDF, JPG, JPEG atau PNG."
                : r.bytes.length > 10485760 ? "Saiz dokumen melebihi 10 MB." : null;
        if (refusal != null) return new JSONArray().put(new JSONObject().put("status", "0").put("message", refusal).put("file_name", ""));
        JSONArray docs = table("documents");
        int id = nextId(docs);
        String name = "outing_doc_" + id + "." + ext;
        // The bytes are cloned into documentBytes and kept only there, in memory; document(name)
        // reads them back.
        documentBytes.put(name, r.bytes.clone());
        docs.put(new JSONObject().put("Id", id).put("file_name", name).put("alias", alias.isEmpty() ? name : alias).put("size", r.bytes.length)
                .put("contentType", type).put("uploadedAt", now()));
        return new JSONArray().put(new JSONObject().put("status", "1").put("message", "").put("file_name", name));
    }

    /** The extension a file's first bytes show (pdf, png, jpg); "" if none. */
    private static String sniff(byte[] b) {
        if (b.length >= 4 && b[0] == '%' && b[1] == 'P' && b[2] == 'D' && b[3] == 'F') return "pdf";
        if (b.length >= 4 && (b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "png";
        if (b.length >= 3 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8 && (b[2] & 0xFF) == 0xFF) return "jpg";
        return "";
    }

    /** POST {"type","school","outing","requester_id"}: type 1 the school's outings ("outing" "1" individual, "2" group, else all),
     *  2 those of a grade (outing = grade Id, "" all), 3 those of the requester's (parent's) children, 4 the requester's (student's) own; latest start first. */
    private synchronized Object outingList(Request r) throws JSONException {
        JSONObject b = body(r);
        String mode = b.optString("type").trim(), filter = b.optString("outing").trim(), who = b.optString("requester_id").trim();
        JSONArray reply = new JSONArray(), a = table("outings");
        if (!isSchool(b.optString("school"))) return reply;
        JSONObject grade = null, me = "4".equals(mode) ? student(who) : null;
        for (int i = 0; i < table("grades").length(); i++)
            if (table("grades").optJSONObject(i).optString("Id").equals(filter)) grade = table("grades").optJSONObject(i);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i), s = row("students", o.optString("studentId"));
            if (s == null || !isSchool(s.optString("schoolId", school().optString("Id")))) continue;
            boolean group = "group".equals(o.optString("type"));
            // The expression is true for rows to skip. Mode 1 skips group outings under filter "1"
            // and individual ones under "2". Mode 2 skips other grades, or every row when the
            // filter names no grade. Mode 3 keeps the requester's children, and any other mode
            // keeps only mode 4's own student.
            if ("1".equals(mode) ? "1".equals(filter) && group || "2".equals(filter) && !group
                    : "2".equals(mode) ? grade != null && !grade.optString("gradeLevel").equals(s.optString("gradeLevel")) || grade == null && !filter.isEmpty()
                    : "3".equals(mode) ? who.isEmpty() || !who.equals(s.optString("parentId"))
                    : !"4".equals(mode) || me == null || me.optInt("Id") != s.optInt("Id")) continue;
            rows.add(o);
        }
        // Latest start first; equal starts put the higher Id first.
        rows.sort((x, y) -> x.optString("dateFrom").equals(y.optString("dateFrom")) ? y.optInt("Id") - x.optInt("Id") : y.optString("dateFrom").compareTo(x.optString("dateFrom")));
        for (JSONObject o : rows) {
            JSONObject s = row("students", o.optString("studentId")), p = applicant(o);
            if (p == null) p = new JSONObject();
            boolean group = "group".equals(o.optString("type"));
            int total = 0;
            // A group's size counts the group outings with the same groupDesc and start time, this
            // one included.
            for (int i = 0; group && i < a.length(); i++)
                if ("group".equals(a.optJSONObject(i).optString("type")) && a.optJSONObject(i).optString("groupDesc").equals(o.optString("groupDesc"))
                        && a.optJSONObject(i).optString("dateFrom").equals(o.optString("dateFrom"))) total++;
            reply.put(new JSONObject().put("outing_id", o.optString("Id")).put("outing_type", group ? "BERKUMPULAN" : "INDIVIDU")
                    .put("reasonDesc", reasonDesc(o)).put("studentName", fullName(s)).put("studentId", s.optString("Id"))
                    .put("gradeName", s.optString("gradeLevel")).put("className", s.optString("className")).put("groupDesc", o.optString("groupDesc"))
                    .put("group_type", o.optString("type")).put("group_selection", "").put("by_group", group ? "1" : "-1")
                    .put("total_students", String.valueOf(group ? total : 1)).put("start_time", o.optString("dateFrom")).put("end_time", o.optString("dateTo"))
                    .put("requesterName", p.has("firstName") ? fullName(p) : p.optString("name")).put("requesterPhone", p.optString("phoneNo"))
                    .put("status", String.valueOf(o.optInt("status"))).put("status_comments", o.optString("approvalComment")));
        }
        return reply;
    }

    /** POST {"type","id","status","by","comments"?}: status "1" approve, "2" reject, "3" cancel, by a staff user; refused for a cancelled or checked-out outing. */
    private synchronized Object outingUpdate(Request r) throws JSONException {
        JSONObject b = body(r), o = outing(b.optString("id"));
        String status = b.optString("status").trim(), time = now();
        String refusal = o == null ? "Outing tidak dijumpai."
                : !status.matches("[123]") ? "Status tidak sah."
                : staff(b.optString("by")) == null ? "Pengguna tidak dijumpai."
                : o.optInt("status") == 3 ? "Outing telah dibatalkan."
                : !o.optString("checkOutTime").isEmpty() ? "Pelajar telah check-out; status tidak boleh diubah." : null;
        if (refusal != null)
            return new JSONArray().put(new JSONObject().put("status", o == null ? "NOT FOUND" : "FAILED").put("time", time).put("message", refusal)
                    .put("requesterId", o == null ? "" : o.optString("applicantId")).put("outing_id", b.optString("id"))
                    .put("outing_status", o == null ? "" : String.valueOf(o.optInt("status"))));
        o.put("status", Integer.parseInt(status)).put("approvedBy", number(b.optString("by"))).put("approvedDate", time)
         .put("approvalComment", b.optString("comments").trim());
        return new JSONArray().put(new JSONObject().put("status", "OK").put("time", time).put("message", "Status outing telah dikemaskini.")
                .put("requesterId", o.optString("applicantId")).put("outing_id", o.optString("Id")).put("outing_status", status));
    }

    // ---- user maintenance (usermaintenance) ----

    /** The usertype spinner texts ("type - role" or the type), in list order, with the role and type (sub-role) each stands for; 5 = student. */
    private static final List<String> USER_TYPES = List.of("Admin - Pengetua", "Admin - Penolong Kanan", "Admin - HEM", "Guru Bertugas", "Guru",
            "Ibubapa / Penjaga", "Pelajar", "Terminal");
    private static final int[] TYPE_ROLE = {1, 1, 1, 2, 3, 4, 5, 10}, TYPE_SUB = {0, 1, 2, 0, 0, 0, 0, 0};

    /** The usertype spinner text of a staff user or student; "" for an unknown role. The Administrator (role 0) has no entry of its own:
     *  it is shown as "Admin - Pengetua", and saving it with that text keeps role 0. */
    private static String userTypeText(JSONObject u) {
        if (u.has("firstName")) return "Pelajar";
        int role = u.optInt("role", -1);
        if (role == 0) return USER_TYPES.get(0);
        // Role 1 has three entries told apart by type (sub-role); a role-1 user with any other
        // type falls back to "Admin - Pengetua", and role 5 is matched only through firstName.
        for (int k = 0; k < TYPE_ROLE.length; k++)
            if (TYPE_ROLE[k] == role && role != 5 && (role != 1 || TYPE_SUB[k] == u.optInt("type"))) return USER_TYPES.get(k);
        return role == 1 ? USER_TYPES.get(0) : "";
    }

    /** POST {"type" (Semua, Admin, Guru Bertugas, Guru, Ibubapa / Penjaga, Pelajar, Terminal), "school"}: the school's users of that type,
     *  all values strings, grouped by type in the spinner's order, then by Id. Students: userEmail = IC, userHP = RFID. [] for an unknown school or type. */
    private synchronized Object usersList(Request r) throws JSONException {
        JSONObject b = body(r);
        String type = b.optString("type").trim();
        JSONArray reply = new JSONArray();
        if (!isSchool(b.optString("school"))) return reply;
        List<JSONObject> rows = new ArrayList<>();
        for (String t : new String[] {"users", "students"})
            for (int i = 0; i < table(t).length(); i++) {
                JSONObject u = table(t).optJSONObject(i);
                String text = userTypeText(u);
                if (!text.isEmpty() && isSchool(u.optString("schoolId", school().optString("Id")))
                        && ("Semua".equals(type) || text.split(" - ")[0].equals(type))) rows.add(u);
            }
        // Rows are ordered by their entry's position in USER_TYPES, then by Id, so every Guru
        // Bertugas (position 3) comes before any Guru (4).
        rows.sort(Comparator.comparingInt((JSONObject u) -> USER_TYPES.indexOf(userTypeText(u))).thenComparingInt(u -> u.optInt("Id")));
        for (JSONObject u : rows) {
            boolean pupil = u.has("firstName");
            String[] t = userTypeText(u).split(" - ");
            String grade = u.optString("gradeLevel"), name = u.optString("schoolName");
            reply.put(new JSONObject().put("Id", u.optString("Id")).put("userName", clean(pupil ? fullName(u) : u.optString("name")))
                    .put("userEmail", clean(u.optString(pupil ? "studentId" : "emailAddress"))).put("userHP", clean(u.optString(pupil ? "RFID" : "phoneNo")))
                    .put("userType", t[0]).put("userRoleType", t.length > 1 ? t[1] : "")
                    .put("gradeName", clean(grade)).put("className", clean(pupil ? u.optString("className") : staffClass(grade, u.optString("className"))))
                    .put("dateCreated", clean(u.optString("createdDate"))).put("schoolId", u.optString("schoolId", school().optString("Id")))
                    .put("schoolName", clean(name.isEmpty() ? school().optString("name") : name)));
        }
        return reply;
    }

    /** A staff user's class: its own if it is a class of its grade, else the grade's first class; "" without a grade. */
    private String staffClass(String gradeLevel, String className) {
        JSONArray grades = table("grades");
        for (int i = 0; i < grades.length(); i++) {
            JSONArray classes = grades.optJSONObject(i).optJSONArray("classes");
            if (!grades.optJSONObject(i).optString("gradeLevel").equals(gradeLevel) || classes == null || classes.length() == 0) continue;
            for (int j = 0; j < classes.length(); j++)
                if (classes.optJSONObject(j).optString("name").equals(className)) return className;
            return classes.optJSONObject(0).optString("name");
        }
        return "";
    }

    /** The grade and class of these ids (the class must be one of the grade's); null if none. */
    private JSONObject[] gradeClass(String gradeId, String classId) {
        JSONArray grades = table("grades");
        for (int i = 0; i < grades.length(); i++) {
            JSONObject g = grades.optJSONObject(i);
            JSONArray classes = g.optJSONArray("classes");
            for (int j = 0; g.optString("Id").equals(gradeId.trim()) && classes != null && j < classes.length(); j++)
                if (classes.optJSONObject(j).optString("Id").equals(classId.trim())) return new JSONObject[] {g, classes.optJSONObject(j)};
        }
        return null;
    }

    /** POST {"action","id","type" (usertype spinner text),...,"by"}: "1" save (name and email URL-encoded, hp, grade and class ids), "2" delete,
     *  "3" reset password (URL-encoded), by a staff user of role 0-3. Staff: name, e-mail, phone, role from type, grade/class for a Guru;
     *  students: name (split into firstName/lastName), email = IC, hp = RFID, grade/class. [{"status":"OK","time","requesterId"}] or a refusal with a message. */
    private synchronized Object userUpdate(Request r) throws JSONException {
        JSONObject b = body(r), by = row("users", b.optString("by")), u = row("users", b.optString("id"));
        // The id is looked up among staff first; pupil is true only when it matched a student row
        // instead.
        boolean pupil = u == null && (u = row("students", b.optString("id"))) != null;
        String action = b.optString("action").trim(), type = b.optString("type").trim(), time = now();
        String name = decode(b.optString("name")).replaceAll("\\s+", " ").trim(), email = decode(b.optString("email")).trim(), hp = b.optString("hp").trim();
        String password = decode(b.optString("password"));
        JSONObject[] gc = gradeClass(b.optString("grade"), b.optString("class"));
        int kind = USER_TYPES.indexOf(type);
        String refusal = !action.matches("[123]") ? "Tindakan tidak sah."
                : by == null || by.optInt("role", -1) < 0 || by.optInt("role") > 3 ? "Anda tidak dibenarkan mengurus pengguna."
                : u == null ? "Pengguna tidak dijumpai."
                : "2".equals(action) && u == by ? "Anda tidak boleh menghapuskan rekod anda sendiri."
                : "3".equals(action) && password.isEmpty() ? "Katalaluan baharu kosong."
                : !"1".equals(action) ? null
                : kind < 0 ? "Jenis pengguna tidak sah."
                : pupil != (TYPE_ROLE[kind] == 5) ? "Jenis pengguna tidak boleh ditukar antara pelajar dan kakitangan."
                : (name + email + hp).contains("|") ? "Aksara '|' tidak dibenarkan."
                : name.isEmpty() ? "Nama kosong."
                : email.isEmpty() ? (pupil ? "No. KP kosong." : "E-mel kosong.")
                : pupil && !email.matches("\\d{6}-?\\d{2}-?\\d{4}") ? "No. KP tidak sah."
                : pupil && !hp.matches("[0-9A-Fa-f]+") ? "No. RFID tidak sah."
                : pupil ? (taken("students", "studentId", email, u) ? "No. KP telah digunakan oleh pelajar lain."
                        : taken("students", "RFID", hp, u) || taken("users", "RFID", hp, u) ? "No. RFID telah digunakan oleh pengguna lain." : null)
                : taken("users", "emailAddress", email, u) ? "E-mel telah digunakan oleh pengguna lain." : null;
        // The save below reads gc for students and for a role-3 user, so for them a missing grade
        // or class is refused before anything changes.
        if (refusal == null && "1".equals(action) && gc == null && (pupil || TYPE_ROLE[kind] == 3)) refusal = "Tingkatan/Darjah atau kelas tidak dijumpai.";
        JSONObject reply = new JSONObject().put("time", time).put("requesterId", b.optString("by"));
        if (refusal != null)
            return new JSONArray().put(reply.put("status", "Pengguna tidak dijumpai.".equals(refusal) ? "NOT FOUND" : "FAILED").put("message", refusal));
        if ("1".equals(action)) {
            if (pupil) {
                String[] n = splitName(name, u.optString("lastName"));
                u.put("firstName", n[0]).put("lastName", n[1]).put("studentId", email).put("RFID", hp.toUpperCase(Locale.ROOT));
            } else {
                u.put("name", name).put("emailAddress", email).put("phoneNo", hp);
                // An Administrator (role 0) saved as "Admin - Pengetua" (kind 0) keeps role 0; any
                // other save sets role and type from the tables, so "Guru" gives role 3, type 0.
                if (kind != 0 || u.optInt("role") != 0) u.put("role", TYPE_ROLE[kind]).put("type", TYPE_SUB[kind]);
            }
            if (pupil || u.optInt("role") == 3) u.put("gradeLevel", gc[0].optString("gradeLevel")).put("className", gc[1].optString("name"));
            u.put("updatedDate", time).put("updatedBy", number(b.optString("by")));
        } else if ("2".equals(action)) {
            JSONArray a = table(pupil ? "students" : "users");
            // Removal is by identity and runs from the end, so an index still to be visited never
            // shifts.
            for (int i = a.length() - 1; i >= 0; i--) if (a.optJSONObject(i) == u) a.remove(i);
        } else {
            u.put("password", password);
        }
        return new JSONArray().put(reply.put("status", "OK")
                .put("message", "1".equals(action) ? "Rekod pengguna telah disimpan." : "2".equals(action) ? "Rekod pengguna telah dihapuskan." : "Katalaluan telah ditetapkan semula."));
    }

    /** Whether another row of the table has this value under that key (case-insensitive). */
    private boolean taken(String table, String key, String value, JSONObject self) {
        JSONArray a = table(table);
        for (int i = 0; i < a.length(); i++)
            if (a.optJSONObject(i) != self && value.equalsIgnoreCase(a.optJSONObject(i).optString(key))) return true;
        return false;
    }

    /** A student's full name as {firstName, lastName}: split before bin/binti/a/l/a/p, else keep the old last name when the name ends with it,
     *  else at the last space; login's firstName + " " + lastName gives the name back. */
    private static String[] splitName(String name, String oldLast) {
        // The lazy first group splits at the first marker: "A bin B" gives {"A", "bin B"}, and "A
        // bin B bin C" gives {"A", "bin B bin C"}.
        Matcher m = Pattern.compile("(?i)(.+?) ((?:bin|binti|bt|bte|a/l|a/p) .+)").matcher(name);
        if (m.matches()) return new String[] {m.group(1), m.group(2)};
        if (!oldLast.isEmpty() && name.endsWith(" " + oldLast)) return new String[] {name.substring(0, name.length() - oldLast.length() - 1), oldLast};
        int sp = name.lastIndexOf(' ');
        return sp < 0 ? new String[] {name, ""} : new String[] {name.substring(0, sp), name.substring(sp + 1)};
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** A list value without "|", which the app uses to pack a row's fields. */
    private static String clean(String s) { return s.replace('|', '/'); }

    /** The outing's reason: "main - sub", or "main - comment" when the sub reason is "Lain-lain". */
    private String reasonDesc(JSONObject o) {
        JSONObject main = null, sub = null;
        JSONArray a = table("reasons");
        for (int i = 0; i < a.length(); i++) {
            JSONObject x = a.optJSONObject(i);
            if (x.optString("id").equals(o.optString("mainReason"))) main = x;
            if (x.optString("id").equals(o.optString("subReason"))) sub = x;
        }
        String m = main == null ? "" : main.optString("description"), d = sub == null ? "" : sub.optString("description");
        if ("Lain-lain".equals(d) && !o.optString("comment").trim().isEmpty()) d = o.optString("comment").trim();
        return m.isEmpty() || d.isEmpty() ? m + d : m + " - " + d;
    }

    /** The reserve (backup) list of day d: its size and the places still free. */
    private synchronized Object checkBackupList(Request r) throws JSONException {
        JSONObject b = backupList(r.param("d"));
        int size = b == null ? 0 : b.optInt("size"), used = b == null ? 0 : b.getJSONArray("admitted").length();
        // A list whose admitted rows outnumber its size reports a balance of 0, never a negative
        // one.
        return new JSONArray().put(new JSONObject().put("backup_list", size).put("backup_list_balance", Math.max(0, size - used)));
    }

    /** Admits a reserve-listed student (id = the scan reply's id: equipment Id, or a student code) on day `day`: "1" done, "0" list full, "-1" not on the list. */
    private synchronized Object saveBackupList(Request r) throws JSONException {
        JSONObject b = backupList(r.param("day"));
        JSONObject e = equipment(r.param("id"));
        if (e == null) {
            JSONObject s = scannedStudent(r.param("id"));
            e = s == null ? null : equipmentOf(s);
        }
        if (b == null || e == null || !"BACKUP".equals(e.optString("approval"))) return new JSONArray().put(new JSONObject().put("status", "-1"));
        JSONArray admitted = b.getJSONArray("admitted");
        if (admitted.length() >= b.optInt("size")) return new JSONArray().put(new JSONObject().put("status", "0"));
        e.put("approval", "APPROVED");
        admitted.put(new JSONObject().put("equipmentId", e.optInt("Id")).put("studentId", e.optInt("studentId")).put("time", now()));
        return new JSONArray().put(new JSONObject().put("status", "1"));
    }

    /** POSTed activity record (JSON object) appended to the activities table. */
    private synchronized Object saveActivity(Request r) throws JSONException {
        JSONObject a;
        try {
            a = new JSONObject(r.body);
        } catch (JSONException e) {
            return new JSONArray().put(new JSONObject().put("status", "FAILED"));
        }
        if (!"POST".equals(r.method) || !a.has("log_type") || !a.has("recipientId")) return new JSONArray().put(new JSONObject().put("status", "FAILED"));
        JSONArray acts = table("activities");
        String remarks = a.optString("remarks");
        try {
            remarks = URLDecoder.decode(remarks, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException ignored) {
        }
        a.put("Id", nextId(acts)).put("remarksText", remarks).put("receivedAt", now());
        acts.put(a);
        return new JSONArray().put(new JSONObject().put("status", "OK"));
    }

    /** photo/<RFID>.png: a plain square in a colour of its own per student or staff card; 404 for an unknown RFID. */
    private synchronized Object photo(Request r) throws IOException {
        String name = r.page.substring(r.page.indexOf('/') + 1);
        if (!name.toLowerCase(Locale.ROOT).endsWith(".png")) return null;
        String rfid = name.substring(0, name.length() - 4);
        if (card("students", rfid) == null && card("users", rfid) == null) return null;
        // The mask keeps each channel at most 0x7F before the XOR, and upper-casing gives "ab12"
        // and "AB12", which card() treats as one card, the same colour.
        return png(64, 0x406080 ^ (rfid.toUpperCase(Locale.ROOT).hashCode() & 0x7F7F7F));
    }

    // ---- helpers ----

    private boolean isSchool(String id) { return !id.trim().isEmpty() && id.trim().equals(school().optString("Id")); }

    /** The request body as a JSON object; empty when it is not one. */
    private static JSONObject body(Request r) {
        try {
            return new JSONObject(r.body);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private JSONObject backupList(String day) {
        JSONArray a = table("backupLists");
        for (int i = 0; i < a.length(); i++)
            if (a.optJSONObject(i).optString("day").equals(day.trim())) return a.optJSONObject(i);
        return null;
    }

    private static JSONArray update(String status, String time) throws JSONException {
        return new JSONArray().put(new JSONObject().put("status", status).put("time", time));
    }

    private static JSONArray refuse(String status, String time, String message) throws JSONException {
        return new JSONArray().put(new JSONObject().put("status", status).put("time", time).put("message", message));
    }

    private static String fullName(JSONObject s) { return (s.optString("firstName") + " " + s.optString("lastName")).trim(); }

    private static final Pattern NOW = Pattern.compile("now(?:([+-]\\d+)([dhm]))?"), TODAY = Pattern.compile("today([+-]\\d+)? (\\d{1,2}):(\\d{2})");

    /** Outing and attendance times in school.json may be relative to the server's start; they become yyyy-MM-dd HH:mm:ss here. */
    private void resolveSeedTimes(LocalDateTime start) throws JSONException {
        resolveSeedTimes(start, "outings", "dateFrom", "dateTo", "createdDate", "approvedDate", "checkOutTime", "checkInTime");
        resolveSeedTimes(start, "attendance", "time", "recordedAt");
    }

    private void resolveSeedTimes(LocalDateTime start, String table, String... keys) throws JSONException {
        JSONArray a = table(table);
        for (int i = 0; i < a.length(); i++)
            for (String k : keys)
                if (!a.optJSONObject(i).optString(k).isEmpty()) a.optJSONObject(i).put(k, seedTime(a.optJSONObject(i).optString(k), start));
    }

    /** "yyyy-MM-dd HH:mm:ss" as it is; "now", "now+2h", "now-30m", "now+1d"; "today 08:00", "today+1 17:30";
     *  "later today": 2 hours ahead, else 23:59 (at least 1 hour ahead, on today's date while that is possible). */
    static String seedTime(String v, LocalDateTime start) {
        Matcher m;
        // "now" alone adds 0 hours; "now-30m" with a start of 09:00:00 gives 08:30:00 that day,
        // and "now+1d" moves a whole day.
        if ((m = NOW.matcher(v)).matches()) {
            long n = m.group(1) == null ? 0 : Long.parseLong(m.group(1));
            ChronoUnit u = m.group(2) == null ? ChronoUnit.HOURS : "d".equals(m.group(2)) ? ChronoUnit.DAYS : "h".equals(m.group(2)) ? ChronoUnit.HOURS : ChronoUnit.MINUTES;
            return start.plus(n, u).format(STAMP);
        }
        if ((m = TODAY.matcher(v)).matches())
            return start.toLocalDate().plusDays(m.group(1) == null ? 0 : Long.parseLong(m.group(1)))
                    .atTime(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))).format(STAMP);
        if ("later today".equals(v)) {
            LocalDate today = start.toLocalDate();
            LocalDateTime hour = ceilMinute(start.plusHours(1)), two = ceilMinute(start.plusHours(2));
            // With a start of 21:30:10, the result is 23:31:00, two hours ahead rounded up. With
            // 22:30:00 it is 23:59:00, because two hours would pass midnight. With 23:10:00 it is
            // 00:10:00 the next day, because even one hour passes midnight.
            return (!hour.toLocalDate().equals(today) ? hour : two.toLocalDate().equals(today) ? two : today.atTime(LocalTime.of(23, 59))).format(STAMP);
        }
        // Anything else must already be a full stamp; otherwise LocalDateTime.parse throws, and
        // the exception goes out of start().
        return LocalDateTime.parse(v, STAMP).format(STAMP);
    }

    private static LocalDateTime ceilMinute(LocalDateTime t) {
        // Rounds up to the next whole minute unless the seconds are already 0, so 10:15:20 gives
        // 10:16:00; the start has no nanoseconds, so only seconds matter.
        return t.getSecond() == 0 ? t : t.truncatedTo(ChronoUnit.MINUTES).plusMinutes(1);
    }

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static String now() { return LocalDateTime.now().format(STAMP); }

    /** The given time if it is yyyy-MM-dd HH:mm:ss, else now. */
    private static String time(String t) {
        // A missing or malformed time becomes the server's current time rather than a refusal, so
        // a movement is still recorded when the app sends no time.
        try {
            return LocalDateTime.parse(t.trim(), STAMP).format(STAMP);
        } catch (RuntimeException e) {
            return now();
        }
    }

    private static Object number(String v) {
        try {
            // Text that is not an integer is kept as the string, so ids stay numbers in the state
            // whenever they can.
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return v;
        }
    }

    private static int nextId(JSONArray a) {
        int max = 0;
        // Ids are max + 1, so after the highest row is deleted its Id is given out again.
        for (int i = 0; i < a.length(); i++) max = Math.max(max, a.optJSONObject(i).optInt("Id"));
        return max + 1;
    }

    private static String rfidDecimal(String rfid) {
        try {
            // RFID "1A" gives 26 and so "0000000026"; a non-hex RFID gives "", which the callers
            // never match because they only try non-empty codes.
            return String.format("%010d", Long.parseLong(rfid, 16));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** A size x size PNG of one RGB colour. */
    private static byte[] png(int size, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            // Each scanline starts with filter byte 0 (none) and then holds three bytes per pixel;
            // write keeps only the low 8 bits of each shifted int, giving the R, G and B bytes.
            raw.write(0);
            for (int x = 0; x < size; x++) { raw.write(rgb >> 16); raw.write(rgb >> 8); raw.write(rgb); }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        // Width and height go in the low byte only, so size must stay below 256; bit depth 8 and
        // colour type 2 mean 8-bit RGB, matching the three bytes per pixel.
        chunk(png, "IHDR", new byte[] {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        // The length counts the data only, while the CRC covers type and data, as PNG requires;
        // both are written big-endian by shifting 24, 16, 8 and 0.
        int[] words = {data.length, (int) crc.getValue()};
        for (int s = 24; s >= 0; s -= 8) out.write(words[0] >> s);
        out.write(t);
        out.write(data);
        for (int s = 24; s >= 0; s -= 8) out.write(words[1] >> s);
    }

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
        // Falls back to the path in the source tree, relative to the working directory, when
        // school.json is not a classpath resource beside this class.
        return Files.readString(Path.of("stubs/server/schoolserver/school.json"), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
            // Keys and values are URL-decoded; a repeated key keeps its last value, and a part
            // without = gets an empty value.
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            // Leading and trailing slashes are stripped, so "/login/" and "/login" find the same
            // page.
            String page = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Page p;
            synchronized (pages) {
                p = pages.get(page);
                // A path such as photo/AB12.png has no page of its own, so the prefix up to and
                // including the first slash ("photo/") is tried.
                if (p == null && page.indexOf('/') > 0) p = pages.get(page.substring(0, page.indexOf('/') + 1));
            }
            Object reply = null;
            if (p != null) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                ex.getRequestBody().transferTo(body);
                Request r = new Request(ex.getRequestMethod().toUpperCase(Locale.ROOT), page,
                        parseQuery(ex.getRequestURI().getRawQuery()), body.toByteArray());
                reply = p.reply(r);
            }
            if (reply == null) {
                code = 404; type = "text/plain; charset=utf-8"; out = ("Not found: /" + page).getBytes(StandardCharsets.UTF_8);
            } else if (reply instanceof byte[]) {
                type = "image/png"; out = (byte[]) reply;
            } else {
                out = String.valueOf(reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            // Any exception from a page becomes a 500 with the exception text as the body.
            code = 500; type = "text/plain; charset=utf-8"; out = ("Server error: " + e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }
}
