/*
 * Stand-in for the ad SDK's interstitial. The ad service is not rebuilt here: this keeps only the
 * members that Bullets calls so the screen runs, and shows no ad.
 */
package com.millennialmedia.android;

import android.content.Context;

public class MMInterstitial {
    private String apid;
    private boolean fetched;

    public MMInterstitial(Context context) {
    }

    public void setApid(String apid) {
        this.apid = apid;
    }

    public void fetch() {
        // Unlike the real SDK, fetch loads nothing; it only records whether an apid was set.
        fetched = apid != null;
    }

    /** True when an ad was fetched for the apid. */
    public boolean display() {
        return fetched;
    }
}
