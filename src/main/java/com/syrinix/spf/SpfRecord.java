package com.syrinix.spf;

/**
 * What SpfParser finds in an SPF text: '-all' sets deny-all, '+all' sets allow-all.
 */
public class SpfRecord {

	private boolean allowAll;
	private boolean denyAll;

	public boolean isAllowAll() {
		return allowAll;
	}

	public void setAllowAll(boolean allowAll) {
		this.allowAll = allowAll;
	}

	public boolean isDenyAll() {
		return denyAll;
	}

	public void setDenyAll(boolean denyAll) {
		this.denyAll = denyAll;
	}
}
