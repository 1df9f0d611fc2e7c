/*
 * Holds the server address as bytes.
 */
package bth.studio.phonecompare;

/**
 * The device report database's address, read by callers as new String(encodedServerUrl). It is
 * the "phonecompare.server" system property; without one, the stand-in server on this machine.
 */
public class ServerConfig {
	/**
	 * Read once when the class loads, so setting the property later changes nothing. Without the
	 * property, the default is a local address.
	 */
	public static byte[] encodedServerUrl = System
			.getProperty("phonecompare.server", "http://localhost:5000").getBytes();
}
