package afip.osiris.services.logging;

/**
 * Llamadas estaticas de logging sobre log4j.
 * <p />
 * El origen es una clase, o un objeto cuya clase da nombre al logger de log4j.
 */
public final class Logger {

  private static org.apache.log4j.Logger getLogger(Object source) {
    return org.apache.log4j.Logger.getLogger(source instanceof Class ? (Class) source : source.getClass());
  }

  public static void debug(Object source, Object message) {
    getLogger(source).debug(message);
  }

  public static void info(Object source, Object message) {
    getLogger(source).info(message);
  }

  public static void error(Object source, Object message) {
    getLogger(source).error(message);
  }

  public static void error(Object source, Object message, Throwable thrown) {
    getLogger(source).error(message, thrown);
  }

  public static void error(Object source, Throwable thrown) {
    getLogger(source).error(thrown.getMessage(), thrown);
  }
}
