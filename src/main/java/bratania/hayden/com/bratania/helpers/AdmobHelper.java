/*
 * Wraps one banner ad and one interstitial ad for a screen. loadAdMob must run before
 * showInterstitial or onResume, because both read the interstitial that it creates. Each time the
 * interstitial closes, the next one is requested and the close is passed on to the context if that
 * context implements the listener.
 */
package bratania.hayden.com.bratania.helpers;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import bratania.hayden.com.bratania.R;

public class AdmobHelper {

    public interface AdmobHelperListener {
        void onAdClosed();
    }

    private AdView adView;
    private Context context;
    private InterstitialAd mInterstitialAd;

    private AdmobHelperListener admobHelperListener;

    public AdmobHelper(AdView adView, Context context) {
        this.adView = adView;
        this.context = context;
        // The context acts as the listener only when it implements the interface. Otherwise closes
        // are handled here and not forwarded.
        if (context instanceof AdmobHelperListener) {
            this.admobHelperListener = (AdmobHelperListener) context;
        }
    }


    public void loadAdMob() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The interstitial is only set up here. Its first load request comes from onResume, which
        // asks for one whenever none is loaded.
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.admob_main_page_interstitial));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                if (admobHelperListener != null) {
                    admobHelperListener.onAdClosed();
                }
            }
        });
    }

    public boolean showInterstitial() {
        boolean hasShownInterstitial = false;

        // While no ad is loaded this returns false and shows nothing, so the caller can go on at
        // once.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            hasShownInterstitial = true;
        }

        return hasShownInterstitial;
    }

    /**
     * Sends a new request to reload the interstitial ad.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
    }

    public void onPause() {
        if (adView != null) {
            adView.pause();
        }

    }

    public void onResume() {
        if (adView != null) {
            adView.resume();
        }

        if (!mInterstitialAd.isLoaded()) {
            requestNewInterstitial();
        }
    }

    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
    }


}
