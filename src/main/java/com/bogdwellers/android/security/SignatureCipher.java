/*
 * Ties an archive verifier's keys to the signing certificates of the running app. The constructor
 * stores the context and then calls deriveKeys. decrypt answers with a digest over the package
 * signatures followed by the salt, so its output changes whenever the app is signed with other
 * certificates. encrypt hands input to the inherited cipher.
 */
package com.bogdwellers.android.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.bogdwellers.archive.ArchiveVerifier;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class SignatureCipher extends ArchiveVerifier {
	private Context context;

	public SignatureCipher(final File uri, final Context context) throws IOException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		super(uri);
		// Set before deriveKeys runs, so decrypt has a context if key derivation reaches it.
		this.context = context;
		deriveKeys();
	}

	// Digests the salt together with the signing certificates of this package
	@Override
	protected final byte[] decrypt(final byte[] doubleSalt) throws IOException {
		try {
			final PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Certificates are fed in the order the package manager lists them; digest(doubleSalt)
			// then adds the salt last, completes the hash and resets the digest.
			for (final Signature signature : info.signatures)
				digest.update(signature.toByteArray());
			final byte[] signatureBytes = digest.digest(doubleSalt);
			return signatureBytes;
		} catch (final PackageManager.NameNotFoundException e) {
			throw new IOException();
		}
	}

	public byte[] encrypt(final byte[] input) throws InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		return cipher.encrypt(input);
	}
}
