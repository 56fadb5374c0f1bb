/*
 * Checks compression of one rotated log. ZipFile.compress on a regular file must leave name.zip
 * holding a single entry named after the file and delete the original. On a directory it must
 * leave the path in place. A started ZipperDaemonThread must do the same for a path handed to put.
 * entradaUnica is also used by the appender test to read its zips.
 */
package afip.osiris.services.logging.log4j.appender.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * El ZipFile y el ZipperDaemonThread de cada parte (003_log4j, 004_appender, 005_appender y 006_zip
 * corren esta misma prueba sobre sus propias clases).
 */
public class ZipTest {

  @Rule
  public TemporaryFolder carpeta = new TemporaryFolder();

  private File log(String nombre) throws IOException {
    File log = carpeta.newFile(nombre);
    FileWriter writer = new FileWriter(log);
    writer.write("contenido de " + nombre);
    writer.close();
    return log;
  }

  /** El nombre y el contenido de la unica entrada de &lt;log&gt;.zip. */
  public static String entradaUnica(File log) throws IOException {
    // The zip is located by appending ".zip" to the full path of the uncompressed file.
    ZipInputStream in = new ZipInputStream(new FileInputStream(log.getPath() + ".zip"));
    ZipEntry entrada = in.getNextEntry();
    ByteArrayOutputStream contenido = new ByteArrayOutputStream();
    byte[] buf = new byte[1024];
    for (int len; (len = in.read(buf)) > 0; ) {
      contenido.write(buf, 0, len);
    }
    // A second entry would fail here, enforcing that the archive holds exactly one entry.
    assertNull(in.getNextEntry());
    in.close();
    // For example, "app.log.1:contenido de app.log.1": the entry name, a colon, then the content
    // decoded as UTF-8.
    return entrada.getName() + ":" + contenido.toString("UTF-8");
  }

  @Test
  public void comprimeElArchivoYBorraElOriginal() throws Exception {
    File log = log("app.log.1");
    new ZipFile(log.getPath()).compress();
    assertFalse(log.exists());
    assertEquals("app.log.1:contenido de app.log.1", entradaUnica(log));
  }

  @Test
  public void conservaLoQueNoPuedeLeer() throws Exception {
    File directorio = carpeta.newFolder("app.log.2");
    new ZipFile(directorio.getPath()).compress();
    assertTrue(directorio.exists());
  }

  @Test
  public void elDemonioComprimeLoQueSeLeEntrega() throws Exception {
    File log = log("app.log.3");
    ZipperDaemonThread zipper = new ZipperDaemonThread();
    zipper.start();
    zipper.put(log.getPath());
    // put hands the path to the running thread, so the test waits up to about 5 seconds for the
    // original to disappear.
    for (int i = 0; i < 100 && log.exists(); i++) {
      Thread.sleep(50);
    }
    assertFalse(log.exists());
    assertEquals("app.log.3:contenido de app.log.3", entradaUnica(log));
  }
}
