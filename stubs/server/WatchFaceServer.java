// Stand-in for the app's watch-face server (the real one can't be had here): serves the faces in faces.tsv beside it
// over http (127.0.0.1:80) and https (127.0.0.1:443), with the same handlers on both. JDK only, no external jars.
//
// Run from the repo root (/work/main), in its own JVM:
//   java stubs/server/WatchFaceServer.java <keystore.p12> <storepass> [httpPort] [httpsPort]
// The TLS key is the entry with alias "server" in the PKCS12 keystore; its key password is the store password.
// Data file rule: always read from "stubs/server/faces.tsv" relative to the WORKING directory (so start it from the
// repo root). Layout: a header line, one face per line (tab-separated, tags comma-separated), a blank line, then a
// "key<TAB>value" section with the update info: v, skip, note.default and note.<lang code>.
//
// Endpoints: /items.php, /share.php, /top.php, /tags.php, /getUpdate.php, /download.php, /images/<image_path>.
// Pages hold PAGE_SIZE = 12 faces. Every sort breaks ties by ascending id. Unknown paths -> 404.
package server;

import com.sun.net.httpserver.*;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;
import javax.net.ssl.*;

public class WatchFaceServer {
    static final int PAGE_SIZE = 12;
    static final List<String> LANGS = List.of("English", "Russian", "German", "Spanish", "French", "Italian", "Portuguese", "Chinese");
    static final List<String> TAGS = List.of("Analog", "Digital", "Anime", "Cars", "Space", "Nature", "Sport", "Minimal", "Animals", "Games");
    static final List<Face> FACES = new ArrayList<>();
    static final Map<String, String> UPDATE = new HashMap<>();

    record Face(int id, String name, int count, String lang, String size, String filename, String imagePath,
                String hash, String date, List<String> tags) {
        double sizeNum() { return Double.parseDouble(size.replaceAll("[^0-9.]", "")); }
        boolean hasTag(Set<String> wanted) { return tags.stream().anyMatch(t -> wanted.contains(t.toLowerCase())); }
        String json() {
            return "{\"id\":" + id + ",\"name\":" + js(name) + ",\"count\":" + count + ",\"lang\":" + js(lang)
                + ",\"size\":" + js(size) + ",\"filename\":" + js(filename) + ",\"image_path\":" + js(imagePath)
                + ",\"hash\":" + js(hash) + "}";
        }
    }

