/*
 * Looks up the device's IP address.
 */
package unnamed;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkInfo {
	final Context context;

	public NetworkInfo(Context context) {
		this.context = context;
	}

	/**
	 * The first IPv4 address of an interface other than loopback, or "" when there is none.
	 */
	public String getIpAddress() {
		try {
			// Interfaces and addresses are taken in the order the system lists them, so the first
			// match wins.
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(nif.getInetAddresses())) {
					// IPv6 addresses are skipped.
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// Any failure while listing is printed and falls through to the empty result.
			e.printStackTrace();
		}
		return "";
	}
}
