// Stand-in for the ad service's listener (no ad service here): told when a shown ad closes.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
