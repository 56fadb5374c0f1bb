/*
 * CUIT helpers: checking the 11-digit numeric form, the two-digit prefix that separates
 * individuals from companies, and the modulo-11 check digit. They also convert between the dashed
 * "NN-NNNNNNNN-N" form and the plain form, and pull a CUIT/CUIL/CUIP number out of a certificate
 * subject SERIALNUMBER attribute. The public validators always run the numeric check first, then
 * the prefix check, then the modulo check, because the later steps index and parse characters
 * without guarding themselves. Every method is static and no state is shared. main runs a set of
 * self-checks with sample values.
 */
package afip.dit.osiris.f3101.validator.patch;

import afip.dit.osiris.f3101.utils.StringUtil;
import afip.dit.osiris.f3101.validator.patch.exceptions.InvalidCuitException;
import afip.osiris.services.logging.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Cuit {

    /**
     * Codes that validateOnCodigo switches on. Each one selects which kind of CUIT check applies.
     */
    public static final int CUIT_CABECERA_GENERICO = 1;
    public static final int CUIT_DETALLE_GENERICO = 82;
    public static final int CUIT_CABECERA_PERSONA_FISICA = 190;
    public static final int CUIT_DETALLE_PERSONA_FISICA = 194;
    public static final int CUIT_CABECERA_SOCIEDAD = 192;
    public static final int CUIT_DETALLE_SOCIEDAD = 196;
    public static final int CUIT_CABECERA_CERO = 183;

    /**
     * Group 1 holds the letter T, L or P, and group 2 holds the 11 digits. The match ignores case.
     */
    public static final Pattern SERIALNUMBER_CUIP_FROM_DN_PATTERN = Pattern.compile(
            "SERIALNUMBER=CUI(T|L|P) (\\d{11})", Pattern.CASE_INSENSITIVE);

    /**
     * <p>
     * El dígito de control del CUIT es verificado de la siguiente manera:
     * </p>
     * <p>
     * (1) multiplicar el dígito verificador (último número en el CUIT) por 1,
     * luego multiplicar los otros 10 números, de derecha a izquierda, por
     * 2,3,4,5,6,7,2,3,4,5 respectivamente, luego sumar todos los productos.
     * </p>
     * <p>
     * (2) El CUIT es válido si SUM % 11 es 0.
     * </p>
     */
    private static void validarModuloCuit(String cuit) throws InvalidCuitException {
        // Weights from left to right are 5,4,3,2,7,6,5,4,3,2,1. Example "20111111112":
        // 10+0+3+2+7+6+5+4+3+2+2 = 44, and 44 % 11 = 0, so the number is valid.
        try {
            char ca[] = cuit.toCharArray();

            int res = (ca[0] - '0') * 5 + (ca[1] - '0') * 4
                    + (ca[2] - '0') * 3 + (ca[3] - '0') * 2 + (ca[4] - '0') * 7 + (ca[5] - '0') * 6
                    + (ca[6] - '0') * 5 + (ca[7] - '0') * 4 + (ca[8] - '0') * 3 + (ca[9] - '0') * 2
                    + (ca[10] - '0') * 1;

            if (res % 11 != 0)
                throw new InvalidCuitException("CUIT [" + cuit + "] tiene el digito verificador invalido");
        } catch (InvalidCuitException e) {
            throw e;
        } catch (Exception e) {
            throw new InvalidCuitException("CUIT [" + cuit + "] tiene error en el calculo del digito verificador");
        }
    }

    /**
     * Example: "20111111112" becomes "20-11111111-2". The numeric check runs first so that the
     * fixed substring offsets are safe.
     */
    public static String formatearCuit(String cuit) throws InvalidCuitException {
        validarCuitNumerico(cuit);

        return cuit.substring(0, 2) + "-" + cuit.substring(2, 10) + "-" + cuit.substring(10, 11);
    }

    /**
     * Expects the 13-character dashed form and drops the dashes at index 2 and index 11. Shorter
     * input throws StringIndexOutOfBoundsException.
     */
    public static String quitarFormatoCuit(String s) {
        return s.substring(0, 2) + s.substring(3, 11) + s.substring(12, 13);
    }

    public static String cuitSinGuiones(String cuit) {
        if (StringUtil.vacio(cuit))
            return "";

        // The value is treated as dashed only when a '-' appears after the first character. A dash
        // at index 0 leaves the string unchanged.
        if (cuit.indexOf('-') > 0) {
            return quitarFormatoCuit(cuit);
        } else
            return cuit;
    }

    public static String cuitConGuiones(String cuit) throws InvalidCuitException {
        if (StringUtil.vacio(cuit))
            return "";

        // Any '-' after the first character is taken to mean the value is already formatted, and
        // it is returned without any check. Otherwise it must pass formatearCuit's 11-digit check.
        if (cuit.indexOf('-') > 0)
            return cuit;
        else
            return formatearCuit(cuit);
    }

    public static void validarCuitNumerico(String cuit) throws InvalidCuitException {
        if (cuit.length() != 11)
            throw new InvalidCuitException("CUIT [" + cuit + "] no tiene 11 digitos");

        try {
            // Only tests that the value parses as a Long. The parsed value is discarded.
            new Long(cuit);
        } catch (NumberFormatException nfe) {
            throw new InvalidCuitException("CUIT [" + cuit + "] no tiene 11 digitos numericos");
        }
    }

    /**
     * Header codes always validate, while detail codes let a CUIT of 0 through. The zero-header
     * code only rejects positive values. Any other code passes with no check. String.valueOf(long)
     * drops leading zeros, so a value with fewer than 11 digits fails the length check.
     */
    public static void validateOnCodigo(int codigo, long cuit) throws InvalidCuitException {
        switch (codigo) {
        case CUIT_CABECERA_GENERICO:
            Cuit.validarCuitGenerico(String.valueOf(cuit));
            break;
        case CUIT_DETALLE_GENERICO:
            if (cuit == 0)
                break;
            Cuit.validarCuitGenerico(String.valueOf(cuit));
            break;
        case CUIT_CABECERA_PERSONA_FISICA:
            Cuit.validarCuitPrsFisica(String.valueOf(cuit));
            break;
        case CUIT_DETALLE_PERSONA_FISICA:
            if (cuit == 0)
                break;
            Cuit.validarCuitPrsFisica(String.valueOf(cuit));
            break;
        case CUIT_CABECERA_SOCIEDAD:
            Cuit.validarCuitSociedad(String.valueOf(cuit));
            break;
        case CUIT_DETALLE_SOCIEDAD:
            if (cuit == 0)
                break;
            Cuit.validarCuitSociedad(String.valueOf(cuit));
            break;
        case CUIT_CABECERA_CERO:
            if (cuit > 0)
                throw new InvalidCuitException("CUIT CABECERA CERO [" + cuit + "] tiene un valor mayor que cero");
        }
    }

    /**
     * The order matters: the prefix and modulo steps parse characters without guarding themselves,
     * so they rely on the 11-digit check running first.
     */
    public static void validarCuitGenerico(String cuit) throws InvalidCuitException {
        validarCuitNumerico(cuit);
        validarPrefijoGenerico(cuit);
        validarModuloCuit(cuit);
    }

    public static void validarCuitPrsFisica(String cuit) throws InvalidCuitException {
        validarCuitNumerico(cuit);
        validarPrefijoPrsFisica(cuit);
        validarModuloCuit(cuit);
    }

    public static void validarCuitSociedad(String cuit) throws InvalidCuitException {
        validarCuitNumerico(cuit);
        validarPrefijoSociedad(cuit);
        validarModuloCuit(cuit);
    }

    /**
     * Accepts either prefix family. It throws only when the prefix is neither an individual's nor
     * a company's.
     */
    private static void validarPrefijoGenerico(String cuit) throws InvalidCuitException {
        if (isCuitPersonaFisica(cuit))
            return;
        if (isCuitPersonaJuridica(cuit))
            return;
        throw new InvalidCuitException("CUIT [" + cuit + "] tiene un prefijo invalido");
    }

    private static void validarPrefijoPrsFisica(String cuit) throws InvalidCuitException {
        if (isCuitPersonaFisica(cuit))
            return;
        throw new InvalidCuitException("CUIT [" + cuit + "] no tiene un prefijo correspondiente a una persona fisica");
    }

    private static void validarPrefijoSociedad(String cuit) throws InvalidCuitException {
        if (isCuitPersonaJuridica(cuit))
            return;
        throw new InvalidCuitException("CUIT [" + cuit + "] no tiene un prefijo correspondiente a una sociedad");
    }

    /**
     * Retorna true si el parametro reciviro tiene un prefijo valido para las
     * personas fisicas en el caso del CUIT /CUIL
     * 
     * @param cuit
     * @return boolean
     */
    public static boolean isCuitPersonaFisica(String cuit) {
        // A null value or "0" gives false. Any other value must have at least two characters, and
        // a non-numeric prefix throws NumberFormatException instead of returning false.
        if (cuit == null || cuit.equals("0"))
            return false;

        switch (new Integer(cuit.substring(0, 2))) {
        case 20:
        case 23:
        case 24:
        case 27:
            return true;
        default:
            return false;
        }
    }

    /**
     * Retorna true si el parametro recibido tiene un prefijo valido para el
     * caso de las personas juridicas, sociedades o empresa
     * 
     * @param cuit
     * @return boolean
     */
    public static boolean isCuitPersonaJuridica(String cuit) {
        if (cuit == null || cuit.equals("0"))
            return false;

        // Only the first two characters are compared. The prefixes here do not overlap with those
        // in isCuitPersonaFisica, so no value satisfies both methods.
        switch (new Integer(cuit.substring(0, 2))) {
        case 30:
        case 33:
        case 34:
            return true;
        default:
            return false;
        }
    }

    public static String extractFromSerialNumber(String serialNumberDN) {
        return extract(SERIALNUMBER_CUIP_FROM_DN_PATTERN, 2, serialNumberDN);
    }

    public static String extract(String reFrom, int group, String from) {
        return extract(Pattern.compile(reFrom, Pattern.CASE_INSENSITIVE), group, from);
    }

    /**
     * Uses find rather than matches, so the pattern may appear anywhere in the text. Returns null
     * when there is no match.
     */
    public static String extract(Pattern reFrom, int group, String from) {
        Matcher matcher = reFrom.matcher(from);

        if (!matcher.find())
            return null;

        return matcher.group(group);
    }

    /**
     * A plain CUIT with exactly 11 digits and no separators.
     */
    private static String REG_EXP_CUIT_SIN_GUIONES = "[0-9]{11}";

    /**
     * The dashed layout: 2 digits, 8 digits, then 1 digit.
     */
    private static String REG_EXP_CUIT_CON_GUIONES = "[0-9]{2}-[0-9]{8}-[0-9]{1}";

    /**
     * The dashed layout is tried first, then the plain one. Only the format is checked here; the
     * digit and prefix rules are left to the other validators.
     */
    public static void validarFormatoCuit(String cuit) throws InvalidCuitException {
        Pattern pp = Pattern.compile(REG_EXP_CUIT_CON_GUIONES);
        Matcher ff = pp.matcher(cuit);
        if (!ff.matches()) {
            pp = Pattern.compile(REG_EXP_CUIT_SIN_GUIONES);
            ff = pp.matcher(cuit);
            if (!ff.matches()) {
                Logger.debug(Cuit.class, "CUIT [" + cuit + "] con Formato Erroneo");
                throw new InvalidCuitException("CUIT [" + cuit + "] con Formato Erroneo");
            }
        }
    }

    /**
     * Self-check run: comparisons that fail print a message, while a validator that fails throws
     * and stops the run, so the final line is printed only when every throwing check passed.
     */
    public static void main(String args[]) throws InvalidCuitException {
        if (!formatearCuit("20111111112").equals("20-11111111-2"))
            System.out.println("EFO: Ouch formatearCuit");

        validarModuloCuit("30111111118");
        validarModuloCuit("20050818811");
        validarModuloCuit("30050818817");
        validarModuloCuit("20111111112");

        if (!quitarFormatoCuit("20-11111111-2").equals("20111111112"))
            System.out.println("EFO: Ouch quitarFormatoCuit");

        validarCuitGenerico("30111111118");
        validarCuitGenerico("20050818811");
        validarCuitGenerico("30050818817");
        validarCuitGenerico("20111111112");

        validarCuitPrsFisica("20050818811");
        validarCuitPrsFisica("20111111112");

        validarCuitSociedad("30111111118");
        validarCuitSociedad("30050818817");

        validarPrefijoGenerico("30111111118");
        validarPrefijoGenerico("20050818811");
        validarPrefijoGenerico("30050818817");
        validarPrefijoGenerico("20111111112");

        validarPrefijoPrsFisica("20050818811");
        validarPrefijoPrsFisica("20111111112");

        validarPrefijoSociedad("30111111118");
        validarPrefijoSociedad("30050818817");

        if (isCuitPersonaFisica("30111111118") || !isCuitPersonaFisica("20050818811")
                || isCuitPersonaFisica("30050818817") || !isCuitPersonaFisica("20111111112"))
            System.out.println("EFO: Ouch isCuitPersonaFisica");

        if (!isCuitPersonaJuridica("30111111118") || isCuitPersonaJuridica("20050818811")
                || !isCuitPersonaJuridica("30050818817") || isCuitPersonaJuridica("20111111112"))
            System.out.println("EFO: Ouch isCuitPersonaJuridica");

        if (!"30123456789".equals(extractFromSerialNumber("mas texto SERIALNUMBER=CUIT 30123456789 otro texto"))
                || !"30123456789".equals(extractFromSerialNumber("mas texto SERIALNUMBER=CUIP 30123456789 otro texto")))
            System.out.println("EFO: Ouch extractFromSerialNumber");

        // The misspelled attribute name must yield no match, which shows that the pattern needs
        // the exact "SERIALNUMBER=" text.
        if (null != extractFromSerialNumber("mas texto SERIALNUMBE=CUIT 30123456789 otro texto"))
            System.out.println("EFO: Ouch extractFromSerialNumber");

        if (!"30123456789".equals(extract(SERIALNUMBER_CUIP_FROM_DN_PATTERN, 2,
                "mas texto SERIALNUMBER=CUIT 30123456789 otro texto")))
            System.out.println("EFO: Ouch extract");

        System.out.println("EFO: Ok so far...");
    }

}
