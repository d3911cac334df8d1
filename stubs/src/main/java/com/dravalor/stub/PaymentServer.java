package com.dravalor.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the payment server that ApiClient talks to: one HTTP server on 127.0.0.1 that answers
 * every path the client posts to (matched on the path's end, so any prefix such as /nix works), with
 * the client's framing, messages and ciphers ({@link Routes}), keeping its state while it runs
 * ({@link ServerState}), and serving the 3-D Secure ACS and TermUrl pages ({@link AcsPages}).
 *
 * Start: {@code java -cp ... com.dravalor.stub.PaymentServer [port]} or {@code -Dstub.port=PORT}
 * (0 = any free port); {@code -Dstub.codes=FILE} names the codes file (default stubs/codes.txt);
 * {@code -Dstub.minVersion=N} / {@code -Dstub.latestVersion=N}: app version codes below these must / may update;
 * {@code -Dstub.termsVersion=N} (default 1, read on each use): devices that accepted older terms are asked again.
 * It prints its URL, to be given to the app as its endpoint. SMS and one-time PINs it would send
 * are printed on its console.
 */
public final class PaymentServer {

    /** The reply to one request. */
    static final class Reply {
        final int status;
        final byte[] body;
        final String type;

        Reply(int status, byte[] body, String type) {
            this.status = status; this.body = body; this.type = type;
        }
    }

    final ServerState state = new ServerState();
    private final int port;
    private final Path codes;
    private HttpServer http;
    private ExecutorService pool;
    private Routes routes;
    private AcsPages pages;

    public PaymentServer(int port, Path codes) {
        this.port = port;
        this.codes = codes;
    }

    public PaymentServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        state.load(codes, url());
        routes = new Routes(state, url());
        pages = new AcsPages(state);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "payment-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The base URL the app is given: http://127.0.0.1:PORT/nix. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/nix";
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = read(ex.getRequestBody());
            if (path.endsWith("/acs") || path.endsWith("/secure_code.jsp")) {
                String form = "GET".equals(ex.getRequestMethod()) ? String.valueOf(ex.getRequestURI().getRawQuery())
                        : new String(body, StandardCharsets.UTF_8);
                String html = path.endsWith("/acs") ? pages.acs(form) : pages.term(form);
                reply = new Reply(200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            } else if (!"POST".equals(ex.getRequestMethod())) {
                reply = new Reply(405, new byte[0], "text/plain");
            } else {
                System.out.println("[stub] POST " + path);
                reply = routes.dispatch(path, body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, new byte[0], "text/plain");
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.port", "8080"));
        Path codes = Paths.get(System.getProperty("stub.codes", "stubs/codes.txt"));
        PaymentServer server = new PaymentServer(port, codes).start();
        System.out.println("Payment server stand-in at " + server.url());
    }
}
