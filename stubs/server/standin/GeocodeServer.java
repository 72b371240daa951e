package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * Stand-in for the map service's reverse geocoding (HTTP on loopback, the host name pointed here
 * by stubs/hosts): GET /maps/api/geocode/json?latlng=LAT,LNG answers the nearest place of
 * stubs/config/places.txt, district first, in the JSON shape that the app reads.
 */
public class GeocodeServer {
    private final HttpServer http;

    public GeocodeServer(int port) throws Exception {
        List<String> places = Files.readAllLines(Paths.get("stubs/config/places.txt"), StandardCharsets.UTF_8);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/maps/api/geocode/json", ex -> answer(ex, places));
        http.start();
    }

    private static void answer(HttpExchange ex, List<String> places) throws java.io.IOException {
        String latlng = ex.getRequestURI().getQuery().replaceAll(".*latlng=([^&]*).*", "$1");
        double lat = Double.parseDouble(latlng.split(",")[0]), lng = Double.parseDouble(latlng.split(",")[1]);
        String[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (String line : places) {
            if (line.startsWith("#")) continue;
            String[] p = line.split("\\|");
            double d = Math.pow(Double.parseDouble(p[2]) - lat, 2) + Math.pow(Double.parseDouble(p[3]) - lng, 2);
            if (d < bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        // Every answer carries status OK and one result with just two address components, the
        // nearest listed place as sublocality and locality; the real geocoding service also gives
        // each result fields such as formatted_address and geometry.
        String json = "{\"status\":\"OK\",\"results\":[{\"address_components\":["
                + "{\"long_name\":\"" + best[0] + "\",\"short_name\":\"" + best[0] + "\",\"types\":[\"sublocality\",\"political\"]},"
                + "{\"long_name\":\"" + best[1] + "市\",\"short_name\":\"" + best[1] + "\",\"types\":[\"locality\",\"political\"]}]}]}";
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
