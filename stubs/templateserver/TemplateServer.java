// Stand-in for the template server the app downloads its drawings from (not reachable here).
// A small HTTP server on 127.0.0.1 that answers from the drawings folder beside this file, one
// folder per drawing holding <name>.json (its SVG paths and category), <name>.png and thumb.png:
//   POST /drawseperate.php (form id=<category>)  the list of that category's drawings
//   GET  /<name>/thumb.png                        a drawing's thumbnail
//   GET  /<name>.zip                              a drawing's folder, zipped as <name>/<file>
package templateserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class TemplateServer {
    public static final File DRAWINGS = new File("stubs/templateserver/drawings");

    public final File drawings;
    public final HttpServer server;

    public TemplateServer(File drawings) throws IOException {
        this.drawings = drawings;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to give the app, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        try {
            if (path.equals("drawseperate.php")) {
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                send(exchange, 200, "application/json", list(formValue(form, "id")).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith(".zip") && folder(path.substring(0, path.length() - 4)).isDirectory()) {
                send(exchange, 200, "application/zip", zip(folder(path.substring(0, path.length() - 4))));
            } else if (new File(drawings, path).isFile() && !path.contains("..")) {
                send(exchange, 200, "image/png", Files.readAllBytes(new File(drawings, path).toPath()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    public File folder(String name) {
        return new File(drawings, name.replace("/", "").replace("..", ""));
    }

    public static String formValue(String form, String key) {
        for (String pair : form.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && URLDecoder.decode(parts[0], StandardCharsets.UTF_8).equals(key)) {
                return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    /** The drawings whose JSON names the category, in name order. */
    public JsonObject list(String category) throws IOException {
        JsonArray items = new JsonArray();
        File[] folders = drawings.listFiles(File::isDirectory);
        Arrays.sort(folders);
        for (File folder : folders) {
            String name = folder.getName();
            JsonObject data = JsonParser.parseString(Files.readString(new File(folder, name + ".json").toPath())).getAsJsonObject();
            JsonObject entry = data.getAsJsonArray(name).get(0).getAsJsonObject();
            if (entry.get("category").getAsString().equals(category)) {
                JsonObject item = new JsonObject();
                item.addProperty("cid", category);
                item.addProperty("file Name", name);
                item.addProperty("thumb", name + "/thumb.png");
                item.addProperty("zip", name + ".zip");
                items.add(item);
            }
        }
        JsonObject result = new JsonObject();
        result.add("drawingdata", items);
        return result;
    }

    public static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            File[] files = folder.listFiles(File::isFile);
            Arrays.sort(files);
            for (File file : files) {
                zip.putNextEntry(new ZipEntry(folder.getName() + "/" + file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
