/*
 * A text view that sets its typeface from a bundled asset font when it is built. A
 * Chinese-language locale gets one font file, and any other locale, or a null locale, gets the
 * other.
 */
package bratania.hayden.com.bratania.Components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class RawStyleTextView extends TextView {
    public RawStyleTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        Locale locale = context.getResources().getConfiguration().locale;
        // Only the language code is compared, so every Chinese region variant takes the first
        // branch.
        if (locale != null && Locale.CHINESE.getLanguage().equals(locale.getLanguage())) {
            this.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/jianshuihei.ttf"));
        } else {
            this.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Capsmall.ttf"));
        }

    }
}
