/*
 * Names three messaging access roles, each carrying a fixed integer code of 0, 1 or 2.
 */
package com.calvimex.coe.messaging.enumeration;

public enum EAccessRoles {
	eCanProduce(0), eCanConsume(1), eCanProduceAndConsume(2);
	private int accessRole;

	public int getAccessRole() {
		return accessRole;
	}

	private EAccessRoles(int accessRole) {
		this.accessRole = accessRole;
	}
}
