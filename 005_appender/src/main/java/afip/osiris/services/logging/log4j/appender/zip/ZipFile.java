/*
 * Compresses one file into an archive named after it with a .zip suffix, and deletes the source
 * only when compression succeeded. compress calls doCompress, which streams each file through a 1
 * KB buffer into its own zip entry. On an IOException, the partial archive is removed and the
 * stack trace goes to log4j's internal debug log.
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

public class ZipFile
{
  private String[] filenames = null;
  private String outFilename = null;
  /**
   * When 1, each entry is named by its bare file name instead of the path given.
   */
  private int stripFileName = 1;
  private int compressLevel = 9;
  
  public void setCompressLevel(int compressLevel)
  {
    // Values above 9, the highest deflate level, are clamped to 9; lower values are passed through
    // unchanged.
    if (compressLevel > 9) {
      compressLevel = 9;
    }
    this.compressLevel = compressLevel;
  }
  
  public void setStripFileName(int stripFileName)
  {
    this.stripFileName = stripFileName;
  }
  
  public ZipFile(String fileName)
  {
    // For example, logs/app.log yields the output logs/app.log.zip.
    this.filenames = new String[] { fileName };
    this.outFilename = fileName + ".zip";
  }
  
  public void compress()
  {
    // Sources are removed only after the whole archive was written without an IOException.
    if (doCompress())
    {
      for (int i = 0; i < this.filenames.length; i++) {
        deleteFile(this.filenames[i]);
      }
      LogLog.debug("Compress Sussefull");
    }
    else
    {
      LogLog.debug("Compress ERROR");
    }
  }
  
  private static void deleteFile(String fileName)
  {
    File file = new File(fileName);
    // A failed delete is only logged, not reported to the caller.
    if (file.exists()) {
      file.delete();
    }
    if (file.exists()) {
      LogLog.debug("File " + fileName + " NOT deleted");
    }
  }
  
  private String getFineName(String fileNamePath)
  {
    int indexOfSeparator = fileNamePath.lastIndexOf(File.separator);
    if (indexOfSeparator <= 0) {
      indexOfSeparator = fileNamePath.lastIndexOf("\\");
    }
    if (indexOfSeparator <= 0) {
      indexOfSeparator = fileNamePath.lastIndexOf("/");
    }
    if (indexOfSeparator > 0) {
      return fileNamePath.substring(indexOfSeparator + 1, fileNamePath.length());
    }
    return fileNamePath;
  }
  
  private boolean doCompress()
  {
    // Returns false without touching the disk when either name is unset.
    if ((this.filenames != null) && (this.outFilename != null))
    {
      LogLog.debug("Compressing to: " + this.outFilename);
      byte[] buf = new byte[1024];
      try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(this.outFilename)))
      {
        out.setLevel(this.compressLevel);
        for (int i = 0; i < this.filenames.length; i++)
        {
          try (FileInputStream in = new FileInputStream(this.filenames[i]))
          {
            String fileToZip = this.filenames[i];
            // For example, logs/app.log becomes the entry app.log when stripFileName is 1.
            if (this.stripFileName == 1)
            {
              File file = new File(fileToZip);
              fileToZip = file.getName();
            }
            out.putNextEntry(new ZipEntry(fileToZip));
            int read;
            // read returns -1 at end of stream, which ends the copy.
            while ((read = in.read(buf)) > 0) {
              out.write(buf, 0, read);
            }
            out.closeEntry();
          }
        }
        out.flush();
        out.close();
      }
      catch (IOException e)
      {
        // Deletes the partially written archive so that a failure leaves the source file as the
        // only copy.
        new File(this.outFilename).delete();
        LogLog.debug("Error compressing file: " + e.getMessage());
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        LogLog.debug(sw.toString());
        return false;
      }
      return true;
    }
    return false;
  }
}
