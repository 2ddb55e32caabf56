package app.tls;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import net.http.HttpUtils;

public final class OkHostnameVerifier implements HostnameVerifier {
    public static final OkHostnameVerifier INSTANCE = new OkHostnameVerifier();

    @Override
    public boolean verify(String host, SSLSession session) {
        try {
            Certificate[] certificates = session.getPeerCertificates();
            // Only the first peer certificate is checked. An SSLException while reading the peer
            // certificates yields false.
            return verifyHostname(host, (X509Certificate) certificates[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    public boolean verifyHostname(String host, X509Certificate certificate) {
        // An IP-shaped host is matched only against IP alt names, never against DNS names or
        // wildcards.
        boolean isIpAddress = HttpUtils.IP_ADDRESS_PATTERN.matcher(host).matches();

        if (isIpAddress) {
            // IP addresses are compared case-insensitively with the IP alt names.
            for (String altName : getSubjectAltNames(certificate, ALT_IPA_NAME)) {
                if (host.equalsIgnoreCase(altName)) {
                    return true;
                }
            }
            return false;
        }

        // The host is lowercased once here. Each pattern is lowercased inside the private
        // overload.
        host = host.toLowerCase(Locale.US);
        for (String altName : getSubjectAltNames(certificate, ALT_DNS_NAME)) {
            if (verifyHostname(host, altName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * These are the GeneralName tags that getSubjectAlternativeNames reports for X.509 dNSName and
     * iPAddress entries.
     */
    private static final int ALT_DNS_NAME = 2;
    private static final int ALT_IPA_NAME = 7;

    public static List<String> allSubjectAltNames(X509Certificate certificate) {
        List<String> altIpaNames = getSubjectAltNames(certificate, ALT_IPA_NAME);
        List<String> altDnsNames = getSubjectAltNames(certificate, ALT_DNS_NAME);
        // IP names come first, then DNS names, each in certificate order.
        List<String> result = new ArrayList<>(altIpaNames.size() + altDnsNames.size());
        result.addAll(altIpaNames);
        result.addAll(altDnsNames);
        return result;
    }

    public static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
        List<String> result = new ArrayList<>();
        try {
            Collection<?> subjectAltNames = certificate.getSubjectAlternativeNames();
            // A certificate without the alt-name extension gives null, which is mapped to an empty
            // list.
            if (subjectAltNames == null) {
                return Collections.emptyList();
            }
            for (Object subjectAltName : subjectAltNames) {
                List<?> entry = (List<?>) subjectAltName;
                // 无效实体
                if (entry == null || entry.size() < 2) continue;
                // Each entry is expected to hold the type tag first and the value second.
                // Malformed or null entries are skipped.
                Integer altNameType = (Integer) entry.get(0);
                if (altNameType == null) continue;
                if (altNameType == type) {
                    String altName = (String) entry.get(1);
                    if (altName != null) {
                        result.add(altName);
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            // An unparsable extension is treated as having no names.
            return Collections.emptyList();
        }
    }

    /**
     * Matches one DNS host against one alt-name pattern, either exactly or with a single-label
     * wildcard. Empty or null input never matches.
     */
    private boolean verifyHostname(String hostname, String pattern) {
        // Basic sanity checks
        if ((hostname == null) || (hostname.length() == 0) || (pattern == null)
                || (pattern.length() == 0)) {
            return false;
        }

        // Another basic sanity check
        if ((hostname.startsWith(".")) || (hostname.endsWith(".."))
                || (pattern.startsWith(".")) || (pattern.endsWith(".."))) {
            return false;
        }

        // Normalize hostname and pattern by turning them into absolute domain names if they are not
        // yet absolute.
        //   www.android.com  matches www.android.com
        //   www.android.com  matches www.android.com.
        //   www.android.com. matches www.android.com.
        //   www.android.com. matches www.android.com
        if (!hostname.endsWith(".")) {
            // Both sides end in a dot, so "a.com" and "a.com." compare equal.
            hostname += '.';
        }
        if (!pattern.endsWith(".")) {
            pattern += '.';
        }
        // hostname and pattern are now absolute (end with a dot)

        pattern = pattern.toLowerCase(Locale.US);

        if (!pattern.contains("*")) {
            // Not a wildcard pattern -> hostname and pattern must match exactly.
            return hostname.equals(pattern);
        }
        // Wildcard pattern

        // WILDCARD PATTERN RULES:
        // 1. Asterisk (*) is only permitted in the left-most domain name label and must be the
        //    only character in that label (i.e., must match the whole left-most label).
        //    For example, *.example.com is permitted, while *a.example.com, a*.example.com,
        //    a*b.example.com, a.*.example.com are not permitted.
        // 2. Asterisk (*) cannot match across domain name labels.
        //    For example, *.example.com matches test.example.com but does not match
        //    sub.test.example.com.

        if ((!pattern.startsWith("*.")) || (pattern.indexOf('*', 1) != -1)
                || (hostname.length() < pattern.length()) || ("*.".equals(pattern))) {
            // A bare "*." never matches. A host shorter than the pattern can't cover the suffix
            // plus a label.
            return false;
        }

        // hostname must end with the region of pattern following the asterisk
        String suffix = pattern.substring(1);
        // The suffix keeps its leading dot, e.g. ".example.com." from "*.example.com.".
        if (!hostname.endsWith(suffix)) {
            return false;
        }

        // length of the hostname part matched by the asterisk
        int suffixStartIndexInHostname = hostname.length() - suffix.length();
        if (suffixStartIndexInHostname <= 0) {
            return true;
        }

        // The hostname should be of the form <xxx>.<pattern suffix>, where <xxx> does not
        // contain a dot.
        int asteriskIndexInHostname = suffixStartIndexInHostname - 1;
        // "test.example.com." with suffix ".example.com." gives start 4. No dot is found before
        // index 3, so it matches. "sub.test.example.com." finds a dot at 3 and fails.
        int previousDotIndexInHostname =
                hostname.lastIndexOf('.', asteriskIndexInHostname);
        return previousDotIndexInHostname == -1;
    }
}
