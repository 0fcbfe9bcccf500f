/*
 * Lets MobclixAdapter build the right Mobclix view for each size code.
 */
package com.adapter.mediation;

import android.content.Context;

import com.mobclix.android.sdk.MobclixAdView;

interface MobclixViewFactory
{

    MobclixAdView createView(Context context);
}
