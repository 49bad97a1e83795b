/*
 * Serves reverse-geocoding answers from a fixed in-memory table on a free loopback port, ranking
 * places by great-circle distance to the at point. Unlike the HERE service, it checks no apiKey or
 * other credentials and ignores lang, so each address comes back exactly as the table holds it.
 */
package here;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands for the HERE reverse-geocoding service (revgeocode.search.hereapi.com, GET v1/revgeocode),
 * which can't be reached from here: a local HTTP server on 127.0.0.1 that answers the search
 * call (at=lat,lng, lang, limit) from the table of places it holds, nearest first, in HERE's
 * response shape. Point the app at it with the base URL setting (ApplicationModule).
 */
public final class LocalHereServer implements AutoCloseable {

    /** One place of the table: its address parts and where it is. */
    public static final class Place {
        final String label;
        final String countryCode;
        final String countryName;
        final String city;
        final String district;
        final String street;
        final String houseNumber;
        final String resultType;
        final double latitude;
        final double longitude;

        public Place(String countryCode, String countryName, String city, String district, String street,
                     String houseNumber, String resultType, double latitude, double longitude) {
            this.countryCode = countryCode;
            this.countryName = countryName;
            this.city = city;
            this.district = district;
            this.street = street;
            this.houseNumber = houseNumber;
            this.resultType = resultType;
            this.latitude = latitude;
            this.longitude = longitude;
            this.label = (street == null ? "" : street + (houseNumber == null ? "" : " " + houseNumber) + ", ")
                    + city + ", " + countryName;
        }
    }

    private final List<Place> places;
    private final HttpServer server;
    private final Gson gson = new Gson();
    /** How many search calls were answered. */
    public volatile int requestCount;

    public LocalHereServer(List<Place> places) throws IOException {
        this.places = new ArrayList<>(places);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v1/revgeocode", this::search);
        server.start();
    }

    /** The base URL to give the client (ends in a slash, as Retrofit needs). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void search(HttpExchange exchange) throws IOException {
        requestCount++;
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        String at = query.get("at");
        String[] latLng = at == null ? new String[0] : at.split(",");
        if (latLng.length != 2) {
            send(exchange, 400, "{\"title\":\"Invalid value for parameter 'at'\"}");
            return;
        }
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(latLng[0]);
            longitude = Double.parseDouble(latLng[1]);
        } catch (NumberFormatException e) {
            send(exchange, 400, "{\"title\":\"Invalid value for parameter 'at'\"}");
            return;
        }
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 1;
        List<Object[]> byDistance = new ArrayList<>();
        for (Place place : places) {
            byDistance.add(new Object[]{place, distanceMeters(latitude, longitude, place.latitude, place.longitude)});
        }
        byDistance.sort(Comparator.comparingInt(entry -> (Integer) entry[1]));
        // Each item carries only title, address, resultType and distance, without the id and
        // position fields that HERE results include.
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object[] entry : byDistance.subList(0, Math.min(limit, byDistance.size()))) {
            Place place = (Place) entry[0];
            Map<String, Object> address = new LinkedHashMap<>();
            address.put("label", place.label);
            address.put("countryCode", place.countryCode);
            address.put("countryName", place.countryName);
            address.put("city", place.city);
            address.put("district", place.district);
            address.put("street", place.street);
            address.put("houseNumber", place.houseNumber);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", place.label);
            item.put("address", address);
            item.put("resultType", place.resultType);
            item.put("distance", entry[1]);
            items.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("items", items);
        send(exchange, 200, gson.toJson(body));
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Great-circle distance in whole meters. */
    private static int distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
