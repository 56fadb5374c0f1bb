/*
 * Runs as a daemon thread that zips queued files. put pushes a name and wakes the thread, and run
 * alternates between waiting for names and draining the stack. Names are popped, so the latest
 * queued file is zipped first. The shutdown hook calls end, which clears running so that the loop
 * exits.
 */
package afip.osiris.services.logging.log4j.appender.zip;

import afip.osiris.services.logging.log4j.appender.hook.ShutdownHookThread;

import java.util.Stack;

public class ZipperDaemonThread extends Thread
{
  Stack stackFilenames = null;
  boolean pleaseWait = true;
  boolean running = true;
  private int compressLevel = 9;
  
  public void setCompressLevel(int compressLevel)
  {
    this.compressLevel = compressLevel;
  }
  
  public ZipperDaemonThread()
  {
    // As a daemon, this thread does not keep the JVM alive while work is pending.
    setDaemon(true);
    Thread shdhook = new ShutdownHookThread(this, "end");
    Runtime runtime = Runtime.getRuntime();
    if (runtime != null) {
      runtime.addShutdownHook(shdhook);
    }
    this.stackFilenames = new Stack();
  }
  
  public void end()
  {
    wakeUp(false);
  }
  
  public void run()
  {
    while(running){
    	this.awaitNextJob();
    	this.performService();//zippe u löscht alle files un stack bis er leer 
    }
  }
  
  public void put(String fileName)
  {
    this.stackFilenames.push(fileName);
    wakeUp(true);
  }
  
  private void wakeUp(boolean running)
  {
	this.running=running;
    synchronized (this)
    {
      this.pleaseWait = false;
      notify();
    }
  }
  
  private void awaitNextJob()
  {
    synchronized (this)
    {
      // The stack is checked under the lock, so a name pushed before waiting is not missed; only
      // wakeUp clears pleaseWait.
      this.pleaseWait = this.stackFilenames.empty();
      while (this.pleaseWait)
      {
    	  try { wait();  
    	  }catch (Exception e) { }
      }
    }
  }
  
  private void performService()
  {
    while (!this.stackFilenames.empty()) {
      zipFile((String)this.stackFilenames.pop());
    }
  }
  
  private void zipFile(String filename)
  {
    if (filename != null)
    {
      ZipFile zipfile = new ZipFile(filename);
      zipfile.setCompressLevel(this.compressLevel);
      zipfile.compress();
    }
  }
}
