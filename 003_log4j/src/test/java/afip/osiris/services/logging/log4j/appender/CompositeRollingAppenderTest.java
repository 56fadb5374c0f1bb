/*
 * Drives CompositeRollingAppender through log events with chosen timestamps and checks the files
 * left in a temporary folder. Rolling is triggered once by size and once by a change of day.
 * Compression may finish after doAppend returns, so each test polls with esperarZips before
 * reading the zips through ZipTest.entradaUnica.
 */
package afip.osiris.services.logging.log4j.appender;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import afip.osiris.services.logging.log4j.appender.zip.ZipTest;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CompositeRollingAppenderTest {

  @Rule
  public TemporaryFolder carpeta = new TemporaryFolder();

  private static final Logger LOG = Logger.getLogger(CompositeRollingAppenderTest.class);

  /**
   * activateOptions comes after the setters so the file, size limit and layout are in force before
   * the first append.
   */
  private CompositeRollingAppender appender(File log, String maxFileSize) {
    CompositeRollingAppender appender = new CompositeRollingAppender();
    appender.setFile(log.getPath());
    appender.setMaxFileSize(maxFileSize);
    appender.setLayout(new PatternLayout("%m%n"));
    appender.activateOptions();
    return appender;
  }

  /**
   * The event carries an explicit timestamp, which lets a test place a message in a later day
   * without waiting.
   */
  private static void escribir(CompositeRollingAppender appender, long timeStamp, String mensaje) {
    appender.doAppend(new LoggingEvent(Logger.class.getName(), LOG, timeStamp, Level.INFO, mensaje, null));
  }

  /** El nombre y el contenido de la unica entrada de &lt;rotado&gt;.zip. */
  private String entradaUnica(String rotado) throws Exception {
    return ZipTest.entradaUnica(new File(carpeta.getRoot(), rotado));
  }

  /** Espera a que la carpeta tenga los zips esperados y ningun rotado sin comprimir. */
  private String[] esperarZips(int cantidad) throws InterruptedException {
    // Polls up to 100 times at 50 ms, about 5 seconds. It succeeds only when there are exactly
    // cantidad zips plus one other entry, the active log, so a rotated file not yet compressed
    // fails the count. On timeout the AssertionError shows the last listing.
    String[] nombres = null;
    for (int i = 0; i < 100; i++) {
      nombres = carpeta.getRoot().list();
      Arrays.sort(nombres);
      int zips = 0;
      for (String nombre : nombres) {
        zips += nombre.endsWith(".zip") ? 1 : 0;
      }
      if (nombres.length == cantidad + 1 && zips == cantidad) {
        return nombres;
      }
      Thread.sleep(50);
    }
    throw new AssertionError(Arrays.toString(nombres));
  }

  @Test
  public void rotaPorTamanoSinPisarRotadosAnterioresYLosComprime() throws Exception {
    File log = new File(carpeta.getRoot(), "app.log");
    // Same suffix shape the rotated names are expected to use: a literal dot followed by the
    // current day as yyyy-MM-dd.
    String periodo = new SimpleDateFormat("'.'yyyy-MM-dd").format(new Date());
    // un rotado de una ejecucion anterior
    assertTrue(new File(log.getPath() + periodo + ".1.zip").createNewFile());
    CompositeRollingAppender appender = appender(log, "90");
    long ahora = System.currentTimeMillis();
    for (int i = 0; i < 5; i++) {
      escribir(appender, ahora, "linea numero " + i + " de un log que crece hasta rotar");
    }

    // Three zips are expected: the preexisting .1 and the new .2 and .3. app.log sorts first
    // because it is a prefix of every other name.
    String[] nombres = esperarZips(3);
    assertEquals("app.log", nombres[0]);
    // The earlier rotation must stay zero bytes, proving numbering continued past it instead of
    // overwriting it.
    assertEquals(0, new File(log.getPath() + periodo + ".1.zip").length());
    assertEquals("app.log" + periodo + ".2:linea numero 0 de un log que crece hasta rotar\nlinea numero 1 de un log que crece hasta rotar\n",
        entradaUnica("app.log" + periodo + ".2"));
    assertEquals("app.log" + periodo + ".3:linea numero 2 de un log que crece hasta rotar\nlinea numero 3 de un log que crece hasta rotar\n",
        entradaUnica("app.log" + periodo + ".3"));
    assertArrayEquals("linea numero 4 de un log que crece hasta rotar\n".getBytes("UTF-8"), Files.readAllBytes(log.toPath()));
    appender.close();
  }

  @Test
  public void rotaAlCambiarElPeriodo() throws Exception {
    File log = new File(carpeta.getRoot(), "app.log");
    // A 10MB limit keeps size from triggering, so only the date change can roll.
    CompositeRollingAppender appender = appender(log, "10MB");
    long ahora = System.currentTimeMillis();
    escribir(appender, ahora, "hoy");
    // Adding 86,400,000 ms moves the second event into the next day. The test expects "hoy" to be
    // rotated under the first day's suffix with index 1.
    escribir(appender, ahora + 24 * 3600 * 1000L, "manana");

    String[] nombres = esperarZips(1);
    String periodo = new SimpleDateFormat("'.'yyyy-MM-dd").format(new Date(ahora));
    assertEquals("app.log" + periodo + ".1.zip", nombres[1]);
    assertEquals("app.log" + periodo + ".1:hoy\n", entradaUnica("app.log" + periodo + ".1"));
    assertArrayEquals("manana\n".getBytes("UTF-8"), Files.readAllBytes(log.toPath()));
    appender.close();
  }
}
