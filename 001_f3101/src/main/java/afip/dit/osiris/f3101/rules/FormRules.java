/*
 * Static yes/no checks that decide, from a form's entry channel and procedure type, which fields
 * and rows a form shows. Each check compares its string arguments against DocumentCatalog
 * constants and holds no state of its own. The F2241 PDF filler calls them while it builds its
 * visible attribute map. Changing a rule therefore changes which rows appear in the generated PDF.
 */
package afip.dit.osiris.f3101.rules;

import afip.dit.osiris.f3101.view.DocumentCatalog;

public final class FormRules {

	/**
	 * True only when the channel is categoryAutoarchivo and the procedure type is
	 * f2241RectificationBFull or f2241RectificationBPartial. A null or empty value in either
	 * argument gives false.
	 */
	public static boolean allowsPresentationChoice(String channel, String procedureType) {
		boolean ok = false;
		if (channel!=null&&!channel.equals("")&&procedureType!=null&&!procedureType.equals("")) {
			
			if (channel.equals(DocumentCatalog.categoryAutoarchivo)&&(procedureType.equals(DocumentCatalog.f2241RectificationBFull)||procedureType.equals(DocumentCatalog.f2241RectificationBPartial))) {
				ok = true;
			}
		}
		return ok;
	}

	/**
	 * True only for exactly the categoryWsePsad channel. A null or empty channel gives false.
	 */
	public static boolean isWsePsad(String channel) {
		boolean ok = false;
		if (channel!=null&&!channel.equals("")) {
			if (channel.equals(DocumentCatalog.categoryWsePsad)) {
				ok = true;
			}
		}
		return ok;
	}

	/**
	 * True for any non-empty channel other than WSE PSAD, PSAD presentations and others, as long
	 * as the procedure type is not f2241Withdrawal. A null or empty channel gives false. The
	 * procedureType argument must be non-null once the channel passes those checks.
	 */
	public static boolean allowsDocumentFamily(String channel, String procedureType) {
		boolean ok = false;
		if (channel!=null&&!channel.equals("")&&
		    !channel.equals(DocumentCatalog.categoryWsePsad)&&
		    !channel.equals(DocumentCatalog.categoryPsadPresentations)&&
		    !channel.equals(DocumentCatalog.categoryOthers)&&
		    !procedureType.equals(DocumentCatalog.f2241Withdrawal)) {
			ok = true;
		}
		return ok;
	}

	/**
	 * True only for the f2241PostClearanceFilings procedure type.
	 */
	public static boolean allowsDocumentType(String procedureType) {
		boolean ok = false;
		if (procedureType!=null&&!procedureType.equals("")) {
			if (procedureType.equals(DocumentCatalog.f2241PostClearanceFilings)) {
				ok = true;
			}
		}
		return ok;
	}

	/**
	 * True for any of the seven listed procedure types. Any other value, and null or empty, gives
	 * false.
	 */
	public static boolean allowsNote(String procedureType) {
		boolean ok = false;
		if (procedureType!=null&&!procedureType.equals("")) {
			if (procedureType.equals(DocumentCatalog.f2241RectificationBFull)||
			    procedureType.equals(DocumentCatalog.f2241RectificationBPartial)||
			    procedureType.equals(DocumentCatalog.f2241PostClearanceFilings)||
			    procedureType.equals(DocumentCatalog.f2241Withdrawal)||
			    procedureType.equals(DocumentCatalog.f2241PsadArt31Filings)||
			    procedureType.equals(DocumentCatalog.f2241ExtensionRequests)||
			    procedureType.equals(DocumentCatalog.f2241MiscRequests)) {
					ok = true;
			}
		}
		return ok;
	}

	public static boolean allowsAttachments(String channel, String procedureType) {
		boolean ok = false;
		// The withdrawal type blocks attachments whatever the channel is, so this check runs
		// before the channel test.
		if (procedureType!=null&&!procedureType.equals("")&&procedureType.equals(DocumentCatalog.f2241Withdrawal)) {
			return false;
		}
		// Otherwise a non-empty channel allows attachments. The exceptions are PSAD presentations
		// and others, and any channel that ends with the WSE PSAD category text.
		if (channel!=null&&!channel.equals("")&&
		!channel.equals(DocumentCatalog.categoryPsadPresentations)&&
        !channel.endsWith(DocumentCatalog.categoryWsePsad)&&
        !channel.equals(DocumentCatalog.categoryOthers)) {
			ok = true;
		}
		return ok;
	}

	/**
	 * This checks only that both strings are non-null and non-empty. The F2241 filler passes the
	 * send sequence as the second argument.
	 */
	public static boolean bothPresent(String channel, String procedureType) {
		boolean ok = false;
		if (channel!=null&&!channel.equals("")&&procedureType!=null&&!procedureType.equals("")) {
			ok = true;
		}
		return ok;
	}

	/**
	 * Defaults to true, so null or empty input allows the field. Only the PSAD presentations
	 * channel combined with f2241PsadArt31Filings turns it off.
	 */
	public static boolean allowsImporterExporterCuit(String channel, String procedureType) {
		boolean ok = true;
		if (channel!=null&&!channel.equals("")&&procedureType!=null&&!procedureType.equals("")) {

			if (channel.equals(DocumentCatalog.categoryPsadPresentations)&&procedureType.equals(DocumentCatalog.f2241PsadArt31Filings)) {
				ok = false;
			}
		}
		return ok;
	}

	/**
	 * Same rule as allowsImporterExporterCuit: the field is hidden only for that one pair of
	 * channel and procedure type.
	 */
	public static boolean allowsDestination(String channel, String procedureType) {
		boolean ok = true;
		if (channel!=null&&!channel.equals("")&&procedureType!=null&&!procedureType.equals("")) {

			if (channel.equals(DocumentCatalog.categoryPsadPresentations)&&procedureType.equals(DocumentCatalog.f2241PsadArt31Filings)) {
				ok = false;
			}
		}
		return ok;
	}
	

}
