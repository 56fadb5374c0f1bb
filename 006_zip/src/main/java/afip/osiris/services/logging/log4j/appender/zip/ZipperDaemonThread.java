package afip.osiris.services.logging.log4j.appender.zip;

import afip.osiris.services.logging.log4j.appender.hook.ShutdownHookThread;

import java.util.Stack;

/**
 * A daemon thread which zips the store. A {@link java.lang.Runtime#addShutdownHook(Thread) shutdown}
 * hook stops the thread on JVM termination.
 */
public class ZipperDaemonThread extends Thread {
	Stack stackFilenames;
	boolean pleaseWait = true;
	boolean running = true;
	
	private int compressLevel = 9;
	/**
	 * set compressor level 
	 */
	public void setCompressLevel( int lSet ){
	  compressLevel=lSet;
	}
	
	
	/**
	 * Create and construct a ZipperDaemonThread object.
	 *  
	 */
	public ZipperDaemonThread() {
		// define as daemon
		setDaemon( true );
		// define hook for JVM stop
		Thread shdhook = new ShutdownHookThread( this, "end" );
		// add to JVM hook
		Runtime rt = Runtime.getRuntime();
		if ( rt != null )
			rt.addShutdownHook( shdhook );
		// create the store
		stackFilenames = new Stack();
	}

	/**
	 * End this thread (to be used by the shutdown hook).
	 */
	public void end() {
		wakeUp( false );
	}

	/**
	 * Perform the jobs.
	 */
	public void run() {
		while ( running ) {
			awaitNextJob();
			performService();
		}
	}

	/**
	 * Define a filename to zip and activate the zipper.
	 * 
	 * @param fileName the filename which claiming for zip.
	 */
	public void put( String fileName ) {
		stackFilenames.push( fileName );

		wakeUp( true );
	}

	private void wakeUp( boolean value ) {
		// Set before notify; end() passes false so run() drains the stack once more and then
		// leaves its loop.
		running = value;
		synchronized ( this ) {
			pleaseWait = false;
			notify();
		}
	}

	private void awaitNextJob() {
		synchronized ( this ) {
			// Waits only while the stack is empty, so names pushed before this point are not lost.
			pleaseWait = stackFilenames.empty();
			while ( pleaseWait ) {
				try {
					wait();
				} catch ( Exception exc ) {
					// ignored, keep waiting
				}
			}
		}
	}

	private void performService() {

		// The stack is last-in first-out, so the newest file is zipped first.
		while ( !stackFilenames.empty() ) {
			String fn = ( String ) stackFilenames.pop();
			zipOneFile( fn );
		}

	}

	private void zipOneFile( String filename ) {
		if ( filename != null ) {
			ZipFileThread zipfile = new ZipFileThread( filename );
			zipfile.setCompressLevel(this.compressLevel);
			zipfile.setPriority( Thread.MIN_PRIORITY );

			zipfile.start();
			try {
				// Joining keeps zips sequential; only one compression thread runs at a time.
				zipfile.join();
			} catch ( InterruptedException e ) {
				// eat up
			}
		}
	}

}
