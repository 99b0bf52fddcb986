// Stand-in for the AdMob ad listener (an ad service, not rebuilt here): only the close event.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
