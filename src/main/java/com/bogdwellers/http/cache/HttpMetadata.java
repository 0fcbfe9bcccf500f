/*
 * Extends the common entry metadata with parsed cache-control directives, the entity tag and a
 * non-authoritative flag. Instances are filled either by the full constructor, as the header
 * parser does, or by readExternal after the no-argument constructor. The filter reads no-store,
 * no-cache, no-transform and max-age through the getters. Equality, hashing and serialization
 * cover every field, and each chains to Metadata first.
 */
package com.bogdwellers.http.cache;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class HttpMetadata extends Metadata {
    /**
     * True when the cache-control header named public.
     */
    protected boolean isPublic;
    /**
     * Raw values of the private and no-cache directives, null when the directive was absent.
     */
    protected String privateFields;
    protected String noCacheFields;
    protected boolean isNoStore;
    protected boolean isNoTransform;
    protected boolean isMustRevalidate;
    protected boolean isProxyRevalidate;
    /**
     * Both ages are in milliseconds, and null when absent or unparseable.
     */
    protected Long maxAge;
    protected Long sMaxAge;
    protected String etag;
    /**
     * Set when the response status was 203 Non-Authoritative Information.
     */
    protected boolean isNonAuthoritative;
    
    /**
     * Public no-argument constructor required by Externalizable; readExternal then fills the
     * fields.
     */
    public HttpMetadata() {}
    
    public HttpMetadata(MimeType mimeType, String language, String link, Long date, Long lastModified, Long expires, boolean isPublic, String privateFields, String noCacheFields, boolean isNoStore, boolean isNoTransform, boolean isMustRevalidate, boolean isProxyRevalidate, Long maxAge, Long sMaxAge, String etag, boolean isNonAuthoritative) {
        super(mimeType, language, link, date, lastModified, expires);
        this.isPublic = isPublic;
        this.privateFields = privateFields;
        this.noCacheFields = noCacheFields;
        this.isNoStore = isNoStore;
        this.isNoTransform = isNoTransform;
        this.isMustRevalidate = isMustRevalidate;
        this.isProxyRevalidate = isProxyRevalidate;
        this.maxAge = maxAge;
        this.sMaxAge = sMaxAge;
        this.etag = etag;
        this.isNonAuthoritative = isNonAuthoritative;
    }
    public String getNoCacheFields() {
        return noCacheFields;
    }
    public boolean isNoStore() {
        return isNoStore;
    }
    public boolean isNoTransform() {
        return isNoTransform;
    }
    public Long getMaxAge() {
        return maxAge;
    }
    public String getEtag() {
        return etag;
    }
    /**
     * A tag starting with W/ is weak, so W/"abc" returns false while "abc" returns true; no tag
     * also returns false.
     */
    public boolean hasStrongEtag() {
        return etag != null && !etag.startsWith("W/");
    }
    
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // The superclass fields come first, and every later field must be read in the same order
        // and type that writeExternal writes it, or the stream is misread.
        super.readExternal(in);
        isPublic = in.readBoolean();
        privateFields = (String) in.readObject();
        noCacheFields = (String) in.readObject();
        isNoStore = in.readBoolean();
        isNoTransform = in.readBoolean();
        isMustRevalidate = in.readBoolean();
        isProxyRevalidate = in.readBoolean();
        maxAge = (Long) in.readObject();
        sMaxAge = (Long) in.readObject();
        etag = (String) in.readObject();
        // Entries stored before the flag was written end here, and read it as false.
        isNonAuthoritative = in.available() > 0 && in.readBoolean();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
        out.writeBoolean(isPublic);
        out.writeObject(privateFields);
        out.writeObject(noCacheFields);
        out.writeBoolean(isNoStore);
        out.writeBoolean(isNoTransform);
        out.writeBoolean(isMustRevalidate);
        out.writeBoolean(isProxyRevalidate);
        out.writeObject(maxAge);
        out.writeObject(sMaxAge);
        out.writeObject(etag);
        // This must stay the final value written, since readExternal reads it only when bytes
        // remain.
        out.writeBoolean(isNonAuthoritative);
    }
    
    public String toString() {
        StringBuilder sb = new StringBuilder(super.toString());
        // Appends directly after the Metadata text with no separator, and leaves out etag and
        // isNonAuthoritative.
        sb.append("HttpMetadata [isPublic=").append(isPublic);
        sb.append(", privateFields=").append(privateFields);
        sb.append(", noCacheFields=").append(noCacheFields);
        sb.append(", isNoStore=").append(isNoStore);
        sb.append(", isNoTransform=").append(isNoTransform);
        sb.append(", isMustRevalidate=").append(isMustRevalidate);
        sb.append(", isProxyRevalidate=").append(isProxyRevalidate);
        sb.append(", maxAge=").append(maxAge);
        sb.append(", sMaxAge=").append(sMaxAge).append("]");
        
        return sb.toString();
    }
    
    /**
     * Combines the Metadata hash with every field here; 1231 and 1237 are the values
     * Boolean.hashCode gives for true and false.
     */
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + ((etag == null) ? 0 : etag.hashCode());
        result = prime * result + (isMustRevalidate ? 1231 : 1237);
        result = prime * result + (isNoStore ? 1231 : 1237);
        result = prime * result + (isNoTransform ? 1231 : 1237);
        result = prime * result + (isNonAuthoritative ? 1231 : 1237);
        result = prime * result + (isProxyRevalidate ? 1231 : 1237);
        result = prime * result + (isPublic ? 1231 : 1237);
        result = prime * result + ((maxAge == null) ? 0 : maxAge.hashCode());
        result = prime * result + ((noCacheFields == null) ? 0 : noCacheFields.hashCode());
        result = prime * result + ((privateFields == null) ? 0 : privateFields.hashCode());
        result = prime * result + ((sMaxAge == null) ? 0 : sMaxAge.hashCode());
        
        return result;
    }
    
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // super.equals already returns false for null and for a different class, so the cast below
        // cannot fail.
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        HttpMetadata other = (HttpMetadata) obj;
        // Null-safe comparison: two null tags are equal, while one null and one set tag are not.
        if (etag == null) {
            if (other.etag != null)
                return false;
        } else if (!etag.equals(other.etag))
            return false;
        if (isMustRevalidate != other.isMustRevalidate)
            return false;
        if (isNoStore != other.isNoStore)
            return false;
        if (isNoTransform != other.isNoTransform)
            return false;
        if (isNonAuthoritative != other.isNonAuthoritative)
            return false;
        if (isProxyRevalidate != other.isProxyRevalidate)
            return false;
        if (isPublic != other.isPublic)
            return false;
        if (maxAge == null) {
            if (other.maxAge != null)
                return false;
        } else if (!maxAge.equals(other.maxAge))
            return false;
        if (noCacheFields == null) {
            if (other.noCacheFields != null)
                return false;
        } else if (!noCacheFields.equals(other.noCacheFields))
            return false;
        if (privateFields == null) {
            if (other.privateFields != null)
                return false;
        } else if (!privateFields.equals(other.privateFields))
            return false;
        if (sMaxAge == null) {
            if (other.sMaxAge != null)
                return false;
        } else if (!sMaxAge.equals(other.sMaxAge))
            return false;
        
        return true;
    }
}
