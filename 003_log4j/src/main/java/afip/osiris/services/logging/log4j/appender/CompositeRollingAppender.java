package afip.osiris.services.logging.log4j.appender;

import afip.osiris.services.logging.log4j.appender.zip.ZipperDaemonThread;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.FileAppender;
import org.apache.log4j.helpers.CountingQuietWriter;
import org.apache.log4j.helpers.LogLog;
import org.apache.log4j.helpers.OptionConverter;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Appender de archivo que rota cuando el archivo supera MaxFileSize y cuando
 * cambia el periodo de su DatePattern.
 * <p />
 * Cada archivo rotado se llama &lt;archivo&gt;&lt;periodo&gt;.&lt;n&gt;, sin pisar
 * ningun rotado anterior, y se entrega al ZipperDaemonThread, que escribe
 * &lt;archivo rotado&gt;.zip y borra el rotado.
 */
public class CompositeRollingAppender extends FileAppender {

  /**
   * Default 10 MB. The size is checked after each write, so a file can exceed the limit by up to
   * one event.
   */
  private long               maxFileSize   = 10 * 1024 * 1024;
  private String             datePattern   = "'.'yyyy-MM-dd";
  private int                compressLevel = 9; // nivel de compresion
  private SimpleDateFormat   dateFormat;
  private String             period;
  private int                count         = 0;
  private ZipperDaemonThread zipper;

  public void setMaxFileSize(String value) {
    // When value cannot be parsed, toFileSize returns its second argument, here the current limit
    // plus one.
    maxFileSize = OptionConverter.toFileSize(value, maxFileSize + 1);
  }

  public void setDatePattern(String datePattern) {
    this.datePattern = datePattern;
  }

  public void setCompressLevel(int compressLevel) {
    this.compressLevel = compressLevel;
  }

  public void activateOptions() {
    dateFormat = new SimpleDateFormat(datePattern);
    super.activateOptions();
    if (fileName != null) {
      // Read after super.activateOptions has opened the file, so a new file takes the current
      // period. A file left from an earlier period rolls on the first event.
      period = dateFormat.format(new Date(new File(fileName).lastModified()));
    }
    // One zipper per appender even if activateOptions runs again; a later setCompressLevel does
    // not reach a running zipper.
    if (zipper == null) {
      zipper = new ZipperDaemonThread();
      zipper.setCompressLevel(compressLevel);
      zipper.start();
    }
  }

  public synchronized void setFile(String fileName, boolean append, boolean bufferedIO, int bufferSize)
      throws IOException {
    super.setFile(fileName, append, bufferedIO, bufferSize);
    if (append) {
      ((CountingQuietWriter) qw).setCount(new File(fileName).length());
    }
  }

  /**
   * Makes qw a CountingQuietWriter, which setFile and subAppend cast it to.
   */
  protected void setQWForFiles(Writer writer) {
    qw = new CountingQuietWriter(writer, errorHandler);
  }

  protected void subAppend(LoggingEvent event) {
    String eventPeriod = dateFormat.format(new Date(event.timeStamp));
    // rollOver runs while period still holds the old value, so the rolled file is named after the
    // period it covers. The event then goes to the new file, and numbering restarts at 1.
    if (!eventPeriod.equals(period)) {
      rollOver();
      period = eventPeriod;
      count  = 0;
    }
    super.subAppend(event);
    if (((CountingQuietWriter) qw).getCount() >= maxFileSize) {
      rollOver();
    }
  }

  /**
   * Cierra el archivo, lo renombra con el periodo y el contador, lo entrega
   * al zipper y abre un archivo nuevo.
   */
  private void rollOver() {
    closeFile();
    File rolled;
    do {
      rolled = new File(fileName + period + "." + (++count));
    } while (rolled.exists() || new File(rolled.getPath() + ".zip").exists());

    boolean renamed = new File(fileName).renameTo(rolled);
    if (renamed) {
      zipper.put(rolled.getPath());
    } else {
      LogLog.error("No se pudo renombrar " + fileName + " como " + rolled);
    }
    try {
      // si no se pudo renombrar, sigue escribiendo al final del mismo archivo
      setFile(fileName, !renamed, bufferedIO, bufferSize);
    } catch (IOException e) {
      LogLog.error("No se pudo abrir " + fileName, e);
    }
  }
}
