/*
 * Checked IOException subtype for metadata failures, adding no members of its own.
 */
package com.bogdwellers.http.cache;

import java.io.IOException;

public class MetadataException extends IOException {
    
}
