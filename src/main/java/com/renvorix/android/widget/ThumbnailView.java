package com.renvorix.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bogdwellers.android.loader.ThreadedLoader;
import com.bogdwellers.android.services.StoreApplication;
import com.bogdwellers.android.social.entity.ImageVersions;
import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.social.entity.ULink;
import com.bogdwellers.android.social.entity.ULinkFuture;
import com.renvorix.android.LayoutIds;

import java.net.URL;

/**
 * Horizontal strip of image thumbnails, one per link, built from bitmaps already held in the
 * shared store. The selected thumbnail is drawn with a stronger alpha than the others.
 */
public class ThumbnailView extends LinearLayout {

    private ThreadedLoader bitmapStore;

    // store
    private ULink[] links;

    // config
    private int selectedPosition;
    private int thumbnailLayoutResId;
    private int imageViewId;
    private int selectedAlpha;
    private int notSelectedAlpha;

    public ThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // configure attributes
        thumbnailLayoutResId = LayoutIds.thumbnail;
        // An id of 0 means the inflated thumbnail view is itself the ImageView.
        imageViewId = 0;
        selectedAlpha = 255;
        // Alpha uses the 0 to 255 range, so the default draws unselected thumbnails at about a
        // fifth of full opacity.
        notSelectedAlpha = 48;

        // load bitmap store
        bitmapStore = (ThreadedLoader) ((StoreApplication) context.getApplicationContext())
                .getCached("BitmapStore");
    }

    /**
     * Sets the links whose images are shown as thumbnails.
     * @param links The links.
     */
    public void setLinks(ULink[] links) {
        this.links = links;
    }

    /**
     * Sets the resource id of the layout to use for each thumbnail.
     * @param resId The resource id of a layout resource in the application.
     */
    public void setThumbnailLayoutResId(int resId) {
        this.thumbnailLayoutResId = resId;
    }

    /**
     * Sets the id of the ImageView in the thumbnail layout that displays the image.
     * @see ThumbnailView#setThumbnailLayoutResId(int)
     * @param imageViewId The id of the ImageView.
     */
    public void setImageViewId(int imageViewId) {
        this.imageViewId = imageViewId;
    }

    /**
     * Sets the position of the currently selected thumbnail.
     * @param position The new position.
     */
    public void setSelectedPosition(int position) {
        // Before loadThumbnails runs, the position is only stored; it is applied when the
        // thumbnails are built.
        this.selectedPosition = position;

        // thumbnails have been created, update alpha for selected views
        if (getChildCount() != 0) {
            updateSelectionAlpha();
        }
    }

    /**
     * Sets the alpha for the ImageView when it is selected. If the imageViewId is set, this alpha
     * value is applied to the ImageView contained inside the thumbnail, otherwise it is applied to
     * the whole thumbnail.
     * @param alpha The alpha.
     */
    public void setSelectedAlpha(int alpha) {
        this.selectedAlpha = alpha;
    }

    /**
     * Sets the alpha for the ImageView when it is not selected. If the imageViewId is set, this
     * alpha value is applied to the ImageView contained inside the thumbnail, otherwise it is
     * applied to the whole thumbnail.
     * @param alpha The alpha.
     */
    public void setNotSelectedAlpha(int alpha) {
        this.notSelectedAlpha = alpha;
    }

    /**
     * Loads the thumbnails of the links into the view.
     */
    public void loadThumbnails() {
        if (links == null) {
            throw new IllegalStateException("You must set the links first using setLinks()");
        }

        // Each load rebuilds every child, so children always match links by index.
        removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Requests the stored version closest to 96x72.
        final UImage.Quality quality = new UImage.Quality(96, 72, false);
        for (int i = 0, size = links.length; i < size; i++) {
            ULink link = links[i];
            UImage img;
            if (link instanceof ULinkFuture) {
                // A future link stands in for its next item, which is expected to be a UImage;
                // other link types must be images, or the cast fails.
                img = (UImage) ((ULinkFuture) link).getNext();
            } else {
                img = (UImage) link;
            }

            View view = inflater.inflate(thumbnailLayoutResId, null, false);
            ImageView imgView = findThumbnailImageView(view);

            URL url = ImageVersions.parseUrl(ImageVersions.closestVersion(img.getVersions(), quality));
            BitmapDrawable drawable;
            // Only bitmaps already in the store are shown; a thumbnail with no cached bitmap stays
            // without an image and nothing is fetched here.
            Bitmap bitmap = (Bitmap) bitmapStore.get(url);
            if (bitmap != null) {
                drawable = new BitmapDrawable(inflater.getContext().getResources(), bitmap);
                drawable.setAlpha(i == selectedPosition ? selectedAlpha : notSelectedAlpha);
                imgView.setImageDrawable(drawable);
            }
            addView(view);
        }
    }

    /**
     * Applies the selected and not selected alpha to the children.
     */
    private void updateSelectionAlpha() {
        for (int i = 0, size = getChildCount(); i < size; i++) {
            View view = getChildAt(i);
            ImageView imgView = findThumbnailImageView(view);
            final Drawable drawable = imgView.getDrawable();
            if (drawable != null) {
                drawable.setAlpha(i == selectedPosition ? selectedAlpha : notSelectedAlpha);
                // Changing a drawable's alpha does not trigger a redraw by itself, so each view is
                // invalidated.
                imgView.invalidate();
            }
        }
    }

    /**
     * Finds the image view of a thumbnail to set the image source and alpha on.
     * @param view The thumbnail view.
     * @return The image view.
     */
    private ImageView findThumbnailImageView(View view) {
        // With an id set, the thumbnail layout must contain an ImageView with that id, or the view
        // found is null.
        return (ImageView) (imageViewId == 0 ? view : view.findViewById(imageViewId));
    }
}
