/*
 * Builds and splits authority strings of the form userinfo@host:port.
 */
package com.bogdwellers.android.util;

/**
 * RFC3986 states: <code>
 * authority     = [ userinfo "@" ] host [ ":" port ]
 * </code>
 */
public class AuthorityUtils {
    public static final String toAuthority(String userinfo, String host, int port) {
        StringBuilder sb = new StringBuilder();
        if(userinfo != null) {
            sb.append(userinfo);
        }
        // Without a host, neither "@" nor a port is written and only the userinfo remains; a port
        // of -1 means no port, so ("u", "h", 80) gives "u@h:80".
        if(host != null) {
            if(sb.length() != 0) {
                sb.append("@");
            }
            sb.append(host);
            if(port != -1) {
                sb.append(":").append(port);
            }
        }
        return sb.toString();
    }
    public static final String extractHost(String authority) {
        // Both extractors split at the first colon, so "a:b:c" gives host "a" and port "b:c".
        int index = authority.indexOf(":");
        if(index == -1) {
            return new String(authority);
        } else {
            return authority.substring(0, index);
        }
    }
    public static final String extractPort(String authority) {
        int index = authority.indexOf(":");
        String port;
        if(index == -1) {
            port = "";
        } else {
            // Skip past the colon.
            port = authority.substring(++index);
        }
        return port;
    }
}
