/*
 * Stand-in for the movie search server, for tries and tests on this machine. It answers every
 * request with the movies of a JSON catalog whose title holds every word of the query, in the
 * shape {"kalbe":[...]} that the app reads.
 * Run: java -cp target/classes:<android-all jar, for org.json> movieserver.MovieServer PORT CATALOG
 */
package movieserver;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MovieServer {

    // The app's hidden text is not plain ASCII, so the first plain ASCII run after it is the
    // query, its words joined by '*'. Like a URL parameter it ends at '&' or '#' and is decoded.
    private static final Pattern QUERY = Pattern.compile("[^\\x00-\\x7F]+([\\x21-\\x7E&&[^&#]]+)");

    /** Starts the server on 127.0.0.1; port 0 takes a free one. The caller stops it. */
    public static HttpServer start(int port, String catalogFile) throws IOException {
        JSONArray catalog;
        try {
            catalog = new JSONObject(new String(Files.readAllBytes(Paths.get(catalogFile)), StandardCharsets.UTF_8)).getJSONArray("kalbe");
        } catch (JSONException e) {
            throw new IOException(e);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String request = URLDecoder.decode(exchange.getRequestURI().toString(), "UTF-8");
            byte[] body = search(catalog, request).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    static String search(JSONArray catalog, String request) throws UnsupportedEncodingException {
        JSONArray found = new JSONArray();
        Matcher query = QUERY.matcher(request);
        if (query.find()) {
            String[] words = URLDecoder.decode(query.group(1), "UTF-8").toLowerCase(Locale.ROOT).split("\\*");
            for (int i = 0; i < catalog.length(); i++) {
                JSONObject movie = catalog.optJSONObject(i);
                String title = movie.optString("unmee").toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String word : words) {
                    all &= title.contains(word);
                }
                if (all) found.put(movie);
            }
        }
        return "{\"kalbe\":" + found + "}";
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Movie server on http://127.0.0.1:" + args[0] + "/");
    }
}
