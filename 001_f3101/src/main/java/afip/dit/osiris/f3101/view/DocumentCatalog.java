package afip.dit.osiris.f3101.view;

import afip.osiris.services.logging.Logger;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 *  Catálogo de categorías, subcategorías y documentos de presentaciones.
 */

public class DocumentCatalog {

	public static String categoryAutoarchivo = "Autoarchivo (SETI)";
	public static String categoryWsePsad = "WSE o PSAD";
	public static String categoryPsadPresentations = "Presentaciones de PSAD";
	public static String categoryOthers = "Otros";
	
	public static String f3101FullFileFiling = "F3101 Presentacion de Legajo Completo";
	public static String f3101AdditionalDocsFiling = "F3101 Presentacion de Documentacion adicional";
	public static String f3101RectificationA = "F3101 Rectificativa/A";
	public static String f2241RectificationBFull = "F2241 Rectificativa/B de Legajo Completo";
	public static String f2241RectificationBPartial = "F2241 Rectificativa/B Parcial";
	public static String f2241PostClearanceFilings = "F2241 Presentaciones de Documentos Post Libramiento";
	public static String f2241Withdrawal = "F2241 Desistimiento Exportacion/Importacion";
	public static String f2241PsadArt31Filings = "F2241 Presentaciones de PSAD art 31 de la RGN 2987";
	public static String f2241ExtensionRequests = "F2241 Pedidos de Prorroga para una DJAI";
	public static String f2241MiscRequests = "F2241 Solicitudes varias";

	private static String blankEntry = "";
	public static String promptDocumentCode = " Ingrese Código Documento";
	private static String documentTypesFile = "tipodocumento.conf";
	private static String omDeclarationEnvelopeDoc = "OM - Declaracion y Sobre Contenedor";
	private static String commercialInvoiceDoc = "FACTURA COMERCIAL / FORMULARIO DE VALOR";
	private static String billOfLadingDoc = "CONOCIMIENTO DE EMBARQUE";
	private static String certificateOfOriginDoc = "CERTIFICADOS DE ORIGEN";
	private static String thirdPartyDocs = "3ros. ORGANISMOS y demas documentos + OTROS";
	private static String postClearanceFilingDoc = "Presentacion de Documentos Post Libramiento";
	
	public static String partialPart = "Parcial";
	private static String finalPart = "Final";
	
	private static HashMap documentCodes;
	private static HashMap partTypes;
	private static java.util.ArrayList documentTypes;
	
	// Códigos de documentos para presentaciones de Autoarchivo
	public static String codeFullFile = "000";
	public static String fullFileLabel = "LEGAJO COMPLETO";
	public static String codeAdditionalDocs = "001";
	public static String additionalDocsLabel = "DOCUMENTACION ADICIONAL";
	public static String codeFullFileRectB = "002";
	public static String fullFileRectBLabel = "LEGAJO COMPLETO RECTIFICATIVA/B";
	public static String codePartialRectB = "003";
	public static String partialRectBLabel = "LEGAJO PARCIAL RECTIFICATIVA/B";
	public static String codePostClearance = "004";
	public static String postClearanceLabel = "DOCUMENTOS VARIOS POST LIBRAMIENTO";
	public static String codeMiscPresentations = "005";
	public static String miscPresentationsLabel = "PRESENTACIONES VARIAS";
	public static String codeWithdrawal = "006";
	public static String withdrawalLabel = "COMUNICACION DE DESISTIMIENTO";
	public static String codeExtension = "008";
	public static String extensionLabel = "PEDIDOS DE PRORROGA PARA UNA DJAI";
	public static String codeMiscRequests = "009";
	public static String miscRequestsLabel = "SOLICITUDES VARIAS";

	public static String originalCode = "0";
	public static String originalLabel = "ORIGINAL";
	public static String amendedCode = "1";
	public static String amendmentReasonLabel = "MOTIVO DE RECTIFICACION A";
	public static String primaryCode = "0";
	public static String primaryLabel = "PRIMARIA";
	public static String complementaryCode = "1";
	public static String complementaryLabel = "COMPLEMENTARIA";

	/**
	 *  documentCodeMap
	 *
	 *@return    Mapa asociativo entre descripción y código de documento
	 */
	public static Map documentCodeMap() {
		// The map is built on the first call and then shared. documentCodeOptions() can later
		// replace it with a smaller map.
		if (documentCodes == null) {
			// crea mapa vacío una vez
			documentCodes = new HashMap();
			// primer entrada vacía
			documentCodes.put(blankEntry,blankEntry);
			// con todos los documentos posibles para F3101
			documentCodes.put(omDeclarationEnvelopeDoc,"01");
			documentCodes.put(commercialInvoiceDoc,"02");
			documentCodes.put(billOfLadingDoc,"03");
			documentCodes.put(certificateOfOriginDoc,"04");
			documentCodes.put(thirdPartyDocs,"05");
			documentCodes.put(postClearanceFilingDoc,"06");
		}
		return documentCodes;
	}

