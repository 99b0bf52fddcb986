/*
 * Tests the start screen end to end: the player count sets the number of grid slots and spies, the
 * version picks which word file the pair comes from, an empty count sends the player back with a
 * toast, and with no interstitial loaded the start tap opens the game at once.
 */
package bratania.hayden.com.bratania;

import android.app.Activity;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import bratania.hayden.com.bratania.dataObjects.GamePlayer;
import bratania.hayden.com.bratania.helpers.GameHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final GameHelper gameHelper = GameHelper.getInstance();

    /**
     * Each line of the word file is a pair of words separated by a comma. Both orders are accepted
     * because which word of the pair goes to the spies is not fixed. The failure message shows the
     * pair that was drawn.
     */
    private void assertWordsFrom(String asset) throws Exception {
        List<String> lines = Launcher.wordLines(asset);
        String spyWord = gameHelper.getCurrentSpyWord(RuntimeEnvironment.getApplication());
        String plebeianWord = gameHelper.getCurrentPlebeianWord(RuntimeEnvironment.getApplication());
        assertTrue(spyWord + "/" + plebeianWord, lines.contains(spyWord + "," + plebeianWord)
                || lines.contains(plebeianWord + "," + spyWord));
    }

    @Test
    public void sixInternationalPlayersGetSixOpenSlotsAndTwoSpies() throws Exception {
        GameActivity game = Launcher.newGame(6);

        GridView grid = game.findViewById(R.id.player_gv);
        Adapter slots = grid.getAdapter();
        assertEquals(6, slots.getCount());
        for (int i = 0; i < 6; i++) {
            View slot = slots.getView(i, null, grid);
            // Before naming, every slot shows the add sign and hides the name.
            assertEquals(View.VISIBLE, slot.findViewById(R.id.add_sign_tv).getVisibility());
            assertEquals(View.GONE, slot.findViewById(R.id.player_name).getVisibility());
        }
        assertEquals("Spies alive: 2", ((TextView) game.findViewById(R.id.game_spy_number)).getText().toString());
        // Six players give two spies, as in the five-to-eight band of GameHelperTest.
        assertEquals(2, gameHelper.getAllAlivePlayersByType(game, GamePlayer.TYPE.SPY).size());
        assertWordsFrom("game_words.txt");
    }

    @Test
    public void hongKongDrawsChineseWords() throws Exception {
        // Only the words are checked here, so the returned controller is ignored.
        Launcher.start(Launcher.launch(), "5", R.id.version_hongkong);

        assertWordsFrom("zh_game_words.txt");
    }

    @Test
    public void emptyCountToastsAndGoesBackThenAValidCountStarts() throws Exception {
        Activity splash = Launcher.launch();

        // An empty count is stored as 0. The game screen toasts and finishes itself, while the
        // start screen stays open for another try.
        GameActivity invalid = Launcher.start(splash, "", R.id.version_international).get();
        assertTrue(invalid.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Invalid player numbers"));
        assertFalse(splash.isFinishing());

        // The same start screen is reused, and a valid count now starts a game that stays open.
        GameActivity game = Launcher.start(splash, "6", R.id.version_international).get();
        assertFalse(game.isFinishing());
        assertEquals(6, ((GridView) game.findViewById(R.id.player_gv)).getAdapter().getCount());
    }

    @Test
    public void withNoInterstitialLoadedStartOpensTheGameAtOnce() {
        // Created but not yet resumed: AdmobHelper has requested no interstitial.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).create().get();

        splash.findViewById(R.id.btn_start).performClick();

        // The start intent is recorded at once, with no ad shown first.
        assertEquals(GameActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
