package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the shop's web service (<wsAddress>/api.php) and its item database, which can't be had
 * here. It listens on loopback and answers the POST form requests that MainActivity sends (request,
 * CAB) with a JSON array of one object, computed from the request and the item data file. That file
 * stands for the database, named by the file's name without ".csv" (Util.dbName): one item a line,
 * CAB;ItemName;Prix_TTC;Promo_TTC, Promo_TTC 0 for no promotion; it is read for each request, and a
 * missing file is a database that can't be reached.
 *
 * Start: java stubs/ApiStub.java [port] [data file] [apiVersion]
 * (defaults: 8080, stubs/gestcom_algamil.csv, 2024.0214)
 */
public class ApiStub {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String data = args.length > 1 ? args[1] : "stubs/gestcom_algamil.csv";
        String version = args.length > 2 ? args[2] : "2024.0214";
        start(port, data, version);
        System.out.println("Web service stand-in on http://127.0.0.1:" + port + "/SmartScan/" + version + "/api.php, data " + data);
    }

    public static HttpServer start(int port, String dataFile, String version) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            if (!exchange.getRequestMethod().equals("POST") || !exchange.getRequestURI().getPath().endsWith("/api.php")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            byte[] body = ("[" + answer(form, Path.of(dataFile), version) + "]").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    static String answer(Map<String, String> form, Path dataFile, String version) {
        String request = form.getOrDefault("request", "");
        if (request.equals("getApiVersion")) {
            return "{\"Response\":\"Done\",\"apiVersion\":" + quote(version) + "}";
        }
        Map<String, String[]> items = new HashMap<>();
        try {
            for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
                String[] item = line.split(";");
                if (item.length == 4) {
                    items.put(item[0].trim(), item);
                }
            }
        } catch (IOException e) {
            String database = dataFile.getFileName().toString().replaceFirst("\\.csv$", "");
            return response("Unable to connect to database " + database + " !");
        }
        if (request.equals("verifyDbConnexion")) {
            return response("Done");
        }
        if (!request.equals("getItem")) {
            return response("Unknown request " + request + " !");
        }
        String cab = form.getOrDefault("CAB", "").trim();
        if (cab.isEmpty()) {
            return response("Empty barcode !");
        }
        String[] item = items.get(cab);
        if (item == null) {
            return response("Barcode " + cab + " not found !");
        }
        return "{\"Response\":\"Done\",\"ItemName\":" + quote(item[1].trim())
                + ",\"Prix_TTC\":" + new BigDecimal(item[2].trim()) + ",\"Promo_TTC\":" + new BigDecimal(item[3].trim()) + "}";
    }

    static String response(String text) {
        return "{\"Response\":" + quote(text) + "}";
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