	/**
	 * Lista de opciones para provisión de códigos de documentos para F3101.
	 * 
	 * @param altFormType identifica el tipo de F3101
	 * @return lista de opciones de códigos de documentos 
	 */
	public static Object[] documentCodeOptions(String altFormType) {
		// crea lista vacía
		documentCodes = new HashMap();
		// primera entrada en blanco
		documentCodes.put(blankEntry,blankEntry);
		// This rebuilds the shared documentCodes map, so documentCodeMap() afterwards returns only
		// the options of the last call, not the full set. The OM declaration code "01" is offered
		// only for full-file, rectification A and rectification B forms.
		if (altFormType.equals(f2241PostClearanceFilings)) {
			documentCodes.put(postClearanceFilingDoc,"06");
		} else {
			// para el resto de las F3101 se dan todas las opciones.
			// para algunos tipos de forma no se da la opción de doc DE.
			if (altFormType.equals(f3101FullFileFiling)
				|| altFormType.equals(f3101RectificationA)
				|| altFormType.equals(f2241RectificationBFull) 
				|| altFormType.equals(f2241RectificationBPartial))
				documentCodes.put(omDeclarationEnvelopeDoc,"01");
			// para el resto se siempre se dan factura, conoci, cert, otros
			documentCodes.put(commercialInvoiceDoc,"02");
			documentCodes.put(billOfLadingDoc,"03");
			documentCodes.put(certificateOfOriginDoc,"04");
			documentCodes.put(thirdPartyDocs,"05");
		}
		// llena el array con las claves (que son las descripciones)
		ArrayList keylist = new ArrayList(documentCodes.keySet());
		// Options come out in alphabetical order of description, not in code order.
		Collections.sort(keylist);
		return keylist.toArray();
	}

	/**
	 *  documentTypeOptions
	 *
	 *@return    Opciones de tipo de documento
	 */
	public static Object[] documentTypeOptions() {
		if (documentTypes == null) { // crea la lista solo una vez
			documentTypes = new java.util.ArrayList();
			// primera entrada: el string vacío
			documentTypes.add(blankEntry);
			// segunda entrada: el indicador para ingresar el código
			documentTypes.add(promptDocumentCode);
			// lee registros del input stream de configuración de tipos
			BufferedReader dtc;
			// If the resource is missing or unreadable, the error is only logged. The list keeps
			// the two fixed entries plus any lines already read. Since documentTypes is already
			// set, the file is never read again on later calls.
			try (InputStream tipos = DocumentCatalog.class.getResourceAsStream(documentTypesFile)) {
				if (tipos == null) {
					throw new FileNotFoundException(documentTypesFile);
				}
				dtc = new BufferedReader(new InputStreamReader(tipos));
				// Each line of the resource becomes one option. The reader decodes it with the
				// platform default charset.
				while(dtc.ready()) {
					documentTypes.add(dtc.readLine());
				}
				// The prompt entry starts with a space, so it sorts ahead of any type that starts
				// with a letter or digit.
				Collections.sort(documentTypes);
			} catch (FileNotFoundException e) {
				Logger.error(DocumentCatalog.class, "No se encuentra archivo de configuración de tipos de documentos");
			} catch (IOException e) {
				Logger.error(DocumentCatalog.class, e.getMessage());
			}
		}
		return documentTypes.toArray();
	}

	/**
	 * Opciones de parte para form A de autoarchivo.
	 * 
	 * @param category categoría de presentación
	 * @param altFormType
	 * @return  array con opciones
	 */
	public static Object[] partOptions(String category, String altFormType) {
		// crea lista de partes aplicable a altform A
		partTypes = new HashMap();
		// Part codes are Integers: 0 for the blank entry, 1 for partial, 2 for final.
		partTypes.put(blankEntry,0);
		// si trata de una forma F3101/F2241 rectificativa B o una forma 
		// ordinaria F3101 entonces agrega parcial 
		if (category.equals(categoryAutoarchivo) && (
			altFormType.equals(f2241RectificationBFull) ||
			altFormType.equals(f2241RectificationBPartial) ||
			altFormType.equals(f3101FullFileFiling) ||
			altFormType.equals(f3101AdditionalDocsFiling) ||
			altFormType.equals(f3101RectificationA))) {
			partTypes.put(partialPart,1);
		}
		// siempre agrega FINAL
		partTypes.put(finalPart,2);
		// llena el array con las claves (que son las descripciones)
		ArrayList keylist = new ArrayList(partTypes.keySet());
		Collections.sort(keylist);
		return keylist.toArray();
	}

