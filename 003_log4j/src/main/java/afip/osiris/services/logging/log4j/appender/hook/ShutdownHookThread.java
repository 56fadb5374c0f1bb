/*
 * Shutdown-hook thread that, when run, looks up a no-argument method by name on the target
 * object's class and invokes it reflectively, discarding lookup and invocation exceptions.
 */
package afip.osiris.services.logging.log4j.appender.hook;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ShutdownHookThread extends Thread {
  Object reference;
  String ejecuteMethod = "end";

  public ShutdownHookThread(Object reff, String ejecuteMethod) {
    reference = reff;
    this.ejecuteMethod = ejecuteMethod;
  }

  public void run() {
    Method method = null;
    try {
      // getDeclaredMethod finds only methods declared on the runtime class itself, not inherited
      // ones.
      method        = reference.getClass().getDeclaredMethod(ejecuteMethod, null);
    } catch(SecurityException ex) {
    } catch(NoSuchMethodException ex) {
    }
    try {
      method.invoke(reference, null);
    } catch(InvocationTargetException ex) {
    } catch(IllegalArgumentException ex) {
    } catch(IllegalAccessException ex) {
    }
  }
}
