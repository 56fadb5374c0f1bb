/*
 * Mutable holder for everything the operator entered on a form, read field by field by the PDF
 * fillers. Many values come in pairs of a code and its description, such as reasonCode and reason,
 * channelCode and channel, or procedureTypeCode and procedureType. The fillers mostly put the
 * codes into hidden fields and file names and the descriptions into visible rows. Every string
 * field is null until it is set.
 */
package afip.dit.osiris.f3101.services;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

/**
 * Carga los datos en memoria sobre la informacion del formulario armado por el operador
 */
public final class FormData {

    public String formNumber;
    public String version;
    public String appVersion;
    public String reasonCode;	
    public String reason;
    public String importerExporterCuit;
    public String declarantCuit;	
    public String destination;	
    public String documentFamilyCode;		
    public String documentFamilyName;
    public String sequenceCode;
    public String sequence;
    public String documentTypeCode;
    public String documentType;
    public String deliveryTicket;
    public String channelCode;
    public String channel;
    public String procedureTypeCode;
    public String procedureType;
    /**
     * The SIGEA number is kept in three parts. When sigeaNumber is set, the F2241 filler parses
     * each part as a number and pads it to a fixed width, so all three must then hold digits.
     */
    public String sigeaPrefix;
    public String sigeaNumber;
    public String sigeaSuffix;
    public String note;
    public String documentCode;
    public String presentation;
    public String presentationCode;
    public String warning;    
      
    /**
     * Starts empty rather than null, so the fillers can call size() on it at any time.
     */
    public Vector<File> attachments = new Vector<File>();  
	    
    @Override
    public final String toString() {
		// Collects file names only, each followed by a semicolon. For example, two files give
		// a.pdf;b.pdf; and no files give an empty string.
		String attachmentsAsStr = "";
		for (Iterator it = attachments.iterator(); it.hasNext();) {
			File file = (File)it.next();
			attachmentsAsStr += file.getName() + ";";
		}
   	// One value per line in field declaration order, with a null field printed as the text null.
   	return ("Version Aplicacion: " + this.appVersion + "]" + '\n')+ 
        	("Formulario[" +this.formNumber + "]" + '\n')+
        	("Versi\u00f3n[" +this.version + "]" + '\n')+
			("C\u00f3digo Motivo: " +this.reasonCode + "]" + '\n')+
        	("Motivo[" +this.reason + "]" + '\n')+       	
        	("CUIT Importador/Exportador[" +this.importerExporterCuit + "]" + '\n')+
        	("CUIT Declarante[" +this.declarantCuit + "]" + '\n')+
        	("Destinaci\u00f3n[" +this.destination + "]" + '\n')+        	
        	("C\u00f3digo de Familia de Documentos[" +this.documentFamilyCode + "]" + '\n')+
        	("Descripcion Familia de Documentos[" +this.documentFamilyName + "]" + '\n')+
        	("codigo Secuencia[" +this.sequenceCode + "]" + '\n')+
        	("Secuencia[" +this.sequence + "]" + '\n')+
			("C\u00f3digo Tipo Documentaci\u00f3n[" +this.documentTypeCode + "]" + '\n')+
			("Tipo Documentaci\u00f3n[" +this.documentType + "]" + '\n')+
        	("Ticket[" +this.deliveryTicket + "]" + '\n')+
        	("C\u00f3digo Canal De Ingreso[" +this.channelCode + "]" + '\n')+
        	("Canal De Ingreso[" +this.channel + "]" + '\n')+
        	("C\u00f3digo Tipo De Tramite[" +this.procedureTypeCode + "]" + '\n')+
        	("Tipo De Tramite[" +this.procedureType + "]" + '\n')+        	
        	("N\u00famero SIGEA[" +this.sigeaNumber + "]" + '\n')+
        	("Nota[" +this.note + "]" + '\n')+        	
        	("C\u00f3digo Documento[" +this.documentCode + "]" + '\n')+        	
        	("C\u00f3digo Presentaci\u00f3n[" +this.presentationCode + "]" + '\n')+
        	("Presentaci\u00f3n[" +this.presentation + "]" + '\n')+
        	("Warning[" +this.warning + "]" + '\n')+        	
        	("Archivos adjuntos[" +attachmentsAsStr + "]");
    }

}
