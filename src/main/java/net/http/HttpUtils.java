package net.http;

import java.util.regex.Pattern;

/**
 * HTTP helpers shared by the TLS code.
 */
public final class HttpUtils {
    /** One IPv4 octet, 0 to 255, without leading zeros. */
    private static final String IPV4_OCTET = "(?:25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)";
    /**
     * Exactly four octets: "1.2.3" and "1.2.3.4.5" do not match as a whole host.
     */
    private static final String IPV4 = "(?:" + IPV4_OCTET + "\\.){3}" + IPV4_OCTET;
    /** Up to eight hex groups joined by colons ("::" standing for zero groups), optionally ending
     *  in an embedded IPv4 address, e.g. "2001:db8::1" or "::ffff:192.0.2.1". */
    private static final String IPV6 = "(?:[0-9a-fA-F]{0,4}:){2,7}(?:[0-9a-fA-F]{1,4}|" + IPV4 + ")?";

    /**
     * Matches a whole host that is an IPv4 literal ("192.168.0.1") or an IPv6 literal ("::1");
     * DNS names never match, since they hold no colons and are not four decimal octets.
     */
    public static final Pattern IP_ADDRESS_PATTERN = Pattern.compile(IPV4 + "|" + IPV6);

    /**
     * Only static members; never instantiated.
     */
    private HttpUtils() {
    }
}
