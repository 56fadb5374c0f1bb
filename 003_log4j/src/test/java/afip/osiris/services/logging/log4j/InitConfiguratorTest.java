/*
 * Checks that InitConfigurator.init applies only the first configuration it receives. Two
 * properties files, each naming its own console appender, are passed in turn, and the root logger
 * must end up holding only the appender from the first one.
 */
package afip.osiris.services.logging.log4j;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.log4j.Logger;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InitConfiguratorTest {

  @Rule
  public TemporaryFolder carpeta = new TemporaryFolder();

  private File propiedades(String appender) throws IOException {
    File archivo = carpeta.newFile(appender + ".properties");
    FileWriter writer = new FileWriter(archivo);
    // The appender name is used as both the file name and the root logger's appender name, so
    // getAppender can tell which file took effect.
    writer.write("log4j.rootLogger=INFO, " + appender + "\n"
        + "log4j.appender." + appender + "=org.apache.log4j.ConsoleAppender\n"
        + "log4j.appender." + appender + ".layout=org.apache.log4j.SimpleLayout\n");
    writer.close();
    return archivo;
  }

  @Test
  public void configuraUnaSolaVez() throws Exception {
    InitConfigurator.init(propiedades("primero").getPath());
    InitConfigurator.init(propiedades("segundo").getPath());
    assertNotNull(Logger.getRootLogger().getAppender("primero"));
    assertNull(Logger.getRootLogger().getAppender("segundo"));
  }
}
