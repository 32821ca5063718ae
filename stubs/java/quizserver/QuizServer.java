/*
 * Stand-in for the quiz server, which cannot be reached from here. It answers
 * app/request_category.php and app/request_data.php with the categories and questions in its data
 * folder (stubs/data), and keeps in memory every request it gets with the form posted in it, so
 * that app/report_feedback.php and app/report_question.php receive what the app sends.
 *
 * The app's URLs stay as they are: the JVM's http.proxyHost and http.proxyPort point them here,
 * so requests arrive with absolute URIs and are told apart by the file name at the end of the path.
 * Start it alone with: java -cp target/classes quizserver.QuizServer [port] [data folder]
 */
package quizserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QuizServer {

    private final HttpServer server;
    private final File dataDir;
    private final Map<String, List<Map<String, String>>> received = new ConcurrentHashMap<>();

    public QuizServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    /** The forms received so far by the endpoint with this file name, such as "report_question.php". */
    public List<Map<String, String>> received(String name) {
        received.putIfAbsent(name, Collections.synchronizedList(new ArrayList<Map<String, String>>()));
        return received.get(name);
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        received(name).add(form(exchange.getRequestBody()));
        int status = 200;
        String body;
        switch (name) {
            case "request_category.php":
                body = "{\"data\": " + data("categories.json") + "}";
                break;
            case "request_data.php":
                body = "{\"data\": " + data("questions.json") + "}";
                break;
            case "report_feedback.php":
            case "report_question.php":
                body = "{\"response\": \"saved\"}";
                break;
            default:
                status = 404;
                body = "{\"error\": \"no such page: " + name + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String data(String file) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, file).toPath()), StandardCharsets.UTF_8);
    }

    // Reads an application/x-www-form-urlencoded body into its fields.
    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> fields = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/data");
        new QuizServer(port, dataDir);
        System.out.println("Quiz server stand-in on port " + port + ", data from " + dataDir);
    }
}
