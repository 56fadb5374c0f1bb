/*
 * Background daemon that queues file names pushed by put and compresses them one at a time, newest
 * first because the Stack pops the latest push. awaitNextJob blocks on this thread's monitor until
 * wakeUp clears pleaseWait, then performService drains the stack. Each file is zipped on a
 * minimum-priority ZipFileThread that is joined before the next one starts. end wakes the loop
 * with running set to false, so run exits after one more drain.
 */
package afip.osiris.services.logging.log4j.appender.zip;

import afip.osiris.services.logging.log4j.appender.hook.ShutdownHookThread;

import java.util.Stack;

public class ZipperDaemonThread extends Thread {

	Stack<String> stackFilenames;
	boolean pleaseWait = true;
	boolean running = true;
	private int compressLevel = 9;

	public void setCompressLevel(int level) {
		compressLevel = level;
	}

	public ZipperDaemonThread() {
		setDaemon(true);
		Thread shdhook = new ShutdownHookThread(this, "end");
		Runtime runtime = Runtime.getRuntime();
		if (runtime != null) {
			runtime.addShutdownHook(shdhook);
		}
		stackFilenames = new Stack<>();
	}

	public void end() {
		wakeUp(false);
	}

	public void run() {
		while (this.running) {
			this.awaitNextJob();

			this.performService();

		}
	}

	public void put(String fileName) {
		this.stackFilenames.push(fileName);
		this.wakeUp(true);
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
			// Recomputed under the lock, so a name pushed before this call is handled without
			// waiting for another notify.
			pleaseWait = stackFilenames.empty();
			while (pleaseWait) {
				try {
					wait();
				} catch (Exception e) {
				}
			}
		}
	}

	private void performService() {
		while (!stackFilenames.empty()) {
			// pop entry
			zipOneFile(stackFilenames.pop());
		}
	}

	private void zipOneFile(String filename) {
		// get the information and compress one file
		if (filename != null) {
			ZipFileThread zipfile = new ZipFileThread(filename);
			zipfile.setCompressLevel(compressLevel);
			zipfile.setPriority(Thread.MIN_PRIORITY);
			zipfile.start();
			try {
				zipfile.join();
			} catch (InterruptedException e) {
			}
		}
	}
}
