/*
 * Wraps a loaded java.security.KeyStore so callers can fetch private key entries, certificates and
 * public keys by alias. The constructor loads the store once and every lookup reads that same
 * instance. Load and private-key failures become KeyStoreHelperException, while certificate
 * lookups pass KeyStoreException through. A static helper lists the key store types each installed
 * security provider offers.
 */
package com.syrinix.license.keystore;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.cert.Certificate;

public class KeyStoreHelper {

	/**
	 * Store type used by the two-argument constructor.
	 */
	public static String defaultKeyStoreType = "JCEKS";
	public static String jksKeyStoreType = "JKS";
	private KeyStore keyStore;

	public KeyStoreHelper(InputStream storeStream, String storePassword) throws KeyStoreHelperException {
		this(storeStream, storePassword, defaultKeyStoreType);
	}

	public KeyStoreHelper(InputStream storeStream, String storePassword, String storeType) throws KeyStoreHelperException {
		try {
			keyStore = KeyStore.getInstance(storeType);
			// A null stream makes load start an empty store; a null password fails on toCharArray,
			// and that failure is wrapped like any other.
			keyStore.load(storeStream, storePassword.toCharArray());
		}
		catch (Exception e) {
			// Only the exception's class and message are carried into the new exception's text.
			throw new KeyStoreHelperException(e.getClass() + " : " + e.getMessage());
		}
	}

	public KeyStore.PrivateKeyEntry getPrivateKeyEntry(String alias, String keyPassword) throws KeyStoreHelperException {
		try {
			// getEntry returns null for an unknown alias, so null comes back; an entry of another
			// kind, such as a secret key, fails the cast and is wrapped.
			KeyStore.PrivateKeyEntry keyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, new KeyStore.PasswordProtection(keyPassword.toCharArray()));
			return keyEntry;
		}
		catch (Exception e) {
			throw new KeyStoreHelperException(e.getClass() + " : " + e.getMessage());
		}
	}

	public Certificate getCertificate(String alias) throws KeyStoreException {
		return keyStore.getCertificate(alias);
	}

	public PublicKey getPublicKey(String alias) throws KeyStoreException {
		// getCertificate returns null for an unknown alias, which is turned into an exception
		// here.
		Certificate certificate = keyStore.getCertificate(alias);
		if (certificate == null)
			throw new KeyStoreException("Unable to find certificate for alias '" + alias + "'");
		return certificate.getPublicKey();
	}

	public static void printKeyStoreProviders() {
		String serviceTypeOfInterest = "KeyStore";

		Provider[] providers = Security.getProviders();
		for (Provider provider:providers) {
			for (Object okey : provider.keySet()) {
				// Provider keys can carry an attribute after a space, so "KeyStore.JKS
				// ImplementedIn" is cut to "KeyStore.JKS".
				String key = ((String) okey).split(" ")[0];
				if (key.startsWith("KeyStore.")) {
					// The cut skips "KeyStore" plus its dot (8 + 1 = 9 chars), so "KeyStore.JKS"
					// prints the type [JKS].
					System.out.println(provider.getName() + " -> " + key + " [" + key.substring(serviceTypeOfInterest.length() + 1) + "]");
				}
			}
		}
	}
}
