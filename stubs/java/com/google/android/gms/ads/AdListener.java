// Stand-in for the mobile ads SDK (no ad network here): the app overrides onAdClosed.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
