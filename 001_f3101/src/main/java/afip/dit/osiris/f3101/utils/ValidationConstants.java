package afip.dit.osiris.f3101.utils;

/**
 * Parametros del formulario
 *
 */
public final class ValidationConstants {
	
	private static int minLength=30;
		
	public static final int getMinLength() {
		return minLength;
	}

	private static int maxFileSize=300*1024;
	
	public static final int getMaxFileSize() {
		return maxFileSize;
	}
	
	public static int maxLines=500;
	public static int maxAttempts=10;
	public static int maxItems=15;
	public static int maxDecimals=4;
	public static int maxTextLength=50;
	public static int cuitLength=11;
	public static int codeLength=24;
	public static int destinacionLength=16;
	
	public static String anyDigitsPattern = new String("[ 0-9 ]*");
	public static String digitsPattern = new String("[ 0-9 ]*");
	public static String numericPattern = new String("[ 0-9 ]*");
	private static String codePattern = new String("[ 0-9 ]{24}");
	
	public static final String getCodePattern() {

		return codePattern;
	}

	private static String cuitPattern = new String("[ 0-9 ]{11}");
	public static final String getCuitPattern() {
		return cuitPattern;
	}
	
	private static String formattedCuitPattern = new String("[ 0-9 ]{2}-[ 0-9 ]{8}-[ 0-9 ]{1}");
	public static final String getFormattedCuitPattern() {
		return formattedCuitPattern;
	}
	
	private static String currentPattern;
	
	public static String getCurrentPattern()
	{
		return currentPattern;
	}
	
	public static void setCurrentPattern(String pattern)
	{
		currentPattern = pattern;
	}
	
}
