package com.syrinix.network;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class NetworkUtils {

	/**
	 * Returns a List of the MAC addresses for this machine's network interfaces
	 * i.e. if a machine has an Ethernet connection and WiFi then this will
	 * return two MAC addressess, the Ethernet connection's address and the WiFi
	 * adapter's.
	 * 
	 * Loopback and point to point connections are ignored.
	 * 
	 * @return A List of the MAC addresses as Strings separated with '-'.
	 * @throws SocketException
	 */
	public static List<String> getMacAddresses() throws SocketException {
		List<String> macAddresses = new ArrayList<>();

		Enumeration<NetworkInterface> nets = NetworkInterface
				.getNetworkInterfaces();
		// Collections.list copies the enumeration into a list so a for-each loop can walk it.
		for (NetworkInterface netint : Collections.list(nets)) {

			String macAddress = getMacAddress(netint);
			// Loopback and point-to-point interfaces, and those without a hardware address, give
			// null and are left out.
			if (macAddress != null)
				macAddresses.add(macAddress);
		}

		return macAddresses;
	}

	/**
	 * Returns null when the local host name cannot be resolved.
	 */
	public static String getHostname() {
		String hostname = null;
		try {
			InetAddress addr = InetAddress.getLocalHost();
			hostname = addr.getHostName();

		} catch (UnknownHostException ex) {
		}
		return hostname;
	}

	protected static String getMacAddress(NetworkInterface netint)
			throws SocketException {
		return getMacAddress(netint, false);
	}

	protected static String getMacAddress(NetworkInterface netint, boolean debug)
			throws SocketException {

		String macAddress = null;

		// Skipped interfaces return null rather than an address.
		if (!netint.isLoopback() && !netint.isPointToPoint()) {
			byte[] hardwareAddress = netint.getHardwareAddress();

			// A null hardware address passes through as null.
			macAddress = formatMacAddress(hardwareAddress);

			if (debug && macAddress != null) {
				System.out.println("");
				System.out.println(netint.getDisplayName());
				System.out.println("================================");
				System.out.println("isVirtual:" + netint.isVirtual());
				System.out.println("isPointToPoint:" + netint.isPointToPoint());
				System.out.println("supportsMulticast:"
						+ netint.supportsMulticast());
				System.out.println("isLoopback:" + netint.isLoopback());

				System.out.println("macAddress:" + macAddress);
			}
		}
		return macAddress;
	}

	/**
	 * Formats a MAC address from a byte array to a '-' separated string
	 * 
	 * @param bytes
	 * @return the upper case hex string, or null if bytes is null
	 */
	private static String formatMacAddress(byte[] bytes) {
		if (bytes == null)
			return null;

		String result = "";
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xff turns a negative byte into 0..255. Adding 0x100 always gives three
			// hex digits, and dropping the first keeps the leading zero: 0x0a becomes "10a", which
			// becomes "0a".
			result += Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(
					1);
			if (i < bytes.length - 1) {
				result += "-";
			}
		}

		// {0x0a, 0xff} gives "0A-FF". An empty array gives "".
		return result.toUpperCase();
	}
}
