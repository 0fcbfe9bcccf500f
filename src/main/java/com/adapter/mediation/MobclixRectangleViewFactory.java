/*
 * Creates the Mobclix IAB rectangle ad view that MobclixAdapter uses for size code 2.
 */
package com.adapter.mediation;

import android.app.Activity;
import android.content.Context;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixIABRectangleMAdView;

final class MobclixRectangleViewFactory implements MobclixViewFactory
{

    @Override
    public MobclixAdView createView(Context context)
    {
        // As with the Banner XL factory, a context that is not an Activity fails this cast with
        // ClassCastException.
        return new MobclixIABRectangleMAdView((Activity)context);
    }

    MobclixRectangleViewFactory()
    {
    }
}
