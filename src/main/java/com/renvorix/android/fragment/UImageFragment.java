package com.renvorix.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bogdwellers.android.loader.ThreadedLoader;
import com.bogdwellers.android.services.StoreApplication;
import com.bogdwellers.android.social.entity.ImageVersions;
import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.widget.ImageMatrixTouchHandler;
import com.bogdwellers.cache.store.Store;
import com.bogdwellers.cache.store.StoreListener;
import com.bogdwellers.http.cache.MimeType;
import com.renvorix.android.ContextHandler;
import com.renvorix.android.DrawableIds;
import com.renvorix.android.FragmentListener;
import com.renvorix.android.StringIds;
import com.renvorix.android.ValidityCheck;

import java.net.URL;

/**
 * Shows one linked image at screen size, zoomable; a GIF plays animated once downloaded, when the
 * preference allows. Loading until the image is shown or has failed.
 */
public class UImageFragment extends Fragment implements StoreListener, ValidityCheck,
		ContextHandler {
	/**
	 * Decoded GIFs by URL, so paging back to one does not download it again.
	 */
	static final LruCache gifCache = new LruCache(4);

	private UImage image;
	private URL imageUrl;
	private ThreadedLoader bitmapStore;
	private Bitmap bitmap;
	private boolean failed;

	ImageView imageView;
	boolean downloading;

	public void setImage(UImage image) {
		this.image = image;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * Tells the host that the loading state changed, so its progress indicator follows.
	 */
	void updateLoadingState() {
		if (getActivity() instanceof FragmentListener)
			((FragmentListener) getActivity()).onFragmentAttached(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
			image = (UImage) savedInstanceState.getParcelable("image");
		bitmapStore = (ThreadedLoader) ((StoreApplication) getActivity().getApplication())
				.getCached("BitmapStore");
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		imageUrl = ImageVersions.parseUrl(ImageVersions.closestVersionDirected(image.getVersions(),
				new UImage.Quality(metrics.widthPixels, metrics.heightPixels, false), 2));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		imageView = new ImageView(inflater.getContext());
		imageView.setOnTouchListener(new ImageMatrixTouchHandler());

		bitmap = (Bitmap) bitmapStore.get(imageUrl);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			loadGif();
		}
		updateLoadingState();
		return imageView;
	}

	/**
	 * Once the picture is loaded, its type tells a GIF, which then plays animated when the
	 * preference allows.
	 */
	private void loadGif() {
		MimeType type = bitmapStore.getMimeType(imageUrl);
		if (downloading || imageView.getDrawable() instanceof AnimationDrawable || type == null
				|| !"gif".equals(type.getSubtype())
				|| !PreferenceManager.getDefaultSharedPreferences(imageView.getContext()).getBoolean(
						imageView.getResources().getString(StringIds.pref_enable_animated_gif), true))
			return;
		AnimationDrawable gif = (AnimationDrawable) gifCache.get(imageUrl);
		if (gif != null)
			imageView.setImageDrawable(gif);
		else {
			downloading = true;
			new GifDownloadTask(this).execute(new URL[] { imageUrl });
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("image", image);
	}

	@Override
	public void onGet(Store source, Object key, Object value) {
		if (!key.equals(imageUrl))
			return;
		// As for the avatar in MessageFragment: a null value from the network store means the
		// image could not be found. A GIF already playing keeps its place.
		if (value != null) {
			bitmap = (Bitmap) value;
			if (imageView != null && !(imageView.getDrawable() instanceof AnimationDrawable)) {
				imageView.setImageBitmap(bitmap);
				loadGif();
			}
		} else if (source == bitmapStore.getTertiary()) {
			failed = true;
			if (imageView != null)
				imageView.setImageResource(DrawableIds.image_unavailable);
		}
		updateLoadingState();
	}

	@Override
	public void onPut(Store source, Object key, Object value, Object old) {
	}

	@Override
	public void onContains(Store source, boolean contains, Object key) {
	}

	@Override
	public void onRemove(Store source, Object key, Object value) {
	}

	@Override
	public boolean isLoading() {
		return downloading || (bitmap == null && !failed);
	}

	@Override
	public void handle(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, image.getUrl());
		context.startActivity(intent);
	}
}
