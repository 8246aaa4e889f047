package com.evlefen.beam.stubs.server;

import com.evlefen.beam.stubs.server.Json.Fail;
import com.evlefen.beam.stubs.server.Json.Reply;
import com.evlefen.beam.stubs.server.Json.Req;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * A small working stand-in for the app's backend (REST API, uploads and assets, image search and
 * Giphy), served from memory on 127.0.0.1. Start it with {@link #start()}, point every base URL of
 * the app at {@link #url()}, and {@link #shutdown()} it when done.
 */
public final class BackendServer {

    /** Class path resource (next to this class) and file path of the seed. */
    static final String SEED_RESOURCE = "seed.json";
    static final String SEED_FILE = "stubs/server/com/evlefen/beam/stubs/server/seed.json";

    interface Handler {
        Reply handle(Req req);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final boolean open;
        final Handler handler;

        Route(String method, String regex, boolean open, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.open = open;
            this.handler = handler;
        }
    }

    /** Held so the level set on it stays: MockWebServer logs every request at INFO. */
    private static final Logger WEB_LOG = Logger.getLogger(MockWebServer.class.getName());

    private final MockWebServer web = new MockWebServer();
    private final List<Route> routes = new ArrayList<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> requestLines = Collections.synchronizedList(new ArrayList<String>());
    private volatile Store store;
    private volatile String url;

    private BackendServer() {
    }

    /** Binds 127.0.0.1 on a free port and loads the seed. */
    public static BackendServer start() throws IOException {
        return start(0);
    }

    public static BackendServer start(int port) throws IOException {
        WEB_LOG.setLevel(Level.WARNING);
        BackendServer server = new BackendServer();
        server.web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return server.dispatch(request);
            }
        });
        server.web.start(InetAddress.getByName("127.0.0.1"), port);
        server.url = "http://127.0.0.1:" + server.web.getPort() + "/";
        server.store = new Store(server.url);
        Views views = new Views(server.store);
        new AccountApi(server.store, views).register(server);
        new SocialApi(server.store, views).register(server);
        new ContentApi(server.store, views).register(server);
        new MediaApi(server.store).register(server);
        synchronized (server.store) {
            server.store.load(Json.parse(readSeed()).getAsJsonObject());
        }
        return server;
    }

    /** Base URL of every client: "http://127.0.0.1:PORT/". */
    public String url() {
        return url;
    }

    /** Paths (without query) of the requests received, in order, e.g. "/api/v1/account/mobile_device". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests received as "METHOD /path?query". */
    public List<String> requestLines() {
        synchronized (requestLines) {
            return new ArrayList<>(requestLines);
        }
    }

    /** Makes every access token issued so far invalid, so the next data call gets 401 and refreshes. */
    public void expireTokens() {
        synchronized (store) {
            store.accessTokens.clear();
        }
    }

    /**
     * Schedules a campaign for a Beam device, as the operator would: the device's next
     * account/event/last with X-Mac-Address gets it. Content is given by uuid. Returns its id.
     */
    public long scheduleCampaign(String macAddress, long defaultContentUuid, long... contentUuids) {
        synchronized (store) {
            Store.Campaign c = new Store.Campaign();
            c.id = store.id();
            c.mac = macAddress;
            c.defaultContentId = defaultContentUuid;
            for (long uuid : contentUuids) {
                c.contentIds.add(uuid);
            }
            c.updatedAt = store.now();
            store.campaigns.put(c.id, c);
            return c.id;
        }
    }

    public void shutdown() throws IOException {
        web.shutdown();
    }

    /** Runs the server until the process is stopped; the optional argument is the port. */
    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in listening on " + server.url());
        Thread.currentThread().join();
    }

    // ---- routing

    /** Registers a route that needs a valid Bearer token. */
    void on(String method, String regex, Handler handler) {
        routes.add(new Route(method, regex, false, handler));
    }

    /** Registers a route open to anyone. */
    void open(String method, String regex, Handler handler) {
        routes.add(new Route(method, regex, true, handler));
    }

    private MockResponse dispatch(RecordedRequest recorded) {
        HttpUrl httpUrl = recorded.getRequestUrl();
        String path = httpUrl == null ? recorded.getPath() : "/" + String.join("/", httpUrl.pathSegments());
        requests.add(path);
        requestLines.add(recorded.getMethod() + " " + recorded.getPath());
        Req req = new Req(recorded.getMethod(), path, httpUrl, recorded.getHeaders(), recorded.getBody().readByteArray());
        Reply reply;
        try {
            reply = route(req);
        } catch (Fail f) {
            reply = Reply.error(f.code, f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.error(500, String.valueOf(e));
        }
        MockResponse response = new MockResponse().setResponseCode(reply.code);
        if (reply.contentType != null) {
            response.setHeader("Content-Type", reply.contentType);
        }
        return response.setBody(new Buffer().write(reply.body));
    }

    private Reply route(Req req) {
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(req.path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!r.method.equals(req.method)) {
                continue;
            }
            req.match = m;
            synchronized (store) {
                if (!r.open) {
                    req.me = authenticate(req);
                    if (req.me == null) {
                        return Reply.error(401, "Unauthorized: missing, wrong or expired token");
                    }
                }
                return r.handler.handle(req);
            }
        }
        return pathKnown ? Reply.error(405, "Method " + req.method + " not allowed on " + req.path)
                : Reply.error(404, "No endpoint " + req.method + " " + req.path);
    }

    private Store.User authenticate(Req req) {
        for (String value : req.headers.values("Authorization")) {
            if (value.startsWith("Bearer ")) {
                Integer id = store.accessTokens.get(value.substring(7).trim());
                if (id != null && store.users.containsKey(id)) {
                    return store.users.get(id);
                }
            }
        }
        return null;
    }

    private static String readSeed() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream(SEED_RESOURCE)) {
            if (in != null) {
                Buffer b = new Buffer();
                b.readFrom(in);
                return b.readUtf8();
            }
        }
        String override = System.getProperty("beam.stubs.seed");
        File file = new File(override != null ? override : SEED_FILE);
        if (!file.exists()) {
            throw new IOException("Seed not found: class path " + SEED_RESOURCE + " or file " + file.getAbsolutePath());
        }
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
