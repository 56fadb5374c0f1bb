/*
 * Loads log4j settings from Log4jTest.properties in the working directory, then logs 100000 rounds
 * of debug, warn and info messages and sleeps ten seconds before main returns.
 */
package afip.osiris.services.logging.log4j.appender;

import java.io.File;

import org.apache.log4j.Category;
import org.apache.log4j.PropertyConfigurator;

public class CompositeRollingAppenderTestCase {
	static Category Log = Category.getInstance(CompositeRollingAppenderTestCase.class.getName());

	public static void main(String[] args) throws Exception {
		PropertyConfigurator.configure(System.getProperty("user.dir") + File.separator + "Log4jTest.properties");
		String strDebug = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		String strInfo = "0123456789";
		// The loop index is appended to each message, so the loop writes 300000 distinct lines.
		for (int i = 0; i < 100000; ++i) {
			Log.debug(strDebug + i);
			Log.warn(strInfo + i);
			Log.info(strInfo + i);
		}
		Thread.sleep(10000);
	}
}
