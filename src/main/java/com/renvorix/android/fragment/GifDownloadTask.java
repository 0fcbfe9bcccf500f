/*
 * Fetches a GIF in the background and hands it to the owning UImageFragment. doInBackground reads
 * the whole stream from the first URL into memory, decodes it into an a_2 and stores it in the
 * fragment's shared gifCache under that URL. onPostExecute sets it as the fragment's image
 * drawable. The success path and onCancelled both clear the fragment's downloading flag and
 * refresh its loading state.
 */
package com.renvorix.android.fragment;

import android.os.AsyncTask;
import android.util.Log;

import com.b.a.a_2;
import com.renvorix.android.RenvorixApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads a GIF, caches it and shows it in the owning fragment.
 */
class GifDownloadTask
extends AsyncTask
{
	final UImageFragment fragment;
	
	@Override
	protected Object doInBackground( Object... params )
	{
		return downloadGif( (URL[]) params );
	}
	
	@Override
	protected void onPostExecute( Object result )
	{
		showGif( (a_2) result );
		return;
	}
	
	GifDownloadTask( UImageFragment fragment )
	{
		super();
		this.fragment = fragment;
		return;
	}
	
	protected a_2 downloadGif( URL... params )
	{
		URL gifUrl = params[ 0 ];
		InputStream is = null;
		ByteArrayOutputStream baos = null;
		try {
			Log.d( "UImageFragment", "Downloading GIF..." );
			URLConnection conn = gifUrl.openConnection();
			is = RenvorixApp.api.open( conn, null );
			
			int bytesRead = 0;
			byte[] buffer = new byte[ 65536 ];
			
			// Initial capacity is at least 256 KiB: if available() reports 0, the buffer starts at
			// 262144 bytes and grows as reads of up to 65536 bytes arrive.
			baos = new ByteArrayOutputStream( Math.max( is.available(), 256 * 1024 ) );
			while ( ( bytesRead = is.read( buffer, 0, buffer.length ) ) != -1 )
				baos.write( buffer, 0, bytesRead );
			baos.flush();
			
			buffer = baos.toByteArray();
			Log.d( "UImageFragment", "GIF download compl ete. Size: " + buffer.length );
			InputStream bis = new ByteArrayInputStream( buffer );
			baos.close();
			
			a_2 gif = new a_2( bis, true );
			bis.close();
			UImageFragment.gifCache.put( gifUrl, gif );
			return gif;
		}
		catch ( IOException ioe ) {
			ioe.printStackTrace();
			// Failures return null, which onPostExecute still passes to showGif.
			return null;
		}
		catch ( NullPointerException npe ) {
			npe.printStackTrace();
			return null;
		}
		/* Free the cached GIFs on low memory. */
		catch ( OutOfMemoryError oome ) {
			// When memory runs out, every cached GIF is dropped and a garbage collection is
			// requested.
			UImageFragment.gifCache.evictAll();
			System.gc();
			return null;
		}
		finally {
			try {
				if ( is != null )
					is.close();
			}
			catch ( IOException ioe ) {}
		}
	}
	
	protected void showGif( a_2 gif )
	{
		super.onPostExecute( gif );
		this.fragment.imageView.setImageDrawable( gif );
		this.fragment.downloading = false;
		this.fragment.updateLoadingState();
		return;
	}
	
	@Override
	protected void onCancelled()
	{
		super.onCancelled();
		this.fragment.downloading = false;
		this.fragment.updateLoadingState();
		return;
	}
}
