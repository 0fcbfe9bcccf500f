package com.renvorix.android.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.bogdwellers.android.loader.HandlerDispatcher;
import com.bogdwellers.android.loader.ThreadedLoader;
import com.bogdwellers.android.social.entity.ImageVersions;
import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.widget.ImageMatrixTouchHandler;
import com.bogdwellers.cache.store.Store;
import com.bogdwellers.cache.store.StoreListener;
import com.renvorix.android.LayoutIds;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.ViewIds;

import java.net.URL;

/**
 * Shows the largest version of the image given as "image", loaded through the bitmap store; it can
 * be dragged, pinched and rotated.
 */
public class UImageActivity extends UpNavigationActivity implements StoreListener<URL, Bitmap> {

	private ThreadedLoader bitmapStore;
	private HandlerDispatcher bitmapListener;
	private ImageView imageView;
	private URL imageUrl;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( LayoutIds.activity_image );

		imageView = (ImageView)findViewById( ViewIds.image );
		imageView.setOnTouchListener( new ImageMatrixTouchHandler() );
		UImage image = getIntent().getParcelableExtra( "image" );
		imageUrl = ImageVersions.parseUrl( ImageVersions.getBestVersion( image ) );
		bitmapStore = (ThreadedLoader)( (RenvorixApp)getApplication() ).getCached( "BitmapStore" );
		bitmapListener = new HandlerDispatcher( this );
	}

	@Override
	protected void onResume() {
		super.onResume();

		bitmapStore.setListener( bitmapListener );
		// A cached bitmap shows at once; otherwise it arrives through onGet.
		Bitmap bitmap = (Bitmap)bitmapStore.get( imageUrl );
		if( bitmap != null ) {
			imageView.setImageBitmap( bitmap );
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		bitmapStore.setListener( null );
		bitmapStore.clearPending();
	}

	@Override
	public void onGet( Store store, URL key, Bitmap bitmap ) {
		if( bitmap != null && key.equals( imageUrl ) ) {
			imageView.setImageBitmap( bitmap );
		}
	}

	@Override
	public void onPut( Store store, URL key, Bitmap value, Bitmap old ) {
	}

	@Override
	public void onContains( Store store, boolean contains, URL key ) {
	}

	@Override
	public void onRemove( Store store, URL key, Bitmap value ) {
	}
}
