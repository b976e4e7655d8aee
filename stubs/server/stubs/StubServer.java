// Stand-in for the app's servers (https://oms.example, https://portal.example), which can't be had:
// HTTPS on 127.0.0.1:443 over a folder. GET serves the file at the request path (404 when absent; the
// query is ignored); a multipart POST stores its "file" part in the folder at the request path (404
// when absent) and answers JSON with the stored file's name and size.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer implements HttpHandler {
    public static synchronized void serve(File dir) throws Exception {
        // A second call only points the running server at the new folder, because handle reads
        // stubs.root on each request; the server is bound once and never stopped.
        boolean started = System.getProperty("stubs.root") != null;
        System.setProperty("stubs.root", dir.getAbsolutePath());
        if (started)
            return;
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/", new StubServer());
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    // With Robolectric's Conscrypt first among the providers, SunJSSE's server side breaks: the
    // context and its first engine are made without it.
    private static SSLContext sslContext() throws Exception {
        Provider conscrypt = Security.getProvider("Conscrypt");
        Security.removeProvider("Conscrypt");
        try (InputStream in = new FileInputStream("stubs/keystore.p12")) {
            char[] password = "omsstub".toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, password);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
            keyManagers.init(keyStore, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            context.createSSLEngine();
            return context;
        } finally {
            if (conscrypt != null)
                Security.insertProviderAt(conscrypt, 1);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        File file = new File(System.getProperty("stubs.root"), exchange.getRequestURI().getPath());
        byte[] body = null;
        if (!"POST".equals(exchange.getRequestMethod()))
            body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        else if (file.isDirectory())
            body = store(exchange, file);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null)
            exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static byte[] store(HttpExchange exchange, File dir) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        // ISO-8859-1 maps each byte to one char, so the file part's bytes survive being split as
        // text and encoded back unchanged.
        String data = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String part : data.split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("name=\"file\""))
                continue;
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, headerEnd));
            File stored = new File(dir, new File(name.find() ? name.group(1) : "file").getName());
            // The last two chars dropped are the CRLF that precedes the next boundary.
            byte[] content = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Files.write(stored.toPath(), content);
            return ("{\"name\":\"" + stored.getName() + "\",\"size\":" + content.length + "}").getBytes();
        }
        return null;
    }
}
