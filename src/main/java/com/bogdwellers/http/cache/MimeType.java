/*
 * Represents a MIME type as a type, a subtype and an optional parameter map parsed from a header
 * string, and can rebuild that string. The matching checks compare type or subtype and accept a
 * wildcard only on the receiving side. Equality compares all three parts case-sensitively, and the
 * parts are written and read in order through Externalizable.
 */
package com.bogdwellers.http.cache;

import com.bogdwellers.util.UrlUtils;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Map;

public class MimeType implements Externalizable {
    private String type;
    private String subtype;
    private Map parameters;
    
    public MimeType() {}
    public MimeType(String mimeString) {
        // Only the first semicolon splits, so text/html; charset=utf-8 gives type text, subtype
        // html and a parameter parse of everything after that semicolon. A null string throws
        // NullPointerException here, outside the try.
        String[] parts = mimeString.split(";", 2);
        try {
            String[] mtParts = parts[0].split("/");
            type = mtParts[0];
            // A string with no slash throws ArrayIndexOutOfBoundsException here, and in a/b/c the
            // part after the second slash is dropped.
            subtype = mtParts[1];
        } catch (NullPointerException e) {
            throw new IllegalArgumentException("String not a valid mime-type string!", e);
        }
        
        if (parts.length > 1) {
            parameters = UrlUtils.parseQuery(parts[1], ";", "=");
        }
    }

    public String getType() {
        return type;
    }
    public String getSubtype() {
        return subtype;
    }
    public boolean matchesType(MimeType mimeType) {
        return type.equals(mimeType.getType()) || type.equals("*");
    }
    public boolean matchesSubtype(MimeType mimeType) {
        return subtype.equals(mimeType.getSubtype()) || subtype.equals("*");
    }
    public String toString() {
        StringBuilder sb = new StringBuilder();
        
        sb.append(type);
        sb.append("/");
        sb.append(subtype);
        if (parameters != null) {
            sb.append("; ");
            // Parameters are rejoined with "; " whatever spacing the input had.
            sb.append(UrlUtils.buildQuery(parameters, "; ", "="));
        }
        
        return sb.toString();
    }

    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((parameters == null) ? 0 : parameters.hashCode());
        result = prime * result + ((subtype == null) ? 0 : subtype.hashCode());
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        return result;
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        MimeType other = (MimeType) obj;
        if (parameters == null) {
            if (other.parameters != null)
                return false;
        } else if (!parameters.equals(other.parameters))
            return false;
        if (subtype == null) {
            if (other.subtype != null)
                return false;
        } else if (!subtype.equals(other.subtype))
            return false;
        if (type == null) {
            if (other.type != null)
                return false;
        } else if (!type.equals(other.type))
            return false;
        
        return true;
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        type = (String) in.readObject();
        subtype = (String) in.readObject();
        parameters = (Map) in.readObject();
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeObject(type);
        out.writeObject(subtype);
        out.writeObject(parameters);
    }
}
