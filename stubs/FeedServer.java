/*
 * Stand-in for the channel's feed server, which can't be had here. It serves the XML feeds that
 * the app reads under its base URL (/xml/tbl_*.php) from the small tab-separated tables in
 * stubs/data, and the thumbnail and banner images (/admin/thumnails/NAME, /admin/Banner/NAME)
 * from the files of that name there. It also answers requests sent to it as an HTTP proxy, so the
 * image links that the app builds on the channel's own hosts reach it too.
 *
 * Alone: java stubs/FeedServer.java 8080 (from the project root); tests and stubs/Device start it
 * in-process on a free port.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public class FeedServer {

    private static final Path DATA = Paths.get("stubs", "data");

    private final HttpServer server;

    /** Starts serving on the loopback address; port 0 takes a free port. */
    public FeedServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // A proxied request names the whole URL; only its path matters here
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        String type = "text/xml; charset=utf-8";
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.matches("/xml/tbl_\\w+\\.php")) {
            Path table = DATA.resolve(name.replace(".php", ".tsv"));
            if (Files.isRegularFile(table))
                body = feed(name, Files.readAllLines(table, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
        } else if (path.matches("/admin/(thumnails|Banner)/[\\w.-]+")) {
            Path image = DATA.resolve(name);
            if (Files.isRegularFile(image)) {
                body = Files.readAllBytes(image);
                type = "image/png";
            }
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

    /** The table's rows as XML; the first line of the table names the columns. */
    static String feed(String name, List<String> lines) {
        String[] columns = lines.get(0).split("\t", -1);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<root>");
        boolean live = name.equals("tbl_livetvurl.php");
        if (live)
            xml.append("<row><android>");
        for (String line : lines.subList(1, lines.size())) {
            if (line.isEmpty())
                continue;
            String[] values = line.split("\t", -1);
            if (live) {
                // name and protocol are attributes of a generation, the rest its elements
                xml.append("<generation name=\"").append(escape(values[0]))
                        .append("\" protocol=\"").append(escape(values[1])).append("\">");
                for (int i = 2; i < columns.length; i++)
                    element(xml, columns[i], values[i]);
                xml.append("</generation>");
            } else {
                xml.append("<row>");
                for (int i = 0; i < columns.length; i++)
                    element(xml, columns[i], values[i]);
                xml.append("</row>");
            }
        }
        if (live)
            xml.append("</android></row>");
        return xml.append("</root>\n").toString();
    }

    private static void element(StringBuilder xml, String column, String value) {
        xml.append('<').append(column).append('>').append(escape(value)).append("</").append(column).append('>');
    }

    private static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public static void main(String[] args) throws IOException {
        FeedServer server = new FeedServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Feeds at http://127.0.0.1:" + server.getPort() + "/xml");
    }
}
