/*
 * Reads an InputStream to end of stream and returns all its bytes. size only presizes the output,
 * bufferSize sets how many bytes each read asks for, and the stream is left open.
 */
package com.bogdwellers.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils
{
  public static final byte[] readFully(InputStream in,
                                       int size,
                                       int bufferSize) throws IOException {

    ByteArrayOutputStream output = new ByteArrayOutputStream(size);
    byte[] buffer = new byte[bufferSize];
    int read;

    while (true) {

      read = in.read(buffer, 0, buffer.length);
      if (read == -1)
        break;

      output.write(buffer, 0, read);
    }
    output.flush();
    return output.toByteArray();
  }
}
