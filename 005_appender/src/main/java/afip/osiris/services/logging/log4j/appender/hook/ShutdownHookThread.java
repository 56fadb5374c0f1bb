/*
 * Runs as a shutdown hook: it looks up a parameterless method by name on the given object and
 * invokes it reflectively, discarding any lookup or invocation exceptions.
 */
package afip.osiris.services.logging.log4j.appender.hook;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ShutdownHookThread extends Thread
{
  Object reference = null;
  String ejecuteMethod = "end";
  
  public ShutdownHookThread(Object reff, String ejecuteMethod)
  {
    this.reference = reff;
    this.ejecuteMethod = ejecuteMethod;
  }  
  public void run()
  {
    Method method = null;
    try
    {
      // getDeclaredMethod searches only the object's own class, not inherited methods.
      method = this.reference.getClass().getDeclaredMethod(this.ejecuteMethod, null);
    }
    catch (SecurityException ex)
    {
    }
    catch (NoSuchMethodException ex)
    {
    }
    try
    {
      method.invoke(this.reference, null);
    }
    catch (InvocationTargetException ex1)
    {
    }
    catch (IllegalArgumentException ex1)
    {
    }
    catch (IllegalAccessException ex1)
    {
    }
  }
}
