// Sustituto (stand-in) del servidor de configuración remota: sirve NOMBRE.json de una carpeta.
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

// Servidor HTTP pequeño de configuración en localhost
public class ConfigServer {
    // Arranca en el puerto dado sirviendo los archivos de la carpeta
    public static HttpServer start(int port, final File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            System.out.println("ConfigServer: " + exchange.getRequestMethod() + " " + path);
            exchange.getRequestBody().readAllBytes();
            File file = new File(folder, path.substring(1));
            boolean found = path.endsWith(".json") && path.indexOf('/', 1) < 0 && file.isFile();
            byte[] body = found ? Files.readAllBytes(file.toPath()) : "Not found".getBytes();
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    // Uso: ConfigServer <puerto> <carpeta>
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }
}
