/*
 * Holds the cache-relevant facts about one resource: MIME type, language, link and three
 * timestamps. It is Externalizable, so stored entries are written and read field by field in a
 * fixed order. Equality and hashing compare all six fields, with a null field equal only to null.
 * Subclasses extend both serialization methods and equality by chaining to these.
 */
package com.bogdwellers.http.cache;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class Metadata implements Externalizable {
    protected MimeType mimeType;
    /**
     * Taken from the content-language header as given; the filter compares it with String.equals,
     * so case matters.
     */
    protected String language;
    protected String link;
    /** Should be set to the server's date (if available), or client's local date as a fall-back value */
    protected Long date;
    
    /**
     * As filled by the header parser, timestamps are milliseconds since the epoch, and
     * lastModified is null when unknown.
     */
    protected Long lastModified;
    /** Null if no expiry date is known */
    protected Long expires;
    
    /**
     * Public no-argument constructor needed by Externalizable before readExternal runs.
     */
    public Metadata() {}
    public Metadata(MimeType mimeType, String language, String link, Long date, Long lastModified, Long expires) {
        this.mimeType = mimeType;
        this.language = language;
        this.link = link;
        this.date = date;
        this.lastModified = lastModified;
        this.expires = expires;
    }
    public MimeType getMimeType() {
        return mimeType;
    }
    public String getLanguage() {
        return language;
    }
    public Long getDate() {
        return date;
    }
    public Long getExpires() {
        return expires;
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Reads in exactly the order writeExternal writes; HttpMetadata relies on this fixed
        // prefix coming before its own fields.
        mimeType = (MimeType) in.readObject();
        language = (String) in.readObject();
        link = (String) in.readObject();
        date = (Long) in.readObject();
        lastModified = (Long) in.readObject();
        expires = (Long) in.readObject();
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        // writeObject accepts null, so absent values round-trip as null; object streams write a
        // MimeType through its own writeExternal.
        out.writeObject(mimeType);
        out.writeObject(language);
        out.writeObject(link);
        out.writeObject(date);
        out.writeObject(lastModified);
        out.writeObject(expires);
    }

    /**
     * Lists all six fields; HttpMetadata appends its own text directly after this.
     */
    public String toString() {
        return new StringBuilder().append("Metadata [").append("mimeType=").append(mimeType).append(", language=").append(language).append(", link=").append(link).append(", date=").append(date).append(", lastModified=").append(lastModified).append(", expires=").append(expires).append("]").toString();
    }

    public int hashCode() {
        // Uses the usual 31-multiplier scheme over the same fields that equals compares, hashing a
        // null field as 0.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((date == null) ? 0 : date.hashCode());
        result = prime * result + ((expires == null) ? 0 : expires.hashCode());
        result = prime * result + ((language == null) ? 0 : language.hashCode());
        result = prime * result + ((lastModified == null) ? 0 : lastModified.hashCode());
        result = prime * result + ((link == null) ? 0 : link.hashCode());
        result = prime * result + ((mimeType == null) ? 0 : mimeType.hashCode());
        
        return result;
    }

    public boolean equals(Object obj) {
        if (this == obj)
                return true;
        if (obj == null)
                return false;
        // Requires an exact class match, so a Metadata never equals an HttpMetadata with the same
        // base fields.
        if (getClass() != obj.getClass())
                return false;
        Metadata other = (Metadata) obj;
        if (date == null) {
                if (other.date != null)
                        return false;
        } else if (!date.equals(other.date))
                return false;
        if (expires == null) {
                if (other.expires != null)
                        return false;
        } else if (!expires.equals(other.expires))
                return false;
        if (language == null) {
                if (other.language != null)
                        return false;
        } else if (!language.equals(other.language))
                return false;
        if (lastModified == null) {
                if (other.lastModified != null)
                        return false;
        } else if (!lastModified.equals(other.lastModified))
                return false;
        if (link == null) {
                if (other.link != null)
                        return false;
        } else if (!link.equals(other.link))
                return false;
        if (mimeType == null) {
                if (other.mimeType != null)
                        return false;
        } else if (!mimeType.equals(other.mimeType))
                return false;
        
        return true;
    }
}
