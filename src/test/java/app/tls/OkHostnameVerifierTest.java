package app.tls;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.security.cert.Certificate;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import org.bouncycastle.asn1.x509.GeneralName;
import org.junit.Test;

public class OkHostnameVerifierTest {
    private final OkHostnameVerifier verifier = OkHostnameVerifier.INSTANCE;

    /** A session whose peer presented these certificates, or none (peer not verified) when null. */
    private static SSLSession session(Certificate... peer) {
        // Only getPeerCertificates is answered. Any other session method the verifier calls throws
        // UnsupportedOperationException and fails the test.
        return (SSLSession) Proxy.newProxyInstance(SSLSession.class.getClassLoader(), new Class<?>[] {SSLSession.class},
                (proxy, method, args) -> {
                    if (!method.getName().equals("getPeerCertificates")) throw new UnsupportedOperationException();
                    // A null peer array makes the session throw as an unverified peer would, and
                    // verify must then return false rather than throw.
                    if (peer == null) throw new SSLPeerUnverifiedException("no peer");
                    return peer;
                });
    }

    @Test
    public void hostnameRules() throws Exception {
        Certs site = Certs.make("site", null,
                new GeneralName(GeneralName.dNSName, "www.example.com"),
                new GeneralName(GeneralName.dNSName, "*.example.org"),
                new GeneralName(GeneralName.iPAddress, "127.0.0.1"));

        // exact DNS name, case and trailing dot aside; the common name is not a host name
        assertTrue(verifier.verify("www.example.com", session(site.cert)));
        assertTrue(verifier.verifyHostname("WWW.Example.COM.", site.cert));
        assertFalse(verifier.verifyHostname("site", site.cert));
        // a wildcard covers one whole left-most label
        assertTrue(verifier.verifyHostname("cdn.example.org", site.cert));
        assertFalse(verifier.verifyHostname("a.cdn.example.org", site.cert));
        // The wildcard needs a label to stand for, so the bare domain is not covered.
        assertFalse(verifier.verifyHostname("example.org", site.cert));
        // an IP host matches IP alt names only
        assertTrue(verifier.verifyHostname("127.0.0.1", site.cert));
        assertFalse(verifier.verifyHostname("127.0.0.2", site.cert));
        Certs ipAsDns = Certs.make("ip", null, new GeneralName(GeneralName.dNSName, "127.0.0.1"));
        // An IP written as a DNS alt name does not match, because IP hosts are compared with
        // iPAddress entries only.
        assertFalse(verifier.verifyHostname("127.0.0.1", ipAsDns.cert));
        // mismatch: another host, a certificate without alt names, a peer that was not verified
        assertFalse(verifier.verify("www.example.net", session(site.cert)));
        assertFalse(verifier.verifyHostname("site", Certs.make("site", null).cert));
        assertFalse(verifier.verify("www.example.com", session((Certificate[]) null)));
    }
}
