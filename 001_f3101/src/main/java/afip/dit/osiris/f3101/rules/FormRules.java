package afip.dit.osiris.f3101.rules;

import afip.dit.osiris.f3101.view.DocumentCatalog;

public final class FormRules {

	public static boolean isPairAllowed(String channel, String channelCode) {
		boolean ok = false;
		if (channel!=null&&!channel.equals("")&&channelCode!=null&&!channelCode.equals("")) {
			
			if (channel.equals(DocumentCatalog.categoryAutoarchivo)&&(channelCode.equals(DocumentCatalog.f2241RectificationBFull)||channelCode.equals(DocumentCatalog.f2241RectificationBPartial))) {
				ok = true;
			}
		}
		return ok;
	}

	public static boolean isBaseCode(String channelCode) {
		boolean ok = false;
		if (channelCode!=null&&!channelCode.equals("")) {
			if (channelCode.equals(DocumentCatalog.categoryWsePsad)) {
				ok = true;
			}
		}
		return ok;
	}

	public static boolean isNotExcluded(String channel, String channelCode) {
		boolean ok = false;
		if (channel!=null&&!channel.equals("")&&
		    !channel.equals(DocumentCatalog.categoryWsePsad)&&
		    !channel.equals(DocumentCatalog.categoryPsadPresentations)&&
		    !channel.equals(DocumentCatalog.categoryOthers)&&
		    !channelCode.equals(DocumentCatalog.f2241Withdrawal)) {
			ok = true;
		}
		return ok;
	}

	public static boolean isSpecialCode(String channelCode) {
		boolean ok = false;
		if (channelCode!=null&&!channelCode.equals("")) {
			if (channelCode.equals(DocumentCatalog.f2241PostClearanceFilings)) {
				ok = true;
			}
		}
		return ok;
	}

	public static boolean isKnownCode(String channelCode) {
		boolean ok = false;
		if (channelCode!=null&&!channelCode.equals("")) {
			if (channelCode.equals(DocumentCatalog.f2241RectificationBFull)||
			    channelCode.equals(DocumentCatalog.f2241RectificationBPartial)||
			    channelCode.equals(DocumentCatalog.f2241PostClearanceFilings)||
			    channelCode.equals(DocumentCatalog.f2241Withdrawal)||
			    channelCode.equals(DocumentCatalog.f2241PsadArt31Filings)||
			    channelCode.equals(DocumentCatalog.f2241ExtensionRequests)||
			    channelCode.equals(DocumentCatalog.f2241MiscRequests)) {
					ok = true;
			}
		}
		return ok;
	}

	public static boolean isEligibleForEdit(String channel, String channelCode) {
		boolean ok = false;
		if (channelCode!=null&&!channelCode.equals("")&&channelCode.equals(DocumentCatalog.f2241Withdrawal)) {
			return false;
		}
		if (channel!=null&&!channel.equals("")&&
		!channel.equals(DocumentCatalog.categoryPsadPresentations)&&
        !channel.endsWith(DocumentCatalog.categoryWsePsad)&&
        !channel.equals(DocumentCatalog.categoryOthers)) {
			ok = true;
		}
		return ok;
	}

	public static boolean bothPresent(String channel, String channelCode) {
		boolean ok = false;
		if (channel!=null&&!channel.equals("")&&channelCode!=null&&!channelCode.equals("")) {
			ok = true;
		}
		return ok;
	}

	public static boolean allowsFormat(String channel, String channelCode) {
		boolean ok = true;
		if (channel!=null&&!channel.equals("")&&channelCode!=null&&!channelCode.equals("")) {

			if (channel.equals(DocumentCatalog.categoryPsadPresentations)&&channelCode.equals(DocumentCatalog.f2241PsadArt31Filings)) {
				ok = false;
			}
		}
		return ok;
	}

	public static boolean allowsPresentation(String channel, String channelCode) {
		boolean ok = true;
		if (channel!=null&&!channel.equals("")&&channelCode!=null&&!channelCode.equals("")) {

			if (channel.equals(DocumentCatalog.categoryPsadPresentations)&&channelCode.equals(DocumentCatalog.f2241PsadArt31Filings)) {
				ok = false;
			}
		}
		return ok;
	}
	

}
