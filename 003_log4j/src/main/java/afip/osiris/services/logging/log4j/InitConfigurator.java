package afip.osiris.services.logging.log4j;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.log4j.PropertyConfigurator;

/**
 * Initialice log4j logging with a given file.
 * <p />
 */
public class InitConfigurator {

  /**
   * Set by the first init(URL) call and never reset, so log4j is configured once per class loader.
   */
  private static boolean inited = false;

  /**
   * Constructor
   */
  public InitConfigurator() {
  }

  /**
   * Init logging environment with the file informed
   *
   * @param sConfigFile
   *        The Configuration File.
   * @throws java.net.MalformedURLException
   *         if the filename is malformed.
   */

  public static void init(String sConfigFile) throws MalformedURLException {

    // A relative path resolves against the current working directory.
    URL URLLogFile  = new File(sConfigFile).toURL();

    init(URLLogFile);
  }

  /**
   * Return the name of the default configuration file
   *
   * @return a String containign the name of the configuration file
   */
  public static String getDefaultConfigName() {
    return "log4j.properties";
  }

  /**
   * Init logging environment with the file informed, only the first time
   *
   * @param url
   *        The Configuration File.
   */
  public static void init(URL url) {

    // Later calls print nothing and are ignored, even with a different URL.
    if ( !inited) {
      System.out.println("Initializing Logfile : " + url.toString());
      PropertyConfigurator.configure(url);
      inited = true;
    }
  }

}
