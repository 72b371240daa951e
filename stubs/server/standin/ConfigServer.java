package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the app's configuration and download server (HTTP on loopback).
 * GET /serverIpCfg/ answers the server list (the ticket server stand-in) and the base data of
 * stubs/config/basedata.properties as the XML that XmlParser reads, one element a line and
 * indented; GET /files/NAME serves a file of {@link #files}, honouring "Range: bytes=N-" with 206;
 * GET /ad.html serves a small page.
 */
public class ConfigServer {
    public final Map<String, String> basedata = new LinkedHashMap<>();
    public final Map<String, File> files = new LinkedHashMap<>();
    public final String ticketHost;
    public final int ticketPort;
    public int configRequests;
    /** False: the file server ignores Range and answers the whole file with 200. */
    public boolean ranges = true;
    private final HttpServer http;

    public ConfigServer(int port, String ticketHost, int ticketPort) throws Exception {
        this.ticketHost = ticketHost;
        this.ticketPort = ticketPort;
        Properties props = new Properties();
        try (InputStreamReader in = new InputStreamReader(new FileInputStream("stubs/config/basedata.properties"), StandardCharsets.UTF_8)) {
            props.load(in);
        }
        for (String name : props.stringPropertyNames()) basedata.put(name, props.getProperty(name));
        files.put("mrwclient_plus.apk", new File("stubs/config/mrwclient_plus.apk"));
        files.put("stations.dat", new File("src/main/assets/stations.dat"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/serverIpCfg/", this::config);
        http.createContext("/files/", this::file);
        http.createContext("/ad.html", ex -> send(ex, 200, "<html><body>列车订票</body></html>".getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8"));
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** Sets one base data value, e.g. a newer version. */
    public void set(String name, String value) {
        basedata.put(name, value);
    }

    private static String attr(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    private void config(HttpExchange ex) throws java.io.IOException {
        configRequests++;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<cfg>\n  <srv>\n");
        xml.append("    <s servername=\"ticket\" adderss=\"").append(attr(ticketHost)).append("\" port=\"").append(ticketPort)
                .append("\" state=\"1\" version=\"1\"/>\n  </srv>\n  <basedata>\n");
        for (Map.Entry<String, String> e : basedata.entrySet()) {
            xml.append("    <d name=\"").append(attr(e.getKey())).append("\" textvalues=\"").append(attr(e.getValue())).append("\"/>\n");
        }
        xml.append("  </basedata>\n</cfg>\n");
        send(ex, 200, xml.toString().getBytes(StandardCharsets.UTF_8), "text/xml; charset=utf-8");
    }

    private void file(HttpExchange ex) throws java.io.IOException {
        File f = files.get(ex.getRequestURI().getPath().substring("/files/".length()));
        if (f == null || !f.isFile()) {
            send(ex, 404, new byte[0], "text/plain");
            return;
        }
        byte[] all = Files.readAllBytes(f.toPath());
        String range = ex.getRequestHeaders().getFirst("Range");
        if (ranges && range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            int from = Integer.parseInt(range.substring(6, range.length() - 1));
            byte[] part = java.util.Arrays.copyOfRange(all, Math.min(from, all.length), all.length);
            ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (all.length - 1) + "/" + all.length);
            send(ex, 206, part, "application/octet-stream");
        } else {
            send(ex, 200, all, "application/octet-stream");
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws java.io.IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
