package afip.dit.osiris.f3101;

import afip.dit.osiris.f3101.utils.ValidationConstants;
import afip.dit.osiris.f3101.view.App;
import afip.osiris.services.logging.Logger;

import java.io.File;
import java.net.URL;

import org.apache.log4j.xml.DOMConfigurator;

/**
 *  Esta es la clase principal de la aplicacion Depositario Fiel.
 *  Crea y configura los loggers, de acuerdo al archivo de configuracion, ademas de
 *  exponer un punto de entrada para iniciar la aplicacion.
 */

public class DepositarioFiel {
		
	private static DepositarioFiel instance;

	/**
	 * Creates the single instance on first use. Only that first call loads log4j.xml from the
	 * working directory; if loading fails, the error is logged and startup continues.
	 */
	private static DepositarioFiel getInstance()  {
		if (DepositarioFiel.instance==null) {
			DepositarioFiel.instance = new DepositarioFiel();
			String contextURL = System.getProperty("user.dir");
			String log4j = contextURL + "/log4j.xml";
			try {
				URL url = new File(log4j).toURL();
				DOMConfigurator.configure(url);
			} catch (Exception e) {
				Logger.error(Logger.class , e.getMessage(), e);
			}
			
			Logger.info(DepositarioFiel.class, "Depositario Fiel - Iniciado.");
		}
		return DepositarioFiel.instance;
	}
	
	public static void main(String[] args) {
		// Inicializa la aplicacion
		DepositarioFiel.getInstance();		
		// params is the same array as args, so App.main also receives the pattern in params[0].
		String[] params = args;
		// Levanta el patron con el que funcionara
		ValidationConstants.setCurrentPattern(args[0]);
        Logger.info(DepositarioFiel.class, "Versi\u00f3n " + ValidationConstants.getCurrentPattern());
        // Inicia la aplicacion
        new App();
		App.main(params);
	}

 }
