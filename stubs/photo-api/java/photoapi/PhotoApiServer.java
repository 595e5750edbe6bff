/*
 * Stand-in for the photo web API (http://photos.example/PhotoApi/...), its image host
 * (Keys.Domain) and the video thumbnail host (YoutubeHelper.getThumbYoutube), which can't be had
 * here: a small working server on the JDK's HTTP server. It keeps the photos, albums and
 * categories of data/photos.json, filters, sorts and pages them, and counts views, votes,
 * favorites and downloads while it runs; it answers /vi/<video id>/0.jpg with that video's
 * picture in data/thumbnails. start() points the app at it through
 * the JVM's http.proxyHost and http.proxyPort, so the host names in the app stay as they are.
 */
package photoapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class PhotoApiServer {
    private static final String IMAGES = "/Resource/FileUploads/Photos/Albums/";

    private final HttpServer server;
    private final List<JsonObject> photos = new ArrayList<>();
    private final List<JsonObject> albums = new ArrayList<>();
    private final List<JsonObject> categories = new ArrayList<>();
    /** "vote:photo:12:<device>" and the like, for each mark a device has set. */
    private final Set<String> marks = new HashSet<>();

    private PhotoApiServer() throws IOException {
        JsonObject data = new Gson().fromJson(new InputStreamReader(resource("photos.json"), StandardCharsets.UTF_8), JsonObject.class);
        data.getAsJsonArray("photos").forEach(e -> photos.add(e.getAsJsonObject()));
        data.getAsJsonArray("albums").forEach(e -> albums.add(e.getAsJsonObject()));
        data.getAsJsonArray("categories").forEach(e -> categories.add(e.getAsJsonObject()));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts the server on a free port of this machine and routes the app's HTTP calls to it. */
    public static PhotoApiServer start() throws IOException {
        PhotoApiServer api = new PhotoApiServer();
        api.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(api.server.getAddress().getPort()));
        return api;
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private static InputStream resource(String name) {
        return PhotoApiServer.class.getResourceAsStream("/photo-api/" + name);
    }

    /** The content of that data file, or null when there is none. */
    private static byte[] bytes(String name) throws IOException {
        try (InputStream in = resource(name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/PhotoApi/")) {
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            JsonObject answer = answer(path.substring("/PhotoApi/".length()), params);
            body = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith(IMAGES)) {
            body = picture(path.substring(IMAGES.length()));
            type = "image/png";
        } else if (path.matches("/vi/[\\w-]+/0\\.jpg")) {
            // Video thumbnails are served as PNG bytes labelled image/png, whereas YouTube's
            // thumbnail host answers this /vi/<id>/0.jpg path with a JPEG picture.
            body = bytes("thumbnails/" + path.split("/")[2] + ".png");
            type = "image/png";
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new TreeMap<>();
        if (form == null || form.isEmpty()) return params;
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    /** The picture of a photo of that album (its picture or its description picture). */
    private byte[] picture(String albumAndName) throws IOException {
        String[] parts = albumAndName.split("/", 2);
        if (parts.length < 2) return null;
        int albumId = Integer.parseInt(parts[0]);
        String name = parts[1];
        boolean known = photos.stream().anyMatch(p -> num(p, "albumId") == albumId
                && (name.equals(text(p, "picture")) || name.equals(text(p, "picDes"))));
        return known ? bytes("pictures/" + name) : null;
    }

    private JsonObject answer(String method, Map<String, String> p) {
        JsonObject res = new JsonObject();
        res.addProperty("Success", true);
        String device = p.getOrDefault("deviseNumber", "");
        int catTypeId = num(p, "catTypeId");
        Predicate<JsonObject> ofType = o -> catTypeId == 0 || num(o, "catTypeId") == catTypeId;
        Predicate<JsonObject> topLevel = o -> num(o, "parentId") == 0;
        switch (method) {
            case "getListPhotoByAll":
                res.add("PhotoList", page(sort(where(photos, topLevel.and(ofType)
                        .and(o -> num(p, "albumId") == 0 || num(o, "albumId") == num(p, "albumId"))
                        .and(o -> num(p, "categoryId") == 0 || num(o, "categoryId") == num(p, "categoryId"))), num(p, "sortType")), p));
                break;
            case "getListPhotosFavorites":
                res.add("PhotoList", page(where(photos, ofType.and(o -> marked("favorite", "photo", o, device))), p));
                break;
            case "getListPhotosAutoComplete":
                res.add("PhotoList", tree(where(photos, topLevel.and(ofType))));
                break;
            case "getLisPhotosSearch":
                res.add("PhotoList", page(where(photos, topLevel.and(ofType).and(nameHas(p))), p));
                break;
            case "getListPhotoByAlbumId":
                res.add("PhotoList", tree(where(photos, topLevel.and(o -> num(o, "albumId") == num(p, "albumId")))));
                break;
            case "getListPhotoRandoms": {
                List<JsonObject> others = where(photos, topLevel.and(o -> num(o, "categoryId") == num(p, "catId") && num(o, "id") != num(p, "photoId")));
                Collections.shuffle(others);
                res.add("PhotoList", tree(others.subList(0, Math.min(num(p, "top"), others.size()))));
                break;
            }
            case "getPhotoById": {
                JsonObject photo = byId(photos, num(p, "photoId"));
                if (photo == null) return failure(res);
                photo.addProperty("viewCount", num(photo, "viewCount") + 1);
                JsonObject copy = photo.deepCopy();
                copy.add("PhotoList", tree(where(photos, o -> num(o, "parentId") == num(photo, "id"))));
                res.add("Photo", copy);
                List<JsonObject> album = sort(where(photos, topLevel.and(o -> num(o, "albumId") == num(photo, "albumId"))), 2);
                int i = album.indexOf(photo);
                res.addProperty("prevId", i > 0 ? num(album.get(i - 1), "id") : 0);
                res.addProperty("nextId", i >= 0 && i < album.size() - 1 ? num(album.get(i + 1), "id") : 0);
                res.addProperty("isVote", marked("vote", "photo", photo, device));
                res.addProperty("isFavorite", marked("favorite", "photo", photo, device));
                break;
            }
            case "votePhoto":
            case "voteAlbum":
            case "favoritePhoto":
            case "favoriteAlbum": {
                String kind = method.startsWith("vote") ? "vote" : "favorite";
                String of = method.endsWith("Photo") ? "photo" : "album";
                JsonObject item = byId(of.equals("photo") ? photos : albums, num(p, of + "Id"));
                if (item == null) return failure(res);
                boolean on = toggle(kind, of, item, device);
                if (kind.equals("vote")) item.addProperty("voteCount", num(item, "voteCount") + (on ? 1 : -1));
                res.addProperty(kind.equals("vote") ? "isVote" : "isFavorite", on);
                break;
            }
            case "updateDownload": {
                JsonObject photo = byId(photos, num(p, "photoId"));
                if (photo == null) return failure(res);
                photo.addProperty("downCount", num(photo, "downCount") + 1);
                break;
            }
            case "getListAlbumsByCatId":
                res.add("AlbumList", tree(where(albums, o -> num(o, "categoryId") == num(p, "catId"))));
                break;
            case "getListAlbumsByCatIdPaging":
                res.add("AlbumList", page(where(albums, o -> num(o, "categoryId") == num(p, "catId")), p));
                break;
            case "getListAlbumByAll":
                res.add("AlbumList", page(sort(albums, num(p, "sortType")), p));
                break;
            case "getListAlbumFavorites":
                res.add("AlbumList", page(where(albums, o -> marked("favorite", "album", o, device)), p));
                break;
            case "getListsAlbumSearch":
                res.add("AlbumList", page(where(albums, nameHas(p)), p));
                break;
            case "getAlbumById": {
                JsonObject album = byId(albums, num(p, "albumId"));
                if (album == null) return failure(res);
                res.add("Album", album.deepCopy());
                res.addProperty("isVote", marked("vote", "album", album, device));
                res.addProperty("isFavorite", marked("favorite", "album", album, device));
                break;
            }
            case "getListCategories":
                res.add("CatList", tree(where(categories, o -> num(o, "parentId") == num(p, "parentId"))));
                break;
            default:
                return null;
        }
        return res;
    }

    private static JsonObject failure(JsonObject res) {
        res.addProperty("Success", false);
        res.addProperty("errors", "Not found");
        return res;
    }

    private static Predicate<JsonObject> nameHas(Map<String, String> p) {
        String text = p.getOrDefault("text", "").toLowerCase();
        return o -> text(o, "name").toLowerCase().contains(text);
    }

    private static List<JsonObject> where(List<JsonObject> items, Predicate<JsonObject> test) {
        return items.stream().filter(test).collect(Collectors.toList());
    }

    private static JsonObject byId(List<JsonObject> items, int id) {
        return items.stream().filter(o -> num(o, "id") == id).findFirst().orElse(null);
    }

    /** 1 newest, 2 oldest, 3 most votes, 4 most views, 5 most downloads, 6 random. */
    private static List<JsonObject> sort(List<JsonObject> items, int sortType) {
        List<JsonObject> sorted = new ArrayList<>(items);
        if (sortType == 6) {
            Collections.shuffle(sorted);
            return sorted;
        }
        String[] fields = {"id", "id", "voteCount", "viewCount", "downCount"};
        String field = sortType >= 1 && sortType <= 5 ? fields[sortType - 1] : "id";
        Comparator<JsonObject> order = Comparator.comparingInt(o -> num(o, field));
        sorted.sort(sortType == 2 ? order : order.reversed());
        return sorted;
    }

    private static JsonArray page(List<JsonObject> items, Map<String, String> p) {
        int size = num(p, "pageSize");
        if (size <= 0) return tree(items);
        int from = Math.min(num(p, "pageIndex") * size, items.size());
        return tree(items.subList(from, Math.min(from + size, items.size())));
    }

    private static JsonArray tree(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    private boolean marked(String kind, String of, JsonObject item, String device) {
        return marks.contains(kind + ":" + of + ":" + num(item, "id") + ":" + device);
    }

    private boolean toggle(String kind, String of, JsonObject item, String device) {
        String key = kind + ":" + of + ":" + num(item, "id") + ":" + device;
        if (!marks.remove(key)) marks.add(key);
        return marks.contains(key);
    }

    private static int num(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(p.getOrDefault(key, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int num(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null ? 0 : e.getAsInt();
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null ? "" : e.getAsString();
    }
}
