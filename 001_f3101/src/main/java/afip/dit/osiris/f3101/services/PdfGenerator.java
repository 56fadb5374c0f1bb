package afip.dit.osiris.f3101.services;

import java.io.File;

/**
 * A single operation that turns a filled FormData into a PDF file.
 */
public interface PdfGenerator {

	    /**
	     * Genera el pdf correspondiente al formData
	     * @param formData formData con la información cargada en el formulario
	     * @return un objeto File que referencia al pdf generado
	     */
	public abstract File generar(FormData formData);

}
