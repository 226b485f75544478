// Stand-in for the app's file server: multipart upload, download with Range.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Upload: POST {file server}/files (the login reply's UPSP), /files/upload or /UploadExtension, a
 * multipart body with a part named "file"; the reply is the plain-text path of the stored file,
 * "/files/f/&lt;n&gt;.&lt;ext&gt;", which the app prefixes with the file-server URL.
 * Download: GET /files/f/&lt;name&gt; (uploads, kept in memory) or /files/seed/&lt;name&gt; (files
 * under data/files), honouring "Range: bytes=a-b" with 206 replies.
 * Object storage (OSSHelper: endpoint = the file-server URL, which the client addresses as the
 * bucket's own host, object key = UPSP/...): PUT /files/... with the raw bytes stores the object;
 * GET of the same path returns them.
 */
public class FileServer implements HttpHandler {

    /**
     * The upload path the login reply names (UPSP), relative to the file-server URL; OSSHelper also
     * takes it as the bucket, so it must be a valid bucket name.
     */
    public static final String UPLOAD_PATH = "files";

    private final StubServer server;
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, String> types = new ConcurrentHashMap<>();

    FileServer(StubServer server) {
        this.server = server;
    }

    /** Stores bytes as a new file; returns its path on this server ("/files/f/..."). */
    public String put(String fileName, String contentType, byte[] data) {
        String ext = "";
        String base = fileName == null ? "" : fileName.replace('\\', '/');
        base = base.substring(base.lastIndexOf('/') + 1);
        int dot = base.lastIndexOf('.');
        if (dot >= 0) {
            ext = base.substring(dot).toLowerCase();
        }
        String name;
        synchronized (server.store()) {
            JsonObject rec = new JsonObject();
            rec.addProperty("fileName", base);
            rec.addProperty("size", data.length);
            server.store().insert("uploads", rec);
            name = rec.get("id").getAsString() + ext;
            rec.addProperty("path", "/files/f/" + name);
        }
        uploads.put(name, data);
        if (contentType != null) {
            types.put(name, contentType);
        }
        return "/files/f/" + name;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = StubServer.path(ex);
        String method = ex.getRequestMethod();
        if ("POST".equalsIgnoreCase(method) && (path.equals("/" + UPLOAD_PATH) || path.equals("/files/upload")
                || path.startsWith("/UploadExtension"))) {
            Req req = new Req(ex, path);
            Req.Part part = null;
            for (Req.Part p : req.files) {
                if (part == null || "file".equals(p.name)) {
                    part = p;
                }
            }
            if (part == null || part.data.length == 0) {
                ApiHost.send(ex, Reply.text(400, ""));
                return;
            }
            String type = "application/octet-stream".equals(part.contentType) ? null : part.contentType;
            ApiHost.send(ex, Reply.text(200, put(part.fileName, type, part.data)));
            return;
        }
        if ("PUT".equalsIgnoreCase(method) && path.startsWith("/" + UPLOAD_PATH + "/")
                && !path.startsWith("/files/f/") && !path.startsWith("/files/seed/")) {
            byte[] body = readAll(ex.getRequestBody());
            synchronized (server.store()) {
                JsonObject rec = new JsonObject();
                rec.addProperty("fileName", path.substring(path.lastIndexOf('/') + 1));
                rec.addProperty("size", body.length);
                rec.addProperty("path", path);
                server.store().insert("uploads", rec);
            }
            uploads.put(path, body);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && !type.startsWith("application/octet-stream")) {
                types.put(path, type);
            }
            Reply reply = Reply.text(200, "");
            reply.headers.put("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
            ApiHost.send(ex, reply);
            return;
        }
        byte[] data = null;
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (uploads.containsKey(path)) {
            data = uploads.get(path);
            name = path;
        } else if (path.startsWith("/files/f/")) {
            data = uploads.get(name);
        } else if (path.startsWith("/files/seed/") && !path.contains("..")) {
            File f = new File(new File(server.store().dataDir(), "files"), path.substring("/files/seed/".length()));
            if (f.isFile()) {
                data = Files.readAllBytes(f.toPath());
            }
        }
        if (data == null) {
            ApiHost.send(ex, Reply.text(404, ""));
            return;
        }
        String type = types.get(name);
        if (type == null) {
            type = Files.probeContentType(new File(name).toPath());
        }
        Reply reply = range(ex.getRequestHeaders().getFirst("Range"), data, type == null ? "application/octet-stream" : type);
        ApiHost.send(ex, reply);
    }

    private static byte[] readAll(java.io.InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Whole file (200), the asked part (206) or 416 when the start lies past the end. */
    static Reply range(String range, byte[] data, String type) {
        int total = data.length;
        if (range == null || !range.startsWith("bytes=")) {
            Reply r = new Reply(200, type, data);
            r.headers.put("Accept-Ranges", "bytes");
            return r;
        }
        String spec = range.substring(6).split(",")[0].trim();
        int dash = spec.indexOf('-');
        long start;
        long end;
        if (dash == 0) { // suffix: the last n bytes
            start = Math.max(0, total - Long.parseLong(spec.substring(1)));
            end = total - 1;
        } else {
            start = Long.parseLong(spec.substring(0, dash));
            String e = spec.substring(dash + 1);
            end = e.isEmpty() ? total - 1 : Math.min(Long.parseLong(e), total - 1);
        }
        if (start >= total || start > end) {
            Reply r = new Reply(416, type, new byte[0]);
            r.headers.put("Content-Range", "bytes */" + total);
            return r;
        }
        byte[] part = new byte[(int) (end - start + 1)];
        System.arraycopy(data, (int) start, part, 0, part.length);
        Reply r = new Reply(206, type, part);
        r.headers.put("Accept-Ranges", "bytes");
        r.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + total);
        return r;
    }
}
