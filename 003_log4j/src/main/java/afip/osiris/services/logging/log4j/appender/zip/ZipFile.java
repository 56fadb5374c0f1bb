/*
 * Compresses one file into an archive at the same path plus ".zip", and deletes the source only if
 * compression succeeded. doCompress copies each input through a 1 KB buffer into its own zip
 * entry. On any IOException it removes the partial archive and keeps the source.
 */
package afip.osiris.services.logging.log4j.appender.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.helpers.LogLog;

public class ZipFile {

  private String[]         filenames= null;
  private String           outFilename= null;
  private int              stripFileName   = 1;
  private int              compressLevel = 9; // nivel de compresion

  /**
   * Values above 9, the highest Deflater level, are capped at 9; all other values go to
   * ZipOutputStream.setLevel unchanged.
   */
  public void setCompressLevel(int compressLevel) {
    if(compressLevel>9) compressLevel=9;
    this.compressLevel = compressLevel;
  }

  /**
   * A value of 1 stores entries under the bare file name; any other value keeps the path as given.
   */
  public void setStripFileName(int stripFileName) {
    this.stripFileName = stripFileName;
  }

  public ZipFile(String fileName) {
    filenames      = new String[]{fileName};
    outFilename    = fileName + ".zip";
  }

  public void compress() {
    if(doCompress()) {
      // Reached only when doCompress returned true, so a failed archive never costs the original
      // file.
      for(int idx=0; idx < filenames.length; idx++)
        deleteFile(filenames[idx]);

      LogLog.debug("Compress Sussefull");
    } else {
      LogLog.debug("Compress ERROR");
    }
  }

  private static void deleteFile(String fileName) {
    File file = new File(fileName);
    if(file.exists())
      file.delete();
    // The second exists check catches a delete that failed, since File.delete signals failure only
    // through its return value.
    if(file.exists())
      LogLog.debug("File " + fileName + " NOT deleted");
  }

  /**
   * Returns the text after the last separator, trying the platform separator, then backslash, then
   * slash; "C:\logs\app.log" gives "app.log".
   */
  private String getFineName(String fileNamePath) {
    int indexOfSeparator = fileNamePath.lastIndexOf(File.separator);

    if (indexOfSeparator <= 0)
      indexOfSeparator = fileNamePath.lastIndexOf("\\");

    if (indexOfSeparator <= 0)
      indexOfSeparator = fileNamePath.lastIndexOf("/");

    if (indexOfSeparator > 0)
      return fileNamePath.substring(indexOfSeparator + 1, fileNamePath.length());
    else
      return fileNamePath;
  }

  /**
   * Compresion
   */
  private boolean doCompress() {
    if (filenames == null || outFilename == null)
      return false;

    LogLog.debug("Compressing to: " + outFilename);

    byte[] buf  = new byte[1024];
    String fileToZip;

    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(
          outFilename))) {
      out.setLevel(compressLevel);

      for (int idx = 0; idx < filenames.length; idx++) {
        try (FileInputStream in = new FileInputStream(filenames[idx])) {
          fileToZip = filenames[idx];
          if(stripFileName==1) {
            File file = new File(fileToZip);
            fileToZip = file.getName();
          }
          out.putNextEntry(new ZipEntry(fileToZip));
          for (int len; (len = in.read(buf)) > 0; )
            out.write(buf, 0, len);
          out.closeEntry();
        }
      }
      out.flush();
      out.close();
      return true;
    } catch (IOException e) {
      // The stream is already closed by try-with-resources here, so the partial archive can be
      // removed and only the source remains.
      new File(outFilename).delete();
      LogLog.debug("Error compressing file: " + e.getMessage());
      StringWriter sw = new StringWriter();
      PrintWriter pw  = new PrintWriter(sw);
      e.printStackTrace(pw);
      LogLog.debug(sw.toString());
      return false;
    }
  }

}
