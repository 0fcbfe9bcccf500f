/*
 * Creates a new empty file in baseDir named from an optional prefix, a yyyyMMdd_HHmmss timestamp,
 * an optional _N counter and an optional .suffix. createUniqueFile stamps the current time and
 * delegates to createUniqueFileAt. That method holds the class lock, so the shared formatter and
 * the probe that checks then creates run for one caller at a time within this JVM.
 */
package com.bogdwellers.util;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileNames
{
  /**
   * SimpleDateFormat is not thread-safe, and this shared instance is used by every caller, so it
   * is used only under the class lock.
   */
  private static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyyMMdd_HHmmss");

  public static final File createUniqueFile(File    baseDir,
                                            String  filePrefix,
                                            String  fileSuffix)
                                            throws IOException
  {
    return createUniqueFileAt(baseDir, filePrefix, fileSuffix, new Date(System.currentTimeMillis()));
  }

  public static final synchronized File createUniqueFileAt(File    baseDir,
                                                           String  filePrefix,
                                                           String  fileSuffix,
                                                           Date    date)
                                                           throws IOException
  {
    String timestamp = TIMESTAMP_FORMAT.format(date);
    File   outFile  = null;
    int    i = 0;
    // Version 0 adds no counter, so the candidates run logTIMESTAMP.txt, logTIMESTAMP_1.txt,
    // logTIMESTAMP_2.txt and so on, for prefix log and suffix txt, until a name is not on disk.
    do {
      outFile = new File(baseDir, buildFileName(timestamp, filePrefix, fileSuffix, i++));
    } while(outFile.exists());

    outFile.createNewFile();
    return outFile;
  }

  private static final String buildFileName(String  timestamp,
                                            String  filePrefix,
                                            String  fileSuffix,
                                            int     version) {

    StringBuilder b = new StringBuilder();
    if (filePrefix != null)
      b.append(filePrefix);

    b.append(timestamp);
    if (version > 0)
      b.append("_").append(version);

    // The dot is added only with a suffix, so a null suffix gives a name with no extension.
    if (fileSuffix != null)
      b.append(".").append(fileSuffix);

    return b.toString();
  }
}
