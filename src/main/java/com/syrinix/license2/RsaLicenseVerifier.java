/*
 * Checks a product license's signature against a public key read from a keystore on the classpath.
 * The constructor loads the keystore once and keeps the key alias. verify formats the license to
 * text, feeds its ISO-8859-1 bytes to an MD5withRSA verifier built from that key, and checks them
 * against the Base64-decoded signature. Every failure, including a plain mismatch, surfaces as
 * LicenseVerificationException.
 */
package com.syrinix.license2;

import com.syrinix.codec.Base64Decoder;
import com.syrinix.codec.Base64Exception;
import com.syrinix.license.LicenseSection;
import com.syrinix.license.ProductLicense;
import com.syrinix.license.keystore.KeyStoreHelper;
import com.syrinix.license.keystore.KeyStoreHelperException;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.SignatureException;

public class RsaLicenseVerifier implements LicenseVerifier {

	private KeyStoreHelper keyStore;
	private String keyAlias;
	
	public RsaLicenseVerifier(String ksResourcePath, String storePassword, String keyAlias) throws KeyStoreHelperException {
		// A path without a leading slash resolves against this class's package; a missing resource
		// gives null, which is rejected next.
		InputStream kstream = this.getClass().getResourceAsStream(ksResourcePath);
		if(kstream == null) {
			throw new KeyStoreHelperException(
					"Unable to read the client keystore + '" + ksResourcePath +"'");
		}
		keyStore = new KeyStoreHelper(kstream, storePassword, KeyStoreHelper.defaultKeyStoreType);
		this.keyAlias = keyAlias;
	}	
	@Override
	public void verify(LicenseSection lic) 
	throws LicenseException {
		// Only a ProductLicense has the signature and format used below, so any other section is
		// refused as a caller error rather than a license failure.
		if(!(lic instanceof ProductLicense)) {
			throw new IllegalArgumentException("Parameter must be of type CoreLicense");
		}
		ProductLicense license = (ProductLicense)lic;
		if(license.getSignature() == null) {
			throw new LicenseVerificationException("No license present in signature");
		}
		
		/**
		 * Step 1 - we need to convert the section to a string, as this is what
		 * we need to verify. 
		 */
		String serializedObject = license.format();
		// Each checked exception below becomes a LicenseVerificationException, and the original
		// cause is not attached.
		try {
			Signature sig = Signature.getInstance("MD5withRSA");

			/**
			 * Step 2 - Initialise the verification.
			 */
			sig.initVerify(keyStore.getPublicKey(keyAlias));

			/**
			 * Step 3 - feed the signature with the data to verify 
			 */
			byte [] data = serializedObject.getBytes("ISO-8859-1");
			// These bytes must equal what was signed, so changing the charset or the format output
			// makes existing signatures fail.
			sig.update(data);
			/**
			 * Step 4 - decode and verify the signature. As the signature is
			 * stored as a Base64 string, it needs to be decoded
			 * into a byte array first.
			 */
			Base64Decoder decoder = new Base64Decoder(license.getSignature());
			byte[] signatureBytes = decoder.decode();			

			// false means the data and signature do not match; malformed signature bytes can
			// instead raise SignatureException.
			boolean verify = sig.verify(signatureBytes);
			if(!verify) {
				throw new LicenseVerificationException("License failed Signature Verification");
			}		
		} catch(UnsupportedEncodingException ute) {
			throw new LicenseVerificationException("Unsupported Encoding of signature data");
		} catch(NoSuchAlgorithmException nsae) {
			throw new LicenseVerificationException("Unsupported Signature Algorithm");
		} catch(InvalidKeyException ike) {
			throw new LicenseVerificationException("Invalid Public Key");
		} catch(SignatureException se) {
			throw new LicenseVerificationException(
					"Cryptograpgic Verification Failed" + se.getMessage());
		} catch(Base64Exception be) {
			throw new LicenseVerificationException(
					"Base64 Encoding Exception " + be.getMessage());
		} catch(KeyStoreException kse) {
			throw new LicenseVerificationException(
					"Keystore Exception " + kse.getMessage());			
		}
	}
}
