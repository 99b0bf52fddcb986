/*
 * Checks how many spies GameHelper assigns for player counts at each end of every band, from four
 * players up to sixteen.
 */
package bratania.hayden.com.bratania.helpers;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GameHelperTest {

    @Test
    public void spiesGrowFromOneToFiveWithThePlayerCount() {
        Context context = RuntimeEnvironment.getApplication();
        // Each pair holds a player count and its expected spy count. The pairs sit at both ends of
        // each band, for example 8 gives 2 spies and 9 gives 3.
        int[][] playersAndSpies = {{4, 1}, {5, 2}, {8, 2}, {9, 3}, {12, 3}, {13, 4}, {15, 4}, {16, 5}};
        for (int[] row : playersAndSpies) {
            GameHelper.getInstance().setNumOfPlayer(context, row[0]);
            assertEquals("players: " + row[0], row[1], GameHelper.getInstance().getNumOfSpy(context));
        }
    }
}
