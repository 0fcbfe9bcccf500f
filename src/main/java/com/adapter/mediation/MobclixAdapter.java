/*
 * Builds a Mobclix ad view inside this layout, based on the creative's width and height, and loads
 * an ad into it. loadAd matches the creative size to a code through AdSizeLookupMobclix and picks
 * a view factory by that code. It then registers a MobclixListenerAdapter that points back to this
 * adapter, sizes the view in device pixels, adds it centered and requests an ad. The view and
 * listener stay in fields and are exposed through package-level getters.
 */
package com.adapter.mediation;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.adapter.core.AdCreativeListener;
import com.adapter.core.BaseAdView;
import com.adapter.core.data.config.AdData;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;

/**
 * 根据广告尺寸创建并加载 Mobclix 广告视图。
 */
public final class MobclixAdapter extends BaseAdView
{

    private static final String TAG = MobclixAdapter.class.getSimpleName();
    
    public MobclixAdapter(Context context, AdData adData, AdCreative adCreative, AdCreativeListener adListener, Bundle data)
    {
        super(context, adData, adCreative, adListener);
        setFocusable(true);
    }

    @Override
    public void loadAd()
    {
       
        // The creative size acts as an upper bound, and the first code in lookup order that fits
        // wins. For example, 320x50 gives code 1, while 310x100 fits nothing and only logs an
        // error.
        int adSizeCode = AdSizeLookupMobclix.matchAdSize(new Point(getAdCreative().getWidth(), getAdCreative().getHeight()));
        if (-1 == adSizeCode)
        {
            AdLog.log(Log.ERROR, TAG, "Could not find Mobclix AdSize that matches {width = " + getAdCreative().getWidth() + ", height "
                + getAdCreative().getHeight() + "}");
        }
        else
        {
            // A null view is possible for any code that has no entry in the factory table.
            adView = createAdView(getContext(), adSizeCode);
            if (null == adView)
            {
                AdLog.log(Log.ERROR, TAG, "Could not create Mobclix view that matches {width = " + getAdCreative().getWidth() + ", height "
                    + getAdCreative().getHeight() + "}");
            }
            else
            {
                // The listener holds this adapter and is stored so that getAdListener can return
                // it.
                adListener = new MobclixListenerAdapter(this);
                adView.addMobclixAdViewListener(adListener);

                // These defaults apply only if getSizeByCode returns null for the matched code.
                int width = 320;
                int height = 50;
                Point size = AdSizeLookupMobclix.getSizeByCode(adSizeCode);
                if (null != size)
                {
                    width = size.x;
                    height = size.y;
                }

                AdLog.log(Log.DEBUG, TAG, "Determined Mobclix AdSize as " + width + "x" + height);

                DisplayMetrics metrics = getResources().getDisplayMetrics();
                float density = metrics.density;
                // Converts dp to pixels, and the +0.5 rounds to nearest before the int cast
                // truncates. At density 1.5, 320x50 becomes 480.5 and 75.5, which truncate to
                // 480x75.
                LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams((int)(width * density + 0.5F), (int)(height * density + 0.5F));
                adView.setLayoutParams(layout);
                setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                addView(adView);
                adView.setRefreshTime(-1L);
                adView.getAd();
            }
        }
    }

    /*********
     * 
     * 以下为内部方法
     * 
     *********/
    private static SparseArray createViewFactories()
    {
        // Keys match the codes in AdSizeLookupMobclix: 1 builds the Banner XL view and 2 builds
        // the IAB rectangle view.
        SparseArray map = new SparseArray();
        map.put(1, new MobclixBannerXlViewFactory());
        map.put(2, new MobclixRectangleViewFactory());
        return map;
    }

    private static MobclixAdView createAdView(Context context, int adSizeCode)
    {
        // An unknown code returns null instead of throwing.
        MobclixViewFactory viewFactory = (MobclixViewFactory)viewFactories.get(adSizeCode);
        return viewFactory == null ? null : viewFactory.createView(context);
    }

    /**
     * The table is static, so every adapter instance shares the same factories.
     */
    private static final SparseArray viewFactories = createViewFactories();

    /**
     * Stays null until loadAd has matched a size and created a view; getAdListener below follows
     * the same rule.
     */
    MobclixAdView getAdView()
    {
        return adView;
    }

    MobclixAdViewListener getAdListener()
    {
        return adListener;
    }

    private MobclixAdView adView;
    private MobclixAdViewListener adListener;
}
