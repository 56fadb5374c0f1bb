/*
 * Background daemon that zips files handed to it. put pushes a name onto a stack and wakes the
 * thread, which drains the stack newest-first through ZipFile. This repeats until end, called by
 * the registered shutdown hook, clears running.
 */
package afip.osiris.services.logging.log4j.appender.zip;

import afip.osiris.services.logging.log4j.appender.hook.ShutdownHookThread;

import java.util.Stack;

public class ZipperDaemonThread extends Thread {

  Stack   stackFilenames;
  boolean pleaseWait    = true;
  boolean running       = true;
  private int             compressLevel = 9;  // nivel de compresion

  public void setCompressLevel(int compressLevel) {
    this.compressLevel = compressLevel;
  }

  public ZipperDaemonThread() {
    setDaemon(true);

    // The hook calls end by name through reflection at JVM shutdown, so end must remain a
    // no-argument method declared in this class.
    Thread  shdhook   = new ShutdownHookThread(this, "end");
    Runtime runtime   = Runtime.getRuntime();

    if(runtime!=null) {
      runtime.addShutdownHook(shdhook);
    }

    stackFilenames  = new Stack();
  }

  public void end() {
    wakeUp(false);
  }

  public void run() {
    while (running) {
      awaitNextJob();
      performService();
    }
  }

  public void put(String fileName) {
    stackFilenames.push(fileName);
    wakeUp(true);
  }

  private void wakeUp(boolean running) {
      this.running = running;

    synchronized (this) {
      pleaseWait = false;
      notify();
    }
  }

  private void awaitNextJob() {
    synchronized (this) {
      // Recomputed under the lock, so names pushed while the previous batch was running are
      // handled without waiting for another notify.
      pleaseWait = stackFilenames.empty(); // no espera si ya hay archivos pendientes

      while (pleaseWait) {
        try {
          wait();
        } catch (Exception ignored) {
        }
      }
    }
  }

  private void performService() {
    while(!stackFilenames.empty()) {
      zipFile((String)stackFilenames.pop());
    }
  }

  private void zipFile(String filename) {
    if(filename!=null) {
      ZipFile zipfile = new ZipFile(filename);
      zipfile.setCompressLevel(compressLevel);
      zipfile.compress();
    }
  }
}
