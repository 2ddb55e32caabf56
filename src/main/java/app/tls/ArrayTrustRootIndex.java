/*
 * Indexes a set of CA certificates by subject name so that a certificate's issuer can be looked
 * up. findIssuer finds the CAs whose subject equals the certificate's issuer and returns the first
 * one whose public key verifies the certificate's signature. Equality and hash code depend only on
 * the index contents.
 */
package app.tls;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class ArrayTrustRootIndex implements TrustRootIndex {
    /**
     * Several certificates may share a subject; insertion order is kept, so findIssuer tries them
     * in the order they were passed in.
     */
    public final Map<X500Principal, Set<X509Certificate>> certsBySubject = new LinkedHashMap<>();

    public ArrayTrustRootIndex(X509Certificate... caCerts) {
        for (X509Certificate caCert : caCerts) {
            X500Principal subject = caCert.getSubjectX500Principal();

            Set<X509Certificate> subjectCerts = certsBySubject.get(subject);
            if (subjectCerts == null) {
                // Capacity 1 fits the usual case of a single certificate per subject; duplicate
                // certificates collapse within the set.
                subjectCerts = new LinkedHashSet<>(1);
                certsBySubject.put(subject, subjectCerts);
            }
            subjectCerts.add(caCert);
        }
    }

    // 查找根证书
    @Override
    public X509Certificate findIssuer(X509Certificate cert) {
        X500Principal issuer = cert.getIssuerX500Principal();
        Set<X509Certificate> rootCertificates = certsBySubject.get(issuer);
        // No CA has a subject matching the issuer name, so there is no candidate signer.
        if (rootCertificates == null) return null;

        // 使用根证书中对应证书的公钥验证签名
        for (X509Certificate rootCert : rootCertificates) {
            PublicKey publicKey = rootCert.getPublicKey();
            try {
                // verify throws if this key did not sign the certificate; the exception is
                // swallowed and the next candidate is tried.
                cert.verify(publicKey);
                return rootCert;
            } catch (Exception ignored) {
            }
        }

        // Reached when no candidate's key verifies the signature, including when the set is empty.
        return null;
    }

    @Override
    public boolean equals(Object other) {
        return other == this
                || other instanceof ArrayTrustRootIndex
                && ((ArrayTrustRootIndex) other).certsBySubject.equals(certsBySubject);
    }

    @Override
    public int hashCode() {
        return certsBySubject.hashCode();
    }
}
