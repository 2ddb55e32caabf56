package app.tls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import javax.net.ssl.SSLPeerUnverifiedException;
import org.junit.Test;

public class BasicCertificateChainCleanerTest {

    /** leaf first, then count intermediates, then the self-signed root last. */
    private static List<Certificate> chain(int intermediates) throws Exception {
        List<Certificate> chain = new ArrayList<>();
        Certs signer = Certs.make("root", null);
        chain.add(signer.cert);
        for (int i = 0; i < intermediates; i++) {
            signer = Certs.make("ca" + i, signer);
            chain.add(signer.cert);
        }
        chain.add(Certs.make("leaf", signer).cert);
        // The list is built root first so each certificate can be signed by the one before it.
        // Reversing it gives the leaf-first order that cleanChain returns.
        Collections.reverse(chain);
        return chain;
    }

    private static BasicCertificateChainCleaner trusting(Certificate root) {
        return new BasicCertificateChainCleaner(new ArrayTrustRootIndex((X509Certificate) root));
    }

    @Test
    public void trustedChainIsRebuiltLeafToRoot() throws Exception {
        List<Certificate> chain = chain(1); // leaf, ca0, root
        Certificate leaf = chain.get(0), ca = chain.get(1), root = chain.get(2);
        BasicCertificateChainCleaner cleaner = trusting(root);
        Certificate stranger = Certs.make("stranger", null).cert;

        // the root is added from the index, strangers and order of the presented chain don't matter
        assertEquals(chain, cleaner.cleanChain(Arrays.asList(leaf, stranger, ca), "host"));
        // Presenting the trusted root itself gives the same chain as leaving it out.
        assertEquals(chain, cleaner.cleanChain(Arrays.asList(leaf, root, ca), "host"));
        // a trusted root presented alone is not doubled
        assertEquals(Collections.singletonList(root), cleaner.cleanChain(Collections.singletonList(root), "host"));
    }

    @Test
    public void untrustedChainIsRefused() throws Exception {
        List<Certificate> chain = chain(1);
        // A fresh root with the same name has a different key, so the chain's signatures don't
        // verify against it even though the issuer names match.
        BasicCertificateChainCleaner cleaner = trusting(Certs.make("root", null).cert); // same name, other key
        assertThrows(SSLPeerUnverifiedException.class, () -> cleaner.cleanChain(chain, "host"));
    }

    @Test
    public void chainIsCappedAtNineSigners() throws Exception {
        // chain(8) has 10 entries with the root at index 9. chain(9) has 11 entries with the root
        // at index 10, one signer more than the limit allows.
        List<Certificate> longest = chain(8); // leaf + 8 intermediates + root: 9 signers
        assertEquals(longest, trusting(longest.get(9)).cleanChain(longest, "host"));

        List<Certificate> tooLong = chain(9);
        SSLPeerUnverifiedException e = assertThrows(SSLPeerUnverifiedException.class,
                () -> trusting(tooLong.get(10)).cleanChain(tooLong, "host"));
        assertTrue(e.getMessage().startsWith("Certificate chain too long"));
    }
}
