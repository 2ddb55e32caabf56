/*
 * Looks up the CA certificate that issued a given certificate; ArrayTrustRootIndex returns null
 * when none matches.
 */
package app.tls;

import java.security.cert.X509Certificate;

public interface TrustRootIndex {

    X509Certificate findIssuer(X509Certificate cert);
}
