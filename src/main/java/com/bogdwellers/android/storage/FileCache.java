package com.bogdwellers.android.storage;

import android.content.Context;

import com.bogdwellers.cache2.CacheStore;
import com.bogdwellers.util.UrlUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Cache store backed by the private files of an Android context.
 */
public class FileCache implements CacheStore {
	/**
	 * Shared by every caller, so md5Hex is synchronized, and left null when MD5 is unavailable, in
	 * which case md5Hex throws.
	 */
	private static MessageDigest digest;
	static {
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (final NoSuchAlgorithmException e) {
			digest = null;
		}
	}
	private Context context;

	private int fileMode;

	public FileCache(final Context context) {
		this(context, Context.MODE_PRIVATE);
	}

	public FileCache(final Context context, final int fileMode) {
		this.context = context;
		this.fileMode = fileMode;
	}

	@Override
	public boolean delete(final String filename) {
		return context.deleteFile(filename);
	}

	@Override
	public void enforceLimits() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean exists(final String filename) {
		boolean exists = true;
		try {
			// Existence is tested by opening the file, which is closed again at once.
			context.openFileInput(filename).close();
		} catch (final FileNotFoundException e) {
			exists = false;
		} catch (final IOException e) {
			// The file was opened, so it exists.
		}
		return exists;
	}

	@Override
	public InputStream openInput(final String filename) throws FileNotFoundException {
		return context.openFileInput(filename);
	}

	@Override
	public OutputStream openOutput(final String filename) throws FileNotFoundException {
		return context.openFileOutput(filename, fileMode);
	}

	@Override
	public void setLastModified(final String filename, final long time) {
		throw new UnsupportedOperationException();
	}

	public static final synchronized String md5Hex(final String input) {
		// Uses the platform default charset for the input bytes.
		return UrlUtils.toHex(digest.digest(input.getBytes()));
	}
}
