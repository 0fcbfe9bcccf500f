/*
 * Encrypts and decrypts byte arrays with a Cipher obtained fresh for each call. Given an IV
 * length, encrypt generates a random IV for each message and puts it in front of the ciphertext,
 * and decrypt reads it back from there. Given a fixed IV, both directions use it and nothing is
 * prepended. A positive tag length selects GCMParameterSpec instead of IvParameterSpec.
 */
package com.bogdwellers.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * A helper class that provides some shortcuts to doing encryption/decryption. 
 */
public class CipherHelper
{
	private String provider;
	private KeySpec keySpec;
	private SecretKeyFactory keyFactory;
	private Key key;
	private String algorithm;
	/**
	 * Number of random IV bytes made per message and expected at the front of the input on
	 * decrypt; 0 in the fixed-IV constructors.
	 */
	private int ivLength;  // length of a generated IV
	private boolean hasIv;  // whether the IV is stored in front of the data
	/**
	 * Tag length in bits for GCMParameterSpec; 0 selects IvParameterSpec.
	 */
	private int tagLength; // for GCM only
	private byte[] iv; // fixed IV, if one was given
	
	public CipherHelper(Key key, String algorithm, int ivLength) {
		this(key, algorithm, ivLength, 0);
	}
	
	/**
	 * For example, ivLength 12 and tagLength 128 give GCM output of 12 IV bytes, then the
	 * ciphertext, then a 16-byte tag.
	 */
	public CipherHelper(Key key, String algorithm, int ivLength, int tagLength) {
		this.key = key;
		this.algorithm = algorithm;
		this.ivLength = ivLength;
		this.hasIv = true;
		this.tagLength = tagLength;
	}
	
	public CipherHelper(Key key, String algorithm, byte[] iv) {
		this(key, algorithm, iv, 0);
	}
	
	public CipherHelper(Key key, String algorithm, byte[] iv, int tagLength) {
		this.key = key;
		this.algorithm = algorithm;
		this.iv = iv;
		this.hasIv = false;
		this.tagLength = tagLength;
	}
	
	public byte[] encrypt(byte[] in) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] out;
		AlgorithmParameterSpec paramSpec = null;
		Key key = getKey();
		Cipher cipher = getCipher();
		byte[] iv = this.iv;
		// A fixed IV takes precedence. With neither a fixed IV nor ivLength, the cipher is
		// initialised without parameters.
		if(iv == null && ivLength > 0) {
			// a fresh IV for every message
			try {
				// If SHA1PRNG is unavailable, a RuntimeException with no cause is thrown.
				SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
				iv = new byte[ivLength];
				random.nextBytes(iv);
			} catch(NoSuchAlgorithmException e) {
				throw new RuntimeException();
			}
		}
		if(iv != null) {
			if(tagLength > 0) {
				paramSpec = new GCMParameterSpec(tagLength, iv);
			} else {
				paramSpec = new IvParameterSpec(iv);
			}
			cipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
		} else {
			cipher.init(Cipher.ENCRYPT_MODE, key);
		}
		out = cipher.doFinal(in);
		// Prepends only for the ivLength constructors and only when an IV was used; for example, a
		// 12-byte IV and 20 bytes of cipher output give 32 bytes, with the IV at 0..11.
		if(paramSpec != null && hasIv) {
			byte[] buf = new byte[iv.length + out.length];
			System.arraycopy(iv, 0, buf, 0, iv.length);
			System.arraycopy(out, 0, buf, iv.length, out.length);
			out = buf;
		}
		return out;
	}
	
	public byte[] decrypt(byte[] in) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] out;
		Key key = getKey();
		Cipher cipher = getCipher();
		// The input layout must match encrypt: IV first, then ciphertext. For example, a 32-byte
		// input with ivLength 12 decrypts bytes 12..31.
		if(ivLength > 0) {
			byte[] msg = in;
			if(!hasIv) {
				throw new IllegalStateException("Could not obtain IV!");
			}
			AlgorithmParameterSpec paramSpec;
			if(tagLength > 0) {
				// The IV is read from the first ivLength bytes of the message.
				paramSpec = new GCMParameterSpec(tagLength, msg, 0, ivLength);
			} else {
				paramSpec = new IvParameterSpec(msg, 0, ivLength);
			}
			cipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
			out = cipher.doFinal(msg, ivLength, msg.length-ivLength);
		} else {
			// The fixed-IV path mirrors encrypt, so both sides must hold the same IV and tag
			// length.
			AlgorithmParameterSpec paramSpec = null;
			if(iv != null) {
				if(tagLength > 0) {
					paramSpec = new GCMParameterSpec(tagLength, iv);
				} else {
					paramSpec = new IvParameterSpec(iv);
				}
				cipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
			} else {
				cipher.init(Cipher.DECRYPT_MODE, key);
			}
			out = cipher.doFinal(in);
		}
		return out;
	}
			
	/**
	 * A new Cipher for each call means concurrent encrypt and decrypt calls never share cipher
	 * state. With no provider set, the default provider lookup is used.
	 */
	private Cipher getCipher() throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException {
		Cipher cipher;
		if(provider != null) {
			cipher = Cipher.getInstance(algorithm, provider);
		} else {
			cipher = Cipher.getInstance(algorithm);
		}
		return cipher;
	}
	
	/**
	 * Returns the given key. Otherwise it derives one from keySpec through keyFactory and caches
	 * it in the key field, so the derivation runs once. InvalidKeySpecException is wrapped
	 * unchecked, and IllegalStateException is thrown when neither source exists.
	 */
	public Key getKey() {
		Key key;
		if(this.key != null) {
			key = this.key;
		} else {
			if(keySpec != null && keyFactory != null) {
				try {
					key = keyFactory.generateSecret(keySpec);
					this.key = key;
				} catch (InvalidKeySpecException e) {
					throw new RuntimeException(e);
				}
			} else {
				throw new IllegalStateException("Cannot produce key!");
			}
		}
		return key;
	}
}
