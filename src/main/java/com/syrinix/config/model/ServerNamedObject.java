/*
 * A statement holder that also carries a server IP address fixed at construction; its toString
 * shows only that address, not the statements.
 */
package com.syrinix.config.model;

public class ServerNamedObject  extends AbstractNamedObject {

	private String serverIpAddress;

	public ServerNamedObject(String ipAddress) {
		this.serverIpAddress= ipAddress;
	}

	public String getServerIpAddress() {
		return serverIpAddress;
	}

	@Override
	public String toString() {
		return "ServerNamedObject [serverIpAddress=" + serverIpAddress + "]";
	}
}
