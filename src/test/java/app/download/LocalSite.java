package app.download;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.security.auth.x500.X500Principal;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.x509.X509V3CertificateGenerator;

/**
 * A video site on loopback over HTTPS with a certificate made here: /v/ID pages carry the
 * window.__INIT_PROPS__ script with videoData pointing at /video.mp4 (at a missing file for IDs
 * starting with "gone"), /plain is a page without the props, /pageurl one whose props name only
 * its page, /error answers 500, anything else 404. shortUrl() links to plain http, which redirects
 * to the same path here, as a short link does. trust() makes this JVM trust the certificate as a phone trusts a real site: through the
 * default socket factory of HttpsURLConnection and the default trust store that a new OkHttpClient
 * reads.
 */
final class LocalSite {
    /**
     * 48 KiB is 49152 bytes. Each byte is i*31 cut to a byte: index 1 is 31, and index 9 gives
     * 279, which becomes 23.
     */
    static final byte[] VIDEO = new byte[48 * 1024];
    static {
        for (int i = 0; i < VIDEO.length; i++) VIDEO[i] = (byte) (i * 31);
    }
    /**
     * One password serves the key store, the trust store file and the property set in trust().
     */
    static final char[] PASSWORD = "local".toCharArray();

    /** The paths asked for, in order. */
    final List<String> paths = new CopyOnWriteArrayList<>();
    /**
     * Handler threads add paths while the test thread reads them, which is why paths is a
     * copy-on-write list.
     */
    HttpsServer server;
    HttpServer redirect;
    SSLContext context;
    File trustStore;
    /**
     * Set by trust() and put back by untrust(), so the two calls must alternate.
     */
    SSLSocketFactory savedFactory;

    static LocalSite start() throws Exception {
        LocalSite site = new LocalSite();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        X509V3CertificateGenerator cert = new X509V3CertificateGenerator();
        X500Principal name = new X500Principal("CN=localhost");
        cert.setSerialNumber(BigInteger.valueOf(System.currentTimeMillis()));
        cert.setIssuerDN(name);
        cert.setSubjectDN(name);
        // 86_400_000 ms is one day, so the certificate is valid from a day before now to a day
        // after.
        cert.setNotBefore(new Date(System.currentTimeMillis() - 86_400_000L));
        cert.setNotAfter(new Date(System.currentTimeMillis() + 86_400_000L));
        cert.setPublicKey(pair.getPublic());
        cert.setSignatureAlgorithm("SHA256WithRSA");
        // url() uses the IP literal, and hostname checks need a matching IP entry. The CN alone
        // does not cover 127.0.0.1.
        cert.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName[]{
                new GeneralName(GeneralName.iPAddress, "127.0.0.1"), new GeneralName(GeneralName.dNSName, "localhost")}));
        // Re-parsed so the key stores get the platform's own X.509 certificate type.
        Certificate certificate = CertificateFactory.getInstance("X.509").generateCertificate(
                new ByteArrayInputStream(cert.generate(pair.getPrivate()).getEncoded()));

        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(null, null);
        keys.setKeyEntry("site", pair.getPrivate(), PASSWORD, new Certificate[]{certificate});
        // The trust store holds only the certificate, not the key. It is written to a file because
        // the trustStore property takes a path.
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("site", certificate);
        site.trustStore = File.createTempFile("local-site", ".p12");
        site.trustStore.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(site.trustStore)) {
            trusted.store(out, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(trusted);
        site.context = SSLContext.getInstance("TLS");
        // The server uses the key managers. The socket factory from this same context trusts the
        // certificate and is installed by trust().
        site.context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);

        // Port 0 picks a free port on loopback only. Backlog 0 means the system default.
        site.server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        site.server.setHttpsConfigurator(new HttpsConfigurator(site.context));
        site.server.createContext("/", site::handle);
        site.server.start();
        site.redirect = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        site.redirect.createContext("/", exchange -> {
            // getPath() drops the query, so "/v/7003?x=1" redirects to https "/v/7003".
            exchange.getResponseHeaders().add("Location", site.url(exchange.getRequestURI().getPath()));
            // A length of -1 sends no body.
            exchange.sendResponseHeaders(301, -1);
            exchange.close();
        });
        site.redirect.start();
        return site;
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath();
        // Every request is logged, HEAD included, so a HEAD followed by a GET adds two entries.
        paths.add(path);
        int code = 200;
        byte[] body;
        if (path.startsWith("/v/")) {
            // Example: "/v/7001" gives the id "7001".
            body = page(path.substring(3)).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/video.mp4")) {
            body = VIDEO;
            exchange.getResponseHeaders().add("Content-Type", "video/mp4");
        } else if (path.equals("/pageurl")) {
            body = ("<html><head><script>window.__INIT_PROPS__ = {\"/v/:id\":{\"$pageUrl\":\"/v/123.html\"}}"
                    + "</script></head><body></body></html>").getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/plain")) {
            body = "<html><body><p>Nothing to see</p></body></html>".getBytes(StandardCharsets.UTF_8);
        } else {
            code = path.equals("/error") ? 500 : 404;
            body = "<html><body>error</body></html>".getBytes(StandardCharsets.UTF_8);
        }
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        // With -1 no body is sent, so Content-Length is set by hand to tell a HEAD client the size
        // of the GET body.
        if (head) exchange.getResponseHeaders().add("Content-Length", String.valueOf(body.length));
        exchange.sendResponseHeaders(code, head ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) out.write(body);
        }
    }

    private String page(String id) {
        // The id goes into the JSON unescaped, so ids must not contain quotes or backslashes.
        return "<html><head><script>window.__INIT_PROPS__ = {\"/v/:id\":{\"videoData\":{"
                + "\"itemInfos\":{\"id\":\"" + id + "\",\"video\":{\"urls\":[\""
                + url(id.startsWith("gone") ? "/gone.mp4" : "/video.mp4") + "\"]},"
                + "\"coversOrigin\":[\"" + url("/cover.jpg") + "\"]},"
                + "\"musicInfos\":{\"musicName\":\"Night Song\",\"authorName\":\"Ann\",\"covers\":[\""
                + url("/music.jpg") + "\"]}}}}</script></head><body></body></html>";
    }

    String url(String path) {
        return "https://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    String shortUrl(String path) {
        return "http://127.0.0.1:" + redirect.getAddress().getPort() + path;
    }

    /** A loopback link on a port nothing listens on. */
    static String closedPortUrl() throws Exception {
        int port;
        // The socket is closed before returning, so nothing listens on the port and connections to
        // it are refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        return "https://127.0.0.1:" + port + "/v/1";
    }

    void trust() {
        savedFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        // Only trust managers built after this call read these properties, so only clients made
        // after trust() accept the certificate.
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    void untrust() {
        HttpsURLConnection.setDefaultSSLSocketFactory(savedFactory);
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        System.clearProperty("javax.net.ssl.trustStoreType");
    }

    void stop() {
        // Stops at once without waiting for open exchanges.
        server.stop(0);
        redirect.stop(0);
    }
}
