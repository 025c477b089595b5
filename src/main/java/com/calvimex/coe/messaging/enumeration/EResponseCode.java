/*
 * Lists messaging outcomes with integer codes; toString returns the code, so eDeniedAccess prints
 * as "1".
 */
package com.calvimex.coe.messaging.enumeration;

public enum EResponseCode {
	eSuccess(0), eDeniedAccess(1), eServiceFailure(2);
	private int responseCode;

	public int getResponseCode() {
		return responseCode;
	}

	private EResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	@Override
	public String toString() {
		return String.valueOf(this.responseCode);
	}
}
