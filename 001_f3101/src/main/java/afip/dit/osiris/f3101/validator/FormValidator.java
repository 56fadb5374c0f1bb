/*
 * Static checks for form inputs: CUIT, destination, attachments, additional-delivery ticket, SIGEA
 * case fields, note and document code. Each method logs the value, returns normally when the input
 * is accepted and otherwise throws an exception carrying a user-facing message. CUIT checks are
 * passed on to Cuit, destination checks to Destinacion, and limits and patterns come from
 * ValidationConstants. The methods keep no state between calls apart from the shared PDF file
 * filter, so callers may run them in any order.
 */
package afip.dit.osiris.f3101.validator;

import afip.dit.osiris.f3101.exceptions.FormProcessingException;
import afip.dit.osiris.f3101.services.FormData;
import afip.dit.osiris.f3101.utils.FileHasher;
import afip.dit.osiris.f3101.utils.ValidationConstants;
import afip.dit.osiris.f3101.validator.patch.Cuit;
import afip.dit.osiris.f3101.validator.patch.exceptions.InvalidCuitException;
import afip.osiris.services.logging.Logger;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormValidator {

    /**
     * Shared filter that decides which attachment files validateAttachmentExtension accepts. Its
     * description is written to the log when a file is rejected.
     */
    private static PdfFileFilter imageFilter = new PdfFileFilter();

    /**
     * Accepts a CUIT written either as "NN-NNNNNNNN-N" or as 11 plain digits. The format check
     * must run first, because cuitSinGuiones only cuts the dashed form by position. The stripped
     * value then gets the 11-digit, prefix and modulo-11 checks.
     */
    public static void validateCuit(String cuit) throws InvalidCuitException {
        Logger.debug(FormValidator.class, "Validando Cuit[" + cuit + "]");
        Cuit.validarFormatoCuit(cuit);
        Cuit.validarCuitGenerico(Cuit.cuitSinGuiones(cuit));
        Logger.debug(FormValidator.class, "Validaci\u00f3n exitosa Cuit[" + cuit + "]");
    }

    /**
     * Any FormProcessingException from Destinacion is replaced by a generic Exception with a fixed
     * message. The original exception is not attached as the cause.
     */
    public static void validateDestinacion(String destinacion) throws Exception {
        Logger.debug(FormValidator.class, "Validando Destinaci\u00f3n[" + destinacion + "]");
        try {
            Destinacion.validateDestinacion(destinacion);
        } catch (FormProcessingException e) {
            throw new Exception("Destinaci\u00f3n Incorrecta");
        }
        Logger.debug(FormValidator.class, "Validaci\u00f3n exitosa Destinaci\u00f3n[" + destinacion + "]");
    }

    /**
     * Limita hasta 30 la cantidad de archivos adjuntos.
     * 
     * @param attachamentsLength
     */

    public static void validateAttachmentCount(int attachamentsLength) throws Exception {
        Logger.debug(FormValidator.class, "Validando Cantidad de Adjuntos[" + attachamentsLength + "]");
        // Rejects only when the count equals the configured maximum. Any other count, whether
        // below or above it, passes this check.
        if (attachamentsLength == ValidationConstants.getMaxAttachments()) {
            Logger.debug(FormValidator.class, "No se pueden adjuntar m\u00e1s de 30 archivos.");
            throw new Exception("No se pueden adjuntar m\u00e1s de 30 archivos");
        }
        Logger.debug(FormValidator.class, "Validaci\u00f3n exitosa Cantidad de Adjuntos[" + attachamentsLength + "]");
    }

    /**
     * Verifica que el tamaño de un archivo adjunto no supere los 300kb.
     * 
     * @param fileSize
     */

    public static void validateFileSize(long fileSize) throws Exception {
        Logger.debug(FormValidator.class, "Validando Tama\u00f1o de Archivo[" + fileSize + "]");
        // The logged size divides fileSize by 1024 and labels the result as kbytes, so fileSize is
        // expected in bytes. The 300 in both messages is a literal and does not change when the
        // configured maximum changes.
        if (fileSize > ValidationConstants.getMaxFileSize()) {
            Logger.debug(FormValidator.class, "El tama\u00f1o del archivo [" + (fileSize / 1024) + "] supera el tama\u00f1o " +
                    "m\u00e1ximo permitido [" + 300 + "] en kbytes.");
            throw new Exception("Archivo supera tama\u00f1o m\u00e1ximo permitido [300 KB]");
        }
    }

    /**
     * Verifica que los archivos adjuntados tengan la extension correspondiente al tipo de archivo esperado.
     * 
     * @param file
     */

    public static void validateAttachmentExtension(File file) throws Exception {
        Logger.debug(FormValidator.class, "Validando Extensi\u00f3n de Adjunto[" + file.getName() + "]");
        // Acceptance depends entirely on PdfFileFilter.accept. An empty file or a missing file is
        // judged only by that filter.
        if (!imageFilter.accept(file)) {
            Logger.debug(FormValidator.class, "El archivo adjunto no es del tipo esperado[" +
                    imageFilter.getDescription() + "]");
            throw new Exception("El archivo no es del tipo esperado");
        }

    }

    /**
     * Compares the new file against every file already in formData.attachments. It fails on the
     * first file that has the same name, ignoring case, or the same MD5 content hash. The name
     * check runs first, so a file that matches on both reports the name error.
     */
    public static void validateAttachmentDuplicity(File newAttachment,
            FormData formData)
            throws Exception {
        Logger.debug(FormValidator.class, "Validando Duplicidad de Adjuntos[" + newAttachment.getName() + "]");
        for (File file : formData.attachments) {
            if (file.getName().equalsIgnoreCase(newAttachment.getName())) {
                throw new Exception("Ya se adjunt\u00f3 otra imagen con el mismo nombre [" + newAttachment.getName() + "]");
            }
            // Both files are read and hashed again on every pass of the loop. Any I/O failure
            // inside FileHasher ends the validation with that exception.
            if (new FileHasher().computeMd5(file).equals(new FileHasher().computeMd5(newAttachment))) {
                throw new Exception("Ya se adjunta la misma imagen [" + newAttachment.getName() + "]con distinto "
                        + "nombre [" + file.getName() + "]");
            }
        }
    }

    /**
     * Calcula el dígito verificador con pesos alternados 2 y 1, módulo 11
     * (o módulo 10 si el resto módulo 11 es 10).
     */
    private static void validateTicketModulo10(String numero) throws Exception {
        Logger.debug(FormValidator.class, "Validando M\u00f3dulo 10 Ticket Entrega Adicional[" + numero + "]");
        String refnum = numero;

        int suma = 0;
        int mul = 1;

        // Assumes numero holds only digits and has at least one character. The caller makes sure
        // of this by checking the ticket pattern first.
        for (char digito : refnum.substring(0, refnum.length() - 1).toCharArray()) {
            boolean esPar = ((mul++ % 2 == 0) ? true : false);
            suma += ((digito - '0') * ((esPar) ? 1 : 2));
        }

        Logger.debug(FormValidator.class, "Suma[" + suma + "]");

        int mod11 = suma % 11;
        int mod10 = suma % 10;

        Logger.debug(FormValidator.class, "mod11[" + mod11 + "] - mod10[" + mod10 + "]");

        // mod10 is only logged. The divisor is chosen from mod11 alone.
        int modulo = suma % ((mod11 == 10) ? 10 : 11);

        char verificador[] = numero.toCharArray();
        int digitoVerificadorIngresado = verificador[numero.length() - 1] - '0';

        Logger.debug(FormValidator.class, "D\u00edgito Verificador Informado[" + digitoVerificadorIngresado + "]");
        Logger.debug(FormValidator.class, "D\u00edgito Verificador Calculado[" + modulo + "]");

        if (digitoVerificadorIngresado != modulo) {
            throw new Exception("N\u00famero de Ticket de Entrega Adicional, Error en D\u00edgito Verificador");
        }
    }

    /**
     * The checks run in order: format against the configured ticket pattern, then a year read from
     * the first four characters that must be 2010 or later, then the check digit. The pattern
     * match has to come first, because the year parse and the digit arithmetic rely on its format.
     */
    public static void validateTicketEntregaAdicional(String numero) throws Exception {
        Logger.debug(FormValidator.class, "Validando N\u00famero de Ticket Entrega Adicional[" + numero + "]");

        Pattern pattern = Pattern.compile(ValidationConstants.getTicketPattern());
        Matcher matcher = pattern.matcher(numero);

        if (!matcher.matches()) {
            Logger.debug(FormValidator.class, "N\u00famero de Ticket de Entrega Adicional [" + numero + "] Error de Formato.");
            throw new Exception("N\u00famero de Ticket de Entrega Adicional, Error de Formato");
        }
        Logger.debug(FormValidator.class, "Validando A\u00f1o Ticket Entrega Adicional[" + numero + "]");
        int anio = 0;
        // Integer.valueOf on the first four characters. For example "2015…" gives 2015 and goes on
        // to the check digit, while "2009…" is rejected with its year shown in the message.
        if ((anio = Integer.valueOf(numero.substring(0, 4))) >= 2010) {
            validateTicketModulo10(numero);
        } else {
            throw new Exception("N\u00famero de Ticket de Entrega Adicional, A\u00f1o [" + anio + "] Inv\u00e1lido");
        }
        Logger.debug(FormValidator.class, "Validaci\u00f3n exitosa N\u00famero de Ticket de Entrega Adicional[" + numero + "]");
    }

    /**
     * Valida el numero de actuación del SIGEA.
     * 
     * @param numero
     * @throws Exception
     */

    public static void validateActuacionNumero(String numero)
            throws Exception {
        Logger.debug(FormValidator.class, "Validando N\u00famero de Actuaci\u00f3n SIGEA [" + numero + "]");

        // The digit pattern is tested before the length, so a non-numeric value always reports a
        // format error, even when it is also too long.
        Pattern pattern = Pattern.compile(ValidationConstants.digitsPattern);
        Matcher matcher = pattern.matcher(numero);

        if (!matcher.matches()) {
            Logger.debug(FormValidator.class, "N\u00famero de Ticket de Actuaci\u00f3n SIGEA [" + numero + "] Error de Formato.");
            throw new Exception("N\u00famero de Actuaci\u00f3n SIGEA, Error de Formato");
        }
        // The message says 15 digits, but the limit actually applied is
        // ValidationConstants.actuacionNumeroLength.
        if (numero.length() > ValidationConstants.actuacionNumeroLength) {
            Logger.debug(FormValidator.class, "N\u00famero de Ticket de Actuaci\u00f3n SIGEA [" + numero + "], No puede " +
                    "superar los 15 d\u00edgitos.");
            throw new Exception("N\u00famero de Actuaci\u00f3n SIGEA, No puede superar los 15 d\u00edgitos");
        }
        Logger.debug(FormValidator.class, "Validaci\u00f3n exitosa N\u00famero de Actuaci\u00f3n SIGEA [" + numero + "]");
    }

    /**
     * Valida el área del número de actuación del SIGEA.
     * 
     * @param area
     * @throws Exception
     */

    public static void validateActuacionArea(String area)
            throws Exception {
        Logger.debug(FormValidator.class, "Validando \u00c1rea N\u00famero de Actuaci\u00f3n SIGEA [" + area + "]");

        Pattern pattern = Pattern.compile(ValidationConstants.digitsPattern);
        Matcher matcher = pattern.matcher(area);

        if (!matcher.matches()) {
            Logger.debug(FormValidator.class, "\u00c1rea de Ticket de Actuaci\u00f3n SIGEA [" + area + "] Error de Formato.");
            throw new Exception("\u00c1rea de Actuaci\u00f3n SIGEA, Error de Formato");
        }
        // The message says 10 digits, but the limit applied is
        // ValidationConstants.actuacionAreaLength.
        if (area.length() > ValidationConstants.actuacionAreaLength) {
            Logger.debug(FormValidator.class, "\u00c1rea de Ticket de Actuaci\u00f3n SIGEA [" + area + "], No puede " +
                    "superar los 10 d\u00edgitos.");
            throw new Exception("\u00c1rea de Actuaci\u00f3n SIGEA, No puede superar los 10 d\u00edgitos");
        }
        Logger.debug(FormValidator.class, "Validaci\u00f3n exitosa \u00c1rea de Actuaci\u00f3n SIGEA [" + area + "]");
    }

    /**
     * Verifica que el año del número de actuación sea numérico y tenga como máximo 4 dígitos.
     * 
     * @param anio
     * @throws Exception
     */

    public static void validateActuacionAnio(String anio) throws Exception {
        Logger.debug(FormValidator.class, "Validando Anio de Actuaci\u00f3n SIGEA [" + anio + "]");
        Pattern pattern = Pattern.compile(ValidationConstants.digitsPattern);
        Matcher matcher = pattern.matcher(anio);
        if (!matcher.matches()) {
            Logger.debug(FormValidator.class, "A\u00f1o de Ticket de Actuaci\u00f3n SIGEA [" + anio + "] Error de Formato.");
            throw new Exception("A\u00f1o de Actuaci\u00f3n SIGEA, Error de Formato");
        }
        // The message says 4 digits, but the limit applied is
        // ValidationConstants.actuacionAnioLength. No numeric range is checked, so "0" passes.
        if (anio.length() > ValidationConstants.actuacionAnioLength) {
            Logger.debug(FormValidator.class, "A\u00f1o de Ticket de Actuaci\u00f3n SIGEA [" + anio + "], No puede superar " +
                    "los 4 d\u00edgitos.");
            throw new Exception("A\u00f1o de Actuaci\u00f3n SIGEA, No puede superar los 4 d\u00edgitos");
        }
        Logger.debug(FormValidator.class, "Validaci\u00f3n exitosa de A\u00f1o de Actuaci\u00f3n SIGEA [" + anio + "]");
    }

    /**
     * Verifica que la nota no supere los 500 caracteres.
     * 
     * @param nota
     * @throws Exception
     */

    public static void validateNota(String nota) throws Exception {
        Logger.debug(FormValidator.class, "Validando Nota[" + nota + "]");
        // The length is counted in UTF-16 chars. A null note fails with a NullPointerException
        // instead of this message.
        if (nota.length() > ValidationConstants.notaLength)
            throw new Exception("La nota supera el valor m\u00e1ximo de 500 caracteres");
        Logger.debug(FormValidator.class, "Validaci\u00f3n exitosa Nota[" + nota + "]");
    }

    /**
     * El código de un documento debe tener como máximo 50 caracteres.
     * 
     * @param codigo
     * @throws Exception
     */

    public static void validateCodigoDocumento(String codigo) throws Exception {
        Logger.debug(FormValidator.class, "Validando C\u00f3digo Documento[" + codigo + "]");
        // The limit comes from ValidationConstants.codigoDocumentoLength, while the text "50" is
        // fixed in both messages.
        if (codigo.length() > ValidationConstants.codigoDocumentoLength) {
            Logger.debug(FormValidator.class, "C\u00f3digo de Documento supera el valor m\u00e1ximo de 50 caracteres");
            throw new Exception("C\u00f3digo de Documento supera el valor m\u00e1ximo de 50 caracteres");
        }
        Logger.debug(FormValidator.class, "Validaci\u00f3n exitosa C\u00f3digo de Documento [" + codigo + "]");
    }

}
