package app.tls;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;
import javax.security.auth.x500.X500Principal;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.x509.X509V3CertificateGenerator;

/** Certificates made in the test with bouncycastle, read back through the platform's X.509 factory. */
final class Certs {
    final KeyPair keys;
    final X509Certificate cert;

    private Certs(KeyPair keys, X509Certificate cert) {
        this.keys = keys;
        this.cert = cert;
    }

    /** A certificate for cn signed by issuer (self-signed when issuer is null) with the given alt names. */
    @SuppressWarnings("deprecation")
    static Certs make(String cn, Certs issuer, GeneralName... altNames) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        KeyPair keys = generator.generateKeyPair();
        X500Principal subject = new X500Principal("CN=" + cn);
        X509V3CertificateGenerator builder = new X509V3CertificateGenerator();
        // nanoTime differs between calls in practice, so certificates with the same name still get
        // different serials.
        builder.setSerialNumber(BigInteger.valueOf(System.nanoTime()));
        builder.setSubjectDN(subject);
        builder.setIssuerDN(issuer == null ? subject : issuer.cert.getSubjectX500Principal());
        // Valid from one minute back, so a check right after making the certificate does not
        // reject it, and valid for one day ahead (86,400,000 ms).
        builder.setNotBefore(new Date(System.currentTimeMillis() - 60_000));
        builder.setNotAfter(new Date(System.currentTimeMillis() + 86_400_000));
        builder.setPublicKey(keys.getPublic());
        builder.setSignatureAlgorithm("SHA256withECDSA");
        if (altNames.length > 0) {
            builder.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(altNames));
        }
        X509Certificate made = builder.generate((issuer == null ? keys : issuer.keys).getPrivate());
        // Re-parsing the encoded bytes gives the platform's X509Certificate rather than the
        // generator's object.
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(made.getEncoded()));
        return new Certs(keys, cert);
    }
}
