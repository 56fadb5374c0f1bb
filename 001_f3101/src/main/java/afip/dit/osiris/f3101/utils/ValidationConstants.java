/*
 * Holds form limits and regular expressions as static values. Some are reached only through
 * getters, others are public mutable fields. currentPattern is a settable slot that every caller
 * in the JVM shares.
 */
package afip.dit.osiris.f3101.utils;

/**
 * Parametros del formulario
 *
 */
public final class ValidationConstants {
	
	private static int maxAttachments=30;
		
	public static final int getMaxAttachments() {
		return maxAttachments;
	}

	/**
	 * 300*1024 = 307200.
	 */
	private static int maxFileSize=300*1024;
	
	public static final int getMaxFileSize() {
		return maxFileSize;
	}
	
	public static int notaLength=500;
	public static int actuacionAreaLength=10;
	public static int actuacionNumeroLength=15;
	public static int actuacionAnioLength=4;
	public static int codigoDocumentoLength=50;
	public static int cuitLength=11;
	public static int ticketLength=24;
	public static int destinacionLength=16;
	
	/**
	 * The * quantifier also matches the empty string.
	 */
	public static String digitsPattern = "[0-9]*";
	private static String ticketPattern = "[0-9]{24}";
	
	public static final String getTicketPattern() {

		return ticketPattern;
	}

	private static String cuitPattern = "[0-9]{11}";
	public static final String getCuitPattern() {
		return cuitPattern;
	}
	
	/**
	 * Matches 13 characters such as 20-11111111-2, which is the shape stripCuitFormatting expects.
	 */
	private static String formattedCuitPattern = "[0-9]{2}-[0-9]{8}-[0-9]{1}";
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
