/*
 * Inflates the game screen's description view and reads the font family that Robolectric records
 * for its typeface. The check runs once under the default locale and again under Hong Kong
 * Chinese.
 */
package bratania.hayden.com.bratania;

import android.view.LayoutInflater;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RawStyleTextViewTest {

    private static String fontOfGameDescription() {
        TextView description = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.activity_game, null).findViewById(R.id.description);
        // The shadow typeface reports the asset path it was created from.
        return shadowOf(description.getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void chineseLocalesGetTheChineseFontAndOthersTheLatinOne() {
        assertEquals("fonts/Capsmall.ttf", fontOfGameDescription());

        // The new qualifiers apply to later inflation, so the second inflate sees the zh-rHK
        // locale.
        RuntimeEnvironment.setQualifiers("zh-rHK");
        assertEquals("fonts/jianshuihei.ttf", fontOfGameDescription());
    }
}
