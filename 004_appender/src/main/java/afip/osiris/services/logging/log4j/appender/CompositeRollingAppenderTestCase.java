package afip.osiris.services.logging.log4j.appender;

import java.io.File;

import org.apache.log4j.Category;
import org.apache.log4j.PropertyConfigurator;

public class CompositeRollingAppenderTestCase {
	static Category Log = Category.getInstance((CompositeRollingAppenderTestCase.testCaseClass == null ? (CompositeRollingAppenderTestCase.testCaseClass = classForName("afip.osiris.services.logging.log4j.appender.CompositeRollingAppenderTestCase")) : CompositeRollingAppenderTestCase.testCaseClass).getName());
	static Class testCaseClass;

	public static void main(String[] args) throws Exception {
		PropertyConfigurator.configure(System.getProperty("user.dir") + File.separator + "Log4jTest.properties");
		String strDebug = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		String strInfo = "0123456789";
		for (int i = 0; i < 100000; ++i) {
			Log.debug(strDebug + i);
			Log.warn(strInfo + i);
			Log.info(strInfo + i);
		}
		Thread.sleep(10000);
	}

    static Class classForName(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }
}
