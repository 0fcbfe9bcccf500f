package com.renvorix.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bogdwellers.android.loader.ThreadedLoader;
import com.bogdwellers.android.social.entity.ImageVersions;
import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.social.entity.ULink;
import com.bogdwellers.android.social.entity.ULinkFuture;
import com.bogdwellers.android.social.entity.UMessage;
import com.bogdwellers.android.social.twitter.entity.Tweet;
import com.bogdwellers.android.widget.JustifiedRowAdapter;
import com.bogdwellers.android.widget.RowItem;
import com.bogdwellers.http.cache.MimeType;
import com.bogdwellers.cache.store.AsyncStore;
import com.bogdwellers.cache.store.HitCounter;
import com.bogdwellers.cache.store.HttpUrlStore;
import com.bogdwellers.cache.store.Store;
import com.bogdwellers.cache.store.StoreListener;
import com.bogdwellers.cache.store.UrlStore;
import com.renvorix.android.AnimIds;
import com.renvorix.android.ColorResources;
import com.renvorix.android.DrawableIds;

import java.net.URL;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

/**
 * Lays out one image per message in justified rows and loads the bitmaps through the
 * ThreadedLoader; it also listens for finished loads so that rows can be refreshed.
 */
public class UMessageCollageAdapter extends JustifiedRowAdapter<UMessage>
    implements View.OnClickListener, StoreListener<URL, Bitmap> {

  private ThreadedLoader imageSource;
  private HitCounter hitCounter;
  private UImage.Quality quality;
  /**
   * Holds the CollageItems created since the last prepareImages call; an item is removed once its
   * bitmap has been bound.
   */
  private Queue pendingItems;
  /**
   * Holds messages whose bitmaps are still being fetched; only these get the fade-in when their
   * bitmap arrives.
   */
  private Set loadingMessages;
  /**
   * Holds messages that have already faded in, so that later rebinds show the bitmap without
   * animating again.
   */
  private Set fadedMessages;

  /**
   * Creates the new adapter containing the given {@link UMessage} series
   * laid out in the justified form with the given row width and height
   * using the given {@link ThreadedLoader}.
   * 
   * @param context the Context
   * @param series the series of {@link UMessage}s to be displayed
   * @param rowWidth the width of a row
   * @param rowHeight the height of a row
   * @param imageSource the {@link ThreadedLoader} to get the {@link UImage} bitmaps
   */
  public UMessageCollageAdapter(Context context, List series, int rowWidth, int rowHeight,
      ThreadedLoader imageSource) {
    super(context, series, rowWidth, rowHeight);
    this.imageSource = imageSource;
    // The threshold of 2 lets a URL be fetched twice before it counts as exceeded; after that it
    // shows the unavailable image.
    this.hitCounter = new HitCounter(imageSource.getTertiary(), 2);
    // Versions are chosen against a square of the row height, because row items are scaled to that
    // height.
    this.quality = new UImage.Quality(rowHeight, rowHeight, false);
    this.pendingItems = new LinkedList();
    this.loadingMessages = new HashSet();
    this.fadedMessages = new HashSet();
  }

  /**
   * Returns the number of <code>CollageItem</code>s whose images are pending for
   * download on the given type.
   * 
   * @param type the type of requested images, 1 for the whole chain from memory
   *        on (foreground), any other value for the network tier only (background)
   * @return the number of pending downloads on the given type
   */
  public int countPendingImages(int type) {
    // A maxImages of 0 is never read, so this schedules the pending loads as well as counting
    // them, and it empties the queue.
    return prepareImages(type, 0);
  }

  /**
   * Prepares and schedules the pending collage images of the given type for
   * download using {@link ThreadedLoader#getFromStore(Object, Store)} for each and
   * returns the count of the scheduled downloads.
   * 
   * @param type the type of loadable images, 1 for the whole chain from memory
   *        on (foreground), any other value for the network tier only (background)
   * @param maxImages not used
   * @return the number of scheduled images
   */
  public int prepareImages(int type, int maxImages) {
    int numLoading = 0;
    Store resourceStore = ((type == 1) ?
        imageSource.getPrimary() : imageSource.getTertiary());
    Store cacheStore = imageSource.getPrimary();
    // The queue is drained whether or not an item is scheduled, so an item that is skipped is not
    // retried here; a later bind of it can request it again.
    while (!pendingItems.isEmpty()) {
      CollageItem item = (CollageItem)pendingItems.poll();
      URL imageUrl = ImageVersions.parseUrl(item.imageVersion);
      UMessage data = (UMessage)item.data;
      // An item whose version gives no URL is dropped without counting.
      if (imageUrl != null) try {
        if (!hitCounter.isExceeded(imageUrl) && !imageSource.contains(imageUrl)
            && imageSource.getFromStore(imageUrl, resourceStore) == null) {
          // Only a bitmap missing from the cache will fade in later; a cached one simply appears.
          if (!cacheStore.containsKey(imageUrl)) {
            if (!fadedMessages.contains(data)) loadingMessages.add(data);
          }
          numLoading++;
        }
      } catch (IllegalArgumentException iae) {
        iae.printStackTrace();
      }
    }
    return numLoading;
  }

  /**
   * Chooses the image version closest to the current quality settings.
   * 
   * @param image the image to choose its version
   * 
   * @return the version closest to the {@link UImage.Quality} 
   */
  public UImage.Version chooseVersion(UImage image) {
    // The last argument, 0, is passed through as given; what it means is decided inside
    // ImageVersions.
    return ImageVersions.closestVersionDirected(image.getVersions(), quality, 0);
  }

  @Override
  public RowItem createRowItem(UMessage data, int pos) {
    // Only the first link is used, so every message given to this adapter needs at least one link,
    // and it must be an image or a future that resolves to one.
    ULink link = data.getLinks()[0];
    UImage image;
    if (link instanceof ULinkFuture) {
      ULinkFuture future = (ULinkFuture)link;
      image = (UImage)future.getNext();
    } else {
      image = (UImage)link;
    }
    float aspectRatio = 1.0f;
    try {
      Tweet.Entities.Media mediaSource = (Tweet.Entities.Media) image.getSource();
      // This is width over height, taken from the medium size, and it becomes the item's row
      // weight. For example, 1200x400 gives 3.0, and 100x1000 gives 0.1, which is clamped up to
      // 1/3.
      aspectRatio = (float) mediaSource.sizes.medium.w / mediaSource.sizes.medium.h;
      aspectRatio = Math.max(1/3f, Math.min(3f, aspectRatio));
    } catch (ClassCastException cce) {
    } catch (NullPointerException npe) {
    }
    CollageItem item = new CollageItem();
    item.imageVersion = chooseVersion(image);
    item.weight = aspectRatio;
    // The item is queued so that the next prepareImages call can schedule its download.
    pendingItems.offer(item);
    return item;
  }

  @Override
  public View createView() {
    Context context = getContext();
    ImageView view = new ImageView(context);
    view.setBackgroundColor(context.getResources().getColor(ColorResources.light_front));
    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
    view.setOnClickListener(this);
    return view;
  }

  @Override
  public View bindRowView(RowItem item, View view, int position) {
    CollageItem rowItem = (CollageItem)item;
    ImageView imageView = (ImageView)view;
    UMessage message = (UMessage)rowItem.data;
    Bitmap bitmap = null;
    URL imageURL = ImageVersions.parseUrl(rowItem.imageVersion);
    bitmap = (Bitmap) imageSource.getPrimary().get(imageURL);
    if (bitmap == null) {
      // A URL that has failed too often, or no URL at all, shows the placeholder instead of being
      // requested again.
      if (imageURL == null || hitCounter.isExceeded(imageURL)) {
        imageView.setImageResource(DrawableIds.image_unavailable);
      } else if (imageSource.contains(imageURL)) {
        // A load is already underway, so the view is blanked; onGet will trigger a rebind.
        imageView.setImageBitmap(null);
      } else {
        MimeType mimeType = imageSource.getMimeType(imageURL);
        // Video media is only logged and nothing is requested, so the view keeps whatever it
        // showed before.
        if (mimeType != null && mimeType.getType().equals("video")) {
          Log.d("UMessageCollageAdapter", String.valueOf(mimeType));
        } else {
          if (!fadedMessages.contains(message)) loadingMessages.add(message);
          bitmap = (Bitmap) imageSource.get(imageURL);
          imageView.setAnimation(null);
          imageView.setImageBitmap(null);
        }
      }
    }
    if (bitmap != null) {
      // Once it is bound, the item no longer needs loading, so prepareImages will not schedule it.
      pendingItems.remove(rowItem);
      // The fade-in runs only on the first bind after a load; moving the message to fadedMessages
      // stops it repeating.
      if (loadingMessages.remove(message)) {
        fadedMessages.add(message);
        imageView.startAnimation(AnimationUtils.loadAnimation(getContext(), AnimIds.fade_in));
      }
      imageView.setImageBitmap(bitmap);
    }
    return view;
  }

  @Override
  public void recycleView(View view) {
    ImageView imageView = (ImageView)view;
    // Releases the bitmap from a recycled view so it does not show briefly under a new item.
    imageView.setImageResource(0);
  }

  @Override
  public void clear() {
    super.clear();
    hitCounter.clear();
    loadingMessages.clear();
    fadedMessages.clear();
    pendingItems.clear();
  }

  @Override
  public void onGet(Store source, URL url, Bitmap bitmap) {
    Integer code = null;
    try {
      // The HTTP code is only available when the store is wrapped this way; for any other store
      // the code stays null.
      code = ((HttpUrlStore)((UrlStore)((AsyncStore)source).getStore()).storeFor(url)).responseCodeOf(url);
    } catch (ClassCastException cce) {}
    if (bitmap != null) {
      notifyDataSetChanged();
    }
    if (url != null) {
      // A URL that finally succeeded has its failure count reset, so it is no longer treated as
      // exceeded.
      if (bitmap != null) if (hitCounter.isExceeded(url)) {
        hitCounter.removeCount(url);
      }
      // 304: the image has not been modified
      if (code != null && code == 304) {
        // The response was not modified, so the cached bitmap stays valid. The count is reset and
        // the rows are redrawn, and hit counting is skipped.
        hitCounter.removeCount(url);
        notifyDataSetChanged();
        return;
      }
    }
    hitCounter.onGet(source, url, bitmap);
  }

  @Override
  public void onRemove(Store source, URL url, Bitmap value) {}

  @Override
  public void onPut(Store source, URL url, Bitmap value, Bitmap old) {}

  @Override
  public void onContains(Store source, boolean contains, URL url) {}
}
