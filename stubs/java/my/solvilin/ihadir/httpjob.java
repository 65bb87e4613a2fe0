// Stand-in for the HttpJob library class module: one HTTP request, run off the main thread; the
// finished job is raised as JobDone on the main looper.
package my.solvilin.ihadir;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class httpjob {
    private static final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "httpjob");
        t.setDaemon(true);
        return t;
    });
    public String _jobname = "";
    public boolean _success = false;
    public String _errormessage = "";
    private BA ba;
    private final Request request = new Request();
    private byte[] response;

    /** What the caller may still set on a prepared request before it is sent. */
    public static class Request {
        String url, method = "GET", contentType;
        byte[] body;
        final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();

        public void SetContentType(String contentType) {
            this.contentType = contentType;
        }

        public void SetHeader(String name, String value) {
            headers.put(name, value);
        }
    }

    /**
     * The target is ignored: JobDone is raised through the BA given here (its process BA when it
     * has one), while the real HttpJob calls JobDone in the target module.
     */
    public String _initialize(BA ba, String name, Object target) {
        this.ba = ba.processBA == null ? ba : ba.processBA;
        _jobname = name;
        return "";
    }

    public String _download(String link) {
        request.url = link;
        send();
        return "";
    }

    /** GET with the name/value pairs URL-encoded into the query. */
    public String _download2(String link, String[] parameters) throws Exception {
        StringBuilder sb = new StringBuilder(link);
        for (int i = 0; i < parameters.length; i += 2)
            sb.append(i == 0 ? "?" : "&").append(URLEncoder.encode(parameters[i], "UTF-8")).append("=").append(URLEncoder.encode(parameters[i + 1], "UTF-8"));
        return _download(sb.toString());
    }

    public String _poststring(String link, String text) throws Exception {
        return _postbytes(link, text.getBytes("UTF-8"));
    }

    public String _postbytes(String link, byte[] data) {
        request.method = "POST";
        request.body = data;
        request.contentType = "application/x-www-form-urlencoded";
        return _download(link);
    }

    public String _postfile(String link, String dir, String fileName) throws Exception {
        InputStream in = File.OpenInput(dir, fileName).getObject();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        File.Copy2(in, out);
        in.close();
        _postbytes(link, out.toByteArray());
        request.contentType = "application/octet-stream";
        return "";
    }

    /**
     * The Request here offers only SetContentType and SetHeader, unlike the real GetRequest, whose
     * OkHttpRequest has more, such as its timeout.
     */
    public Request _getrequest() {
        return request;
    }

    public String _getstring() throws Exception {
        return new String(response, "UTF-8");
    }

    public File.InputStreamWrapper _getinputstream() {
        File.InputStreamWrapper in = new File.InputStreamWrapper();
        in.setObject(new ByteArrayInputStream(response));
        return in;
    }

    /**
     * Only drops the bytes held in memory; the real HttpJob keeps the response in a temporary
     * file, which Release deletes.
     */
    public String _release() {
        response = null;
        return "";
    }

    /** Sends once the calling sub has finished setting up the request. */
    private void send() {
        BA.handler.post(() -> pool.execute(this::execute));
    }

    /** Percent-encodes what a URL may not hold as it is (spaces, quotes, non-ASCII), as the real library does. */
    private static String canonical(String url) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : url.getBytes("UTF-8")) {
            if (b > 32 && b < 127 && "\"<>\\^`{|}".indexOf(b) < 0)
                sb.append((char) b);
            else
                sb.append(String.format("%%%02X", b & 0xFF));
        }
        return sb.toString();
    }

    private void execute() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(canonical(request.url)).openConnection();
            c.setRequestMethod(request.method);
            c.setConnectTimeout(30000);
            c.setReadTimeout(30000);
            for (java.util.Map.Entry<String, String> h : request.headers.entrySet())
                c.setRequestProperty(h.getKey(), h.getValue());
            if (request.body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", request.contentType);
                OutputStream out = c.getOutputStream();
                out.write(request.body);
                out.close();
            }
            int code = c.getResponseCode();
            InputStream in = code >= 200 && code < 300 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                File.Copy2(in, body);
                in.close();
            }
            response = body.toByteArray();
            _success = code >= 200 && code < 300;
            if (!_success)
                _errormessage = response.length > 0 ? body.toString("UTF-8") : code + " " + c.getResponseMessage();
        } catch (Exception e) {
            _success = false;
            _errormessage = e.toString();
        }
        BA.handler.post(() -> ba.raiseEvent(this, "jobdone", this));
    }
}