	/**
	 * Map con tipos de partes de autoarchivo.
	 * 
	 * @return map con tipos y códigos
	 */
	public static Map partTypeMap() {
		// This is null until partOptions() has run once. After that it holds the parts of the last
		// category and form type passed to it.
		return partTypes;
	}

	/**
	 *  categoryOptions
	 *
	 *@return    Categoria de presentación
	 */
	public static Object[] categoryOptions() {
		ArrayList keylist = new ArrayList(categoryCodeMap().keySet());
		Collections.sort(keylist);
		return keylist.toArray();
	}

	/**
	 *  categoryCodeMap
	 *
	 *@return    Map entre categoría de presentación y su código
	 */
	public static Map categoryCodeMap() {
		// Category codes run from "0" for the blank entry to "4" for others, and the map is built
		// once and shared.
		if (categories == null) {
			categories = new HashMap();
			categories.put(blankEntry,"0");
			categories.put(categoryAutoarchivo,"1");
			categories.put(categoryWsePsad,"2");
			categories.put(categoryPsadPresentations,"3");
			categories.put(categoryOthers,"4");
		}
		return categories;
	}


	/**
	 *  subcategoryOptions
	 *
	 *@param  aCategory Categoria formulario presentado
	 *@return           Subcategoria del formulario presentado
	 */
	public static Object[] subcategoryOptions(String aCategory) {
		ArrayList keylist = new ArrayList(subcategoryCodeMap(aCategory).keySet());
		Collections.sort(keylist);
		return keylist.toArray();
	}

	/**
	 *  subcategoryCodeMap
	 *
	 *@param  aCategory Categoria de jerarquia superior
	 *@return           Map de subcategorìas
	 */
	public static Map subcategoryCodeMap(String aCategory) {
		// Categories are matched ignoring case. An unknown category gets a new empty map, so
		// subcategoryOptions() then returns an empty array.
		if (aCategory.equalsIgnoreCase(categoryAutoarchivo)) {
			if (autoarchivoSubcategories == null) {
				autoarchivoSubcategories = new HashMap();
				// Autoarchivo offers every WSE subcategory, codes 2, 3, 4 and 6 with the blank
				// entry, plus its own codes 0, 7 and 1.
				autoarchivoSubcategories.putAll(wseSubcategoryMap());
				autoarchivoSubcategories.put(f3101FullFileFiling,"0");
				autoarchivoSubcategories.put(f3101AdditionalDocsFiling,"7");
				autoarchivoSubcategories.put(f3101RectificationA,"1");
			}
			return autoarchivoSubcategories;
		}
		if (aCategory.equalsIgnoreCase(categoryWsePsad)) {
			return wseSubcategoryMap();
		}
		if (aCategory.equalsIgnoreCase(categoryPsadPresentations)) {
			if (presentacionesSubcategories == null) {
				presentacionesSubcategories = new HashMap();
				presentacionesSubcategories.put(blankEntry,"");
				presentacionesSubcategories.put(f2241PsadArt31Filings,"5");
			}
			return presentacionesSubcategories;
		}
		if (aCategory.equalsIgnoreCase(categoryOthers)) {
			if (otrosSubcategories == null) {
				otrosSubcategories = new HashMap();
				otrosSubcategories.put(blankEntry,"");
				otrosSubcategories.put(f2241ExtensionRequests,"8");
				otrosSubcategories.put(f2241MiscRequests,"9");
			}
			return otrosSubcategories;
		}
		return new HashMap();
	}

	/**
	 *  wseSubcategoryMap
	 *
	 *@return    Map de subcategorias de WSE PSAD
	 */
	private static Map wseSubcategoryMap() {
		if (wseSubcategories == null) {
			wseSubcategories = new HashMap();
			wseSubcategories.put(blankEntry,blankEntry);
			wseSubcategories.put(f2241RectificationBFull,"2");
			wseSubcategories.put(f2241RectificationBPartial,"3");
			wseSubcategories.put(f2241PostClearanceFilings,"4");
			wseSubcategories.put(f2241Withdrawal,"6");
		}
		return wseSubcategories;
	}

	/**
	 * These maps are created lazily by the methods above and shared by every caller. A change made
	 * to a returned map is seen by all later calls.
	 */
	private static Map wseSubcategories = null;
	private static Map presentacionesSubcategories = null;
	private static Map autoarchivoSubcategories = null;
	private static Map otrosSubcategories = null;
	private static Map categories = null;
}
