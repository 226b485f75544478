// Stand-in for the app's school-web (H5) server: serves the pages under data/h5.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** GET /h5/&lt;path&gt; returns data/h5/&lt;path&gt; (e.g. /h5/web/html_app/playback.html). */
public class H5Pages implements HttpHandler {

    private final StubServer server;

    H5Pages(StubServer server) {
        this.server = server;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/").substring("/h5/".length());
        File f = new File(new File(server.store().dataDir(), "h5"), path);
        if (path.contains("..") || !f.isFile()) {
            ApiHost.send(ex, Reply.text(404, ""));
            return;
        }
        String type = Files.probeContentType(f.toPath());
        ApiHost.send(ex, new Reply(200, type == null ? "text/html; charset=utf-8" : type, Files.readAllBytes(f.toPath())));
    }
}
