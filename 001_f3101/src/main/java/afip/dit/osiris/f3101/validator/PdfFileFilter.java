/*
 * Swing chooser filter that accepts directories, so the user can navigate, and files whose
 * extension is pdf in any case.
 */
package afip.dit.osiris.f3101.validator;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class PdfFileFilter extends FileFilter {
	
	
	// Acepta directorios y archivos con extension pdf.
	public final boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }

        String extension = null;
		String s = f.getName();
		int i = s.lastIndexOf('.');

		// Rejects names with a leading dot, like ".pdf", or a trailing dot. "a.PDF" has i=1 and is
		// accepted.
		if (i > 0 &&  i < s.length() - 1) {
			extension = s.substring(i+1).toLowerCase();
		}
		
		if (extension != null) {
		        if (extension.equalsIgnoreCase("pdf") ) {
		                return true;
		        } else {
		                return false;
		        }
		}
		
		return false;
	}
	
	
	public final String getDescription() {
		return "*.pdf";		
	}
}
