package bratania.hayden.com.bratania.helpers;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AssetHelper {

    private static final String TAG = AssetHelper.class.getSimpleName();

    /**
     * Read all lines from a text file to a list
     * @param context application context
     * @param filename the text file in the asset folder.
     * @return the lines read from the file
     */
    public static List<String> getAllLinesFromTextFile(Context context, String filename) {
        // Lines are decoded as UTF-8, without their line terminators. If the file cannot be
        // opened, the result is an empty list. If reading fails partway, it holds the lines read
        // so far.
        List<String> allTextList = new ArrayList<>();
        try (InputStream fileIn = context.getAssets().open(filename);
             BufferedReader in = new BufferedReader(new InputStreamReader(fileIn, "UTF-8"))) {
            String str;
            while ((str = in.readLine()) != null) {
                allTextList.add(str);
            }

        } catch (IOException ioe) {
            Log.e(TAG, "cannot read file: " + ioe.toString());
        }

        return allTextList;
    }
}
