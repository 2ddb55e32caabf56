/*
 * Defines the contract for turning a peer's certificate list into a chain; implementations may
 * throw SSLPeerUnverifiedException when no valid chain can be built.
 */
package app.tls;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public abstract class CertificateChainCleaner {
    public abstract List<Certificate> cleanChain(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException;
}