    public static void main(String[] a) throws Exception {
        if (a.length < 2) { System.err.println("usage: java stubs/server/WatchFaceServer.java <keystore.p12> <storepass> [httpPort] [httpsPort]"); System.exit(2); }
        System.setProperty("java.awt.headless", "true");
        load(Path.of("stubs/server/faces.tsv"));
        int httpPort = a.length > 2 ? Integer.parseInt(a[2]) : 80, httpsPort = a.length > 3 ? Integer.parseInt(a[3]) : 443;
        char[] pw = a[1].toCharArray();
        KeyStore.PasswordProtection prot = new KeyStore.PasswordProtection(pw);
        KeyStore src = KeyStore.getInstance("PKCS12"), only = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(a[0]))) { src.load(in, pw); }
        only.load(null, null);   // keep just the "server" entry so that one is used
        only.setEntry("server", Objects.requireNonNull(src.getEntry("server", prot), "no key alias 'server'"), prot);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(only, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : List.of(HttpServer.create(new InetSocketAddress(lo, httpPort), 0), https)) {
            s.createContext("/", WatchFaceServer::handle);
            s.setExecutor(Executors.newFixedThreadPool(8));
            s.start();   // non-daemon threads: runs until killed
        }
        System.out.println("WatchFaceServer: " + FACES.size() + " faces, http " + httpPort + ", https " + httpsPort);
    }

    static void load(Path file) throws IOException {
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        int i = 1;
        for (; i < lines.size() && !lines.get(i).isBlank(); i++) {
            String[] f = lines.get(i).split("\t", -1);
            List<String> tags = Arrays.stream(f[9].split(",")).map(String::trim).filter(t -> !t.isEmpty()).toList();
            if (!LANGS.contains(f[3]) || !TAGS.containsAll(tags)) throw new IOException("bad lang/tag on line " + (i + 1));
            FACES.add(new Face(Integer.parseInt(f[0]), f[1], Integer.parseInt(f[2]), f[3], f[4], f[5], f[6], f[7], f[8], tags));
        }
        for (i += 2; i < lines.size(); i++) {   // skip the blank line and the "key value" header
            String[] kv = lines.get(i).split("\t", 2);
            if (kv.length == 2) UPDATE.put(kv[0], kv[1]);
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            switch (path) {
                case "/items.php" -> {
                    int off;
                    try { off = Integer.parseInt(q.getOrDefault("id", "0").trim()); } catch (NumberFormatException e) { off = -1; }
                    if (off < 0) { send(ex, 400, "text/plain; charset=utf-8", "bad id".getBytes(StandardCharsets.UTF_8)); return; }
                    Set<String> langs = set(q.get("lang")), tags = set(q.get("tag"));
                    List<Face> l = FACES.stream().filter(f -> langs.isEmpty() || langs.contains(f.lang().toLowerCase()))
                        .filter(f -> tags.isEmpty() || f.hasTag(tags)).sorted(order(q.get("sort"))).toList();
                    json(ex, 200, array(l.subList(Math.min(off, l.size()), Math.min(off + PAGE_SIZE, l.size()))));
                }
                case "/share.php" -> {
                    Optional<Face> f = FACES.stream().filter(x -> x.hash().equals(q.get("token"))).findFirst();
                    if (f.isPresent()) json(ex, 200, f.get().json()); else send(ex, 404, null, new byte[0]);
                }
                case "/top.php" -> {
                    Set<String> cat = set(q.get("cat"));
                    json(ex, 200, array(FACES.stream().filter(f -> cat.isEmpty() || f.hasTag(cat))
                        .sorted(order("count")).limit(PAGE_SIZE).toList()));
                }
                case "/tags.php" -> json(ex, 200, byId(q.get("id")).map(f -> f.tags().stream()
                    .map(t -> "{\"id\":" + TAGS.indexOf(t) + ",\"tag\":" + js(t) + "}")
                    .collect(Collectors.joining(",", "[", "]"))).orElse("[]"));
                case "/getUpdate.php" -> {
                    String lang = q.getOrDefault("lang", "").trim().toLowerCase();
                    String note = UPDATE.getOrDefault("note." + lang, UPDATE.getOrDefault("note.default", ""));
                    json(ex, 200, "{\"v\":" + Integer.parseInt(UPDATE.get("v").trim()) + ",\"skip\":"
                        + Boolean.parseBoolean(UPDATE.get("skip").trim()) + ",\"note\":" + js(note) + "}");
                }
                case "/download.php" -> {
                    Optional<Face> f = byId(q.get("id"));
                    if (f.isEmpty()) { send(ex, 404, null, new byte[0]); return; }
                    ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + f.get().filename() + ".bin\"");
                    send(ex, 200, "application/octet-stream", fakeBinary(f.get()));
                }
                default -> {
                    String img = path.startsWith("/images/") ? path.substring(8) : null;
                    Optional<Face> f = FACES.stream().filter(x -> x.imagePath().equals(img)).findFirst();
                    if (f.isPresent()) send(ex, 200, "image/gif", gif(f.get())); else send(ex, 404, null, new byte[0]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try { send(ex, 500, null, new byte[0]); } catch (Exception ignored) { }   // headers may already be sent
        }
    }

    static Comparator<Face> order(String sort) {
        Comparator<Face> c = switch (sort == null ? "" : sort.trim().toLowerCase()) {
            case "date,asc" -> Comparator.comparing(Face::date);
            case "size" -> Comparator.comparingDouble(Face::sizeNum).reversed();
            case "size,asc" -> Comparator.comparingDouble(Face::sizeNum);
            case "count" -> Comparator.comparingInt(Face::count).reversed();
            default -> Comparator.comparing(Face::date).reversed();   // "date", absent, empty or unknown
        };
        return c.thenComparingInt(Face::id);
    }

    // The real watch-face binaries can't be had here: this is a small deterministic fake built from the record.
    static byte[] fakeBinary(Face f) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(("WFBIN1\nfilename=" + f.filename() + "\nid=" + f.id() + "\nhash=" + f.hash() + "\n").getBytes(StandardCharsets.UTF_8));
        for (int i = 0; i < 256; i++) out.write(f.hash().charAt(i % 8) * 31 + i * f.id());
        return out.toByteArray();
    }

    static byte[] gif(Face f) throws IOException {
        BufferedImage img = new BufferedImage(120, 240, BufferedImage.TYPE_INT_RGB);
        var g = img.createGraphics();
        g.setColor(new Color(f.hash().hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 120, 240);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!ImageIO.write(img, "gif", out)) throw new IOException("no GIF writer");
        return out.toByteArray();
    }

    static Optional<Face> byId(String id) {
        return FACES.stream().filter(f -> String.valueOf(f.id()).equals(id == null ? null : id.trim())).findFirst();
    }

    static Set<String> set(String csv) {
        if (csv == null) return Set.of();
        return Arrays.stream(csv.split(",")).map(s -> s.trim().toLowerCase()).filter(s -> !s.isEmpty()).collect(Collectors.toSet());
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) for (String p : raw.split("&")) {
            int e = p.indexOf('=');
            if (!p.isEmpty()) m.put(URLDecoder.decode(e < 0 ? p : p.substring(0, e), StandardCharsets.UTF_8),
                e < 0 ? "" : URLDecoder.decode(p.substring(e + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    static String array(List<Face> l) { return l.stream().map(Face::json).collect(Collectors.joining(",", "[", "]")); }

    static String js(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"' -> b.append("\\\"");
                case '\\' -> b.append("\\\\");
                case '\n' -> b.append("\\n");
                case '\r' -> b.append("\\r");
                case '\t' -> b.append("\\t");
                default -> { if (c < 0x20) b.append(String.format("\\u%04x", (int) c)); else b.append(c); }
            }
        }
        return b.append('"').toString();
    }

    static void json(HttpExchange ex, int code, String body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
