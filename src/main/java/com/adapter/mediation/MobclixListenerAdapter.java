/*
 * Implements the Mobclix ad view listener and keeps a reference to the MobclixAdapter that created
 * it.
 */
package com.adapter.mediation;

import com.mobclix.android.sdk.MobclixAdViewListener;

final class MobclixListenerAdapter implements MobclixAdViewListener
{
    MobclixListenerAdapter(MobclixAdapter adapter)
    {
        this.adapter = adapter; 
    }

    final MobclixAdapter adapter;
}
