package app.tls;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Rebuilds the presented chain as a path from the leaf toward a trust root. Certificates that sign
 * nothing on that path are left out.
 */
public final class BasicCertificateChainCleaner extends CertificateChainCleaner {
    /**
     * The maximum number of signers in a chain.
     */
    private static final int MAX_SIGNERS = 9;

    public final TrustRootIndex rootIndex;

    public BasicCertificateChainCleaner(TrustRootIndex rootIndex) {
        this.rootIndex = rootIndex;
    }

    @Override
    public List<Certificate> cleanChain(List<Certificate> chain, String hostname)
            throws SSLPeerUnverifiedException {
        // The queue is a copy, so removing used signers leaves the caller's list unchanged.
        Deque<Certificate> queue = new ArrayDeque<>(chain);
        List<Certificate> result = new ArrayList<>();
        // The first entry is taken as the leaf. An empty chain makes removeFirst throw
        // NoSuchElementException.
        result.add(queue.removeFirst());
        boolean foundTrustedCertificate = false;

        for (int c = 0; c < MAX_SIGNERS; c++) {
            // Every certificate in the chain must be an X509Certificate, or this cast throws
            // ClassCastException.
            X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);
            X509Certificate trustedCert = rootIndex.findIssuer(toVerify);
            if (trustedCert != null) {
                // A leaf that is itself a trust root is not added twice. After the leaf, the root
                // is always appended.
                if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                    result.add(trustedCert);
                }
                // 提取根证书的公钥验证签名
                // If the self-signed cert isn't valid, try to find another signer.
                if (verifySignedBy(trustedCert, trustedCert)) {
                    return result; // The cert is valid and signed by itself.
                }
                // A root whose self-signature fails still counts, so running out of signers later
                // returns the path instead of throwing.
                foundTrustedCertificate = true;
            } else {
                // No trusted issuer was found. Try to find its signer in the chain queue.
                boolean foundSigner = false;
                // Only the first queue entry that verifies is used. It is removed, so it can never
                // be appended twice.
                for (Iterator<Certificate> i = queue.iterator(); i.hasNext(); ) {
                    X509Certificate signingCert = (X509Certificate) i.next();
                    if (verifySignedBy(toVerify, signingCert)) { // Found a valid signer.
                        i.remove();
                        result.add(signingCert);
                        foundSigner = true;
                        break;
                    }
                }
                if (!foundSigner) {
                    // No signer left in the chain: accept it only if a trusted certificate was already found.
                    if (foundTrustedCertificate) {
                        return result;
                    } else {
                        throw new SSLPeerUnverifiedException(
                                "Failed to find a trusted cert that signed " + toVerify);
                    }
                }
            }
        }

        // Reached only after MAX_SIGNERS passes each added a certificate without ending at a valid
        // self-signed root.
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

    /**
     * Returns true if {@code toVerify} was signed by {@code signingCert}'s public key.
     */
    public final boolean verifySignedBy(X509Certificate toVerify, X509Certificate signingCert) {
        // A name mismatch returns false without checking the signature.
        if (!toVerify.getIssuerDN().equals(signingCert.getSubjectDN())) return false;
        try {
            // Any GeneralSecurityException means "not signed by this key". Runtime exceptions
            // still propagate.
            toVerify.verify(signingCert.getPublicKey());
        } catch (GeneralSecurityException verifyFailed) {
            return false;
        }
        return true;
    }

    /**
     * Equality rests only on rootIndex.
     */
    @Override
    public boolean equals(Object other) {
        return other == this
                || other instanceof BasicCertificateChainCleaner
                && ((BasicCertificateChainCleaner) other).rootIndex.equals(rootIndex);
    }

    @Override
    public int hashCode() {
        return rootIndex.hashCode();
    }
}
