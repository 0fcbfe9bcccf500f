/*
 * Turns each message into a map marker whose icon is the message's image, fitted into a 68 by 54
 * area and drawn inside a layered frame. When the image is not yet in the threaded image cache,
 * the marker shows the placeholder and the message is parked under its image URL. A later get
 * callback from the store removes that entry and asks the cluster manager to refresh the item. The
 * untyped overrides only cast and forward to the typed methods.
 */
package com.renvorix.android.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.bogdwellers.android.loader.ThreadedLoader;
import com.bogdwellers.android.cluster.AsyncClusterManager;
import com.bogdwellers.android.social.entity.ImageVersions;
import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.social.entity.UMessage;
import com.bogdwellers.android.social.entity.UPoint;
import com.bogdwellers.android.transform.ImageFit;
import com.bogdwellers.cache.store.Store;
import com.bogdwellers.cache.store.StoreListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.renvorix.android.DrawableIds;
import com.renvorix.android.ViewIds;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MapMarkerAdapter extends AsyncClusterManager implements StoreListener {
  private LayerDrawable frameDrawable;
  private ThreadedLoader imageCache;
  private Resources resources;
  private UImage.Quality quality;
  /**
   * Holds messages whose marker was built without an image, keyed by image URL. Only one message
   * is kept per URL, so a later message with the same URL replaces the earlier one.
   */
  private Map<URL, Object> pendingMessages;
  private Drawable placeholder;

  @Override
  public void onGet(Store store, Object key, Object value) {
    onGet(store, (URL) key, (Bitmap) value);
  }

  @Override
  public void onPut(Store store, Object key, Object value, Object old) {
    onPut(store, (URL) key, (Bitmap) value, (Bitmap) old);
  }

  @Override
  public void onContains(Store store, boolean contains, Object url) {
    onContains(store, contains, (URL) url);
  }

  @Override
  public void onRemove(Store store, Object key, Object value) {
    onRemove(store, (URL) key, (Bitmap) value);
  }

  @Override
  public MarkerOptions createMarkerOptions(Object item) {
    return createMarkerOptions((UMessage) item);
  }

  @Override
  public void onItemRemoved(Object item) {
    onItemRemoved((UMessage) item);
  }

  public MapMarkerAdapter(GoogleMap googleMap, int maxItems, ThreadedLoader imageCache,
      Resources resources) {
    // The pool has a fixed two threads that take tasks from a priority queue, so the ordering of
    // the queued Runnables decides which task runs next.
    super(googleMap, maxItems,
        new ThreadPoolExecutor(2, 2, 250, TimeUnit.MICROSECONDS,
            new PriorityBlockingQueue<Runnable>()), 200,
        400);
    this.imageCache = imageCache;
    this.pendingMessages = new HashMap<URL, Object>(maxItems);
    this.resources = resources;
    // prepare map item frame
    frameDrawable = (LayerDrawable) resources.getDrawable(DrawableIds.map_item);
    // set picture quality
    quality =
        new UImage.Quality(68, 54, true);
    // set bounds and temporary drawable
    Drawable frameLayer = this.frameDrawable.findDrawableByLayerId(ViewIds.frame);
    this.frameDrawable.setBounds(0, 0, frameLayer.getIntrinsicWidth(),
        frameLayer.getIntrinsicHeight());
    // The original image layer is kept as the placeholder before composeMarkerIcon replaces that
    // layer, because afterwards it is the only copy available to put back when an image is
    // missing.
    placeholder = this.frameDrawable.findDrawableByLayerId(ViewIds.image);
  }

  public MarkerOptions createMarkerOptions(UMessage message) {
    UPoint point = message.getPoint();
    LatLng location = new LatLng(point.getLatitude(), point.getLongitude());
    URL normalImageUrl = imageUrlOf(message);
    Bitmap normalBitmap = (Bitmap) imageCache.get(normalImageUrl);
    // A cache miss parks the message so onGet can refresh it once the bitmap arrives. Until then
    // the icon is built with the placeholder.
    if (normalBitmap == null) {
      pendingMessages.put(normalImageUrl, message);
    }
    Bitmap bitmap = composeMarkerIcon(normalBitmap);
    MarkerOptions opt;
    // Any runtime exception while making the descriptor or the options makes this method return
    // null, so callers must accept a null result.
    try {
      BitmapDescriptor markerIcon =
          BitmapDescriptorFactory.fromBitmap(bitmap);
      opt = new MarkerOptions();
      opt.position(location);
      opt.icon(markerIcon);
    } catch (RuntimeException e) {
      opt = null;
    }
    return opt;
  }

  public void onItemRemoved(UMessage message) {
    URL url = imageUrlOf(message);
    imageCache.remove(url);
  }

  private Bitmap composeMarkerIcon(Bitmap imageBitmap) {
    // The frame drawable is a single shared object. Each call swaps its image layer and then draws
    // it, so the layer left in place is the one from the last icon built.
    Bitmap merge =
        Bitmap.createBitmap(frameDrawable.getIntrinsicWidth(),
            frameDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
    // prepare the image layer
    if (imageBitmap != null) {
      // ImageFit picks the source region for a 68 by 54 target, and the matrix maps that region
      // onto the destination with centred scaling. For example, a 136 by 108 region scales by 0.5
      // to fill 68 by 54 exactly.
      RectF src =
          ImageFit.computeFitRect(imageBitmap.getWidth(), imageBitmap.getHeight(),
              68.0F, 54.0F);
      RectF dst =
          new RectF(0.0F, 0.0F, 68.0F, 54.0F);
      Matrix m = new Matrix();
      m.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
      Bitmap resized =
          Bitmap.createBitmap(imageBitmap, (int) src.left, (int) src.top, (int) src.width(),
              (int) src.height(), m, true);
      BitmapDrawable real = new BitmapDrawable(resources, resized);
      // load the bitmap onto the layer
      frameDrawable.setDrawableByLayerId(ViewIds.image, real);
    } else {
      // load the placeholder onto the layer
      frameDrawable.setDrawableByLayerId(ViewIds.image, placeholder);
    }
    frameDrawable.invalidateSelf();
    // draw the drawables onto the merge canvas
    Canvas canvas = new Canvas(merge);
    frameDrawable.draw(canvas);
    return merge;
  }

  public int countMissing() {
    int count = 0;
    // An image counts as missing only when contains is false and get also returns null for its
    // URL.
    for (UMessage message : (List<UMessage>) getAllItems()) {
      URL url = imageUrlOf(message);
      if (!imageCache.contains(url)) {
        Object cachedImg = imageCache.get(url);
        if (cachedImg == null) {
          ++count;
        }
      }
    }
    return count;
  }

  private URL imageUrlOf(UMessage message) {
    // Requires every message to carry a UImage link, and picks the image version closest to the 68
    // by 54 quality.
    UImage image = (UImage) UMessage.getLinkOfType(message, UImage.class);
    return ImageVersions.parseUrl(ImageVersions.closestVersion(image.getVersions(), quality));
  }

  public void onGet(Store store, URL key, Bitmap value) {
    if (value != null) {
      // remove both fetches and clears the parked message, so each pending message is refreshed
      // once when its bitmap arrives.
      Object message = pendingMessages.remove(key);
      if (message != null) {
        refreshItem(message);
      }
    }
  }

  public void onContains(Store store, boolean contains, URL url) {

  }

  public void onPut(Store store, URL key, Bitmap value, Bitmap old) {

  }

  public void onRemove(Store store, URL key, Bitmap value) {

  }

}
