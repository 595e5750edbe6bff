/*
 * Stand-in for the AdMob express ads adapter library, which is not served here.
 */
package com.clockbyte.admobadapter.expressads;

import android.support.v7.widget.RecyclerView;

import com.google.android.gms.ads.NativeExpressAdView;

public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {

    public NativeExpressAdViewHolder(NativeExpressAdView adView) {
        super(adView);
    }

    public NativeExpressAdView getAdView() {
        return (NativeExpressAdView) itemView;
    }
}
