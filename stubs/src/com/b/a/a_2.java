// Stand-in for the animated-GIF drawable the app bundled under this name (not served): an
// AnimationDrawable of the GIF's frames, decoded by Glide's served gifdecoder. All frames are
// decoded in the constructor, on the calling thread; the animation runs, looping, once shown.
package com.b.a;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class a_2 extends AnimationDrawable {

	public a_2(InputStream is, boolean inline) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = is.read(buffer)) != -1;)
			out.write(buffer, 0, n);
		StandardGifDecoder decoder = new StandardGifDecoder(new Frames());
		if (decoder.read(out.toByteArray()) != GifDecoder.STATUS_OK || decoder.getFrameCount() == 0)
			throw new IOException("Not a GIF");
		for (int i = 0, count = decoder.getFrameCount(); i < count; i++) {
			decoder.advance();
			addFrame(new BitmapDrawable(null, decoder.getNextFrame()), decoder.getNextDelay());
		}
		setOneShot(false);
		start();
	}

	/** Every frame gets a bitmap of its own, so none is recycled. */
	private static class Frames implements GifDecoder.BitmapProvider {
		public Bitmap obtain(int width, int height, Bitmap.Config config) {
			return Bitmap.createBitmap(width, height, config);
		}

		public void release(Bitmap bitmap) {
		}

		public byte[] obtainByteArray(int size) {
			return new byte[size];
		}

		public void release(byte[] bytes) {
		}

		public int[] obtainIntArray(int size) {
			return new int[size];
		}

		public void release(int[] array) {
		}
	}
}
