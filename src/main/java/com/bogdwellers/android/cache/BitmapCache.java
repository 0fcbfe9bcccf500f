/*
 * Stores bitmaps as compressed bytes and turns bytes back into bitmaps for a generic serializer,
 * with write encoding and read decoding. With buffering on, decode reads the whole stream into a
 * per-thread buffer, caps its size at maxSize, and keeps the raw bytes in an LRU cache keyed by
 * the decoded bitmap's hashCode. writeBitmap then looks up that key and writes the cached bytes
 * unchanged, so a bitmap read this way is not compressed again. Bitmaps without cached bytes are
 * compressed with the format and quality for opaque or alpha images.
 */
package com.bogdwellers.android.cache;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Rect;

import com.bogdwellers.android.util.ByteArrayLruCache;
import com.bogdwellers.http.cache.Metadata;
import com.bogdwellers.serial.Serializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapCache implements Serializer{
	
	/**
	 * Bytes in one mebibyte, used to size maxSize and the byte cache.
	 */
	private static final int MIB = 1048576;
	
	/**
	 * Gives each thread its own reusable buffer pair, so concurrent decodes never share one output
	 * stream.
	 */
	private static final ThreadLocal bufferPool = new ThreadLocal(){
		@Override
		protected Object initialValue() {
			return createBuffer();
		}
		
		protected StreamBuffer createBuffer() {
			// A 64 KiB block for each read and an output stream that starts at 512 KiB and grows
			// as needed.
			return new StreamBuffer(64*1024, 512*1024);
		}
		
	};
	
	private Rect decodeRect;
	private ThreadLocal optionsPool;
	private CompressFormat format;
	private int quality;
	private CompressFormat alphaFormat;
	private int alphaQuality;
	private int maxSize;
	private boolean useBuffer;
	private ByteArrayLruCache byteCache;
	
	@Override
	public void write(Object object, OutputStream output) {
		writeBitmap((Bitmap)object, output);
	}

	@Override
	public Object read(InputStream input, Metadata metadata) throws IOException {
		return decode(input, metadata);
	}
	
	public BitmapCache() {
		// Defaults: no decode region, no options pool, JPEG at 80 for opaque images, PNG for
		// alpha, no buffering, 1 MiB maximum input and a 2 MiB byte cache.
		this(null, null, CompressFormat.JPEG, 80, CompressFormat.PNG, 0, false, 1*MIB, 2*MIB);
	}

	public BitmapCache(Rect decodeRect, ThreadLocal optionsPool, CompressFormat format,
			int quality, CompressFormat alphaFormat, int alphaQuality, 
			boolean useBuffer, int maxSize, int cacheSize) {
		this.decodeRect = decodeRect;
		this.optionsPool = optionsPool;
		this.format = format;
		this.quality = quality;
		this.alphaFormat = alphaFormat;
		this.alphaQuality = alphaQuality;
		this.useBuffer = useBuffer;
		this.maxSize = maxSize;
		this.byteCache = new ByteArrayLruCache(cacheSize);
	}

	@Override
	public boolean isTransforming() {
		return true;
	}
	
	private void compressBitmap(Bitmap bitmap, OutputStream output) {
		// Locking the bitmap keeps the recycled check and the compress call together for any other
		// code that locks the same bitmap; a recycled bitmap writes nothing.
		synchronized(bitmap) {
			if (!bitmap.isRecycled()) {
				if (bitmap.hasAlpha()) {
					bitmap.compress(alphaFormat, alphaQuality, output);
				} else {
					// retry with an RGB_565 copy if compressing fails
					if (!bitmap.compress(this.format, this.quality, output)) {
						// Only runs when the first compress reports failure; a null copy writes
						// nothing.
						Bitmap converted = bitmap.copy(Config.RGB_565, false);
						if (converted != null)
							converted.compress(this.format, this.quality, output);
					}
				}
			}
		}
	}
	
	public Bitmap decode(InputStream input, Metadata metadata) throws IOException {
		Bitmap bitmap = null;
		
		Options options = null;
		// Without a pool the options stay null and the decoder uses its defaults.
		if (optionsPool != null)
			options = (Options) optionsPool.get();
		if (useBuffer) {
			ByteArrayOutputStream baos = null;
			try {
				StreamBuffer buffer = (StreamBuffer) bufferPool.get();
				byte[] blockBuffer = buffer.data;
				baos = buffer.output;
				while(true) {
					int readBytes = input.read(blockBuffer, 0, blockBuffer.length);
					if (readBytes == -1)
						break;
					baos.write(blockBuffer, 0, readBytes);
					// Checked after each block, so with maxSize 1048576 a 1,100,000-byte stream
					// fails as soon as the running total passes 1048576.
					if (baos.size() > maxSize)
						throw new IOException("Bitmap exceeded the maximum size of " + maxSize);
				}
				byte[] byteArray = baos.toByteArray();
				
				Bitmap decoded = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
				// Bytes are cached only for a successful decode, under the same key writeBitmap
				// looks up.
				if (decoded != null)
					byteCache.put(decoded.hashCode(), byteArray);
				bitmap = decoded;
			} catch(IOException e) {
				// unreadable or oversized data gives no bitmap
			} catch(OutOfMemoryError e) {
				// drop this thread's buffers so they can be reclaimed
				bufferPool.remove();
				// Runs after the buffer is dropped so its memory can be reclaimed; the next decode
				// on this thread gets a fresh buffer. The method then returns null.
				System.gc();
			} finally {
				if (baos != null) {
					baos.flush();
					// Empties the thread's stream for the next decode while keeping its grown
					// capacity.
					baos.reset();
				}
			}
		} else
			bitmap = BitmapFactory.decodeStream(input, decodeRect, options);
		
		return bitmap;
	}
	
	public void writeBitmap(Bitmap image, OutputStream output) {
		// A hit means this bitmap came from a buffered decode whose bytes are still in the LRU
		// cache.
		byte[] b = (byte[]) byteCache.get(image.hashCode());

		if (b != null) {
			try {
				output.write(b);
				output.flush();
				
			} catch (IOException e) {
				// If writing the cached bytes fails, the bitmap is compressed to the same output
				// instead.
				compressBitmap(image, output);
			}
		} else {
			compressBitmap(image, output);
		}
	}
}
