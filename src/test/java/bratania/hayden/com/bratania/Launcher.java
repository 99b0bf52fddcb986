/*
 * Test helpers that drive the app through its real screens. launch starts whatever activity the
 * manifest marks as the launcher, start fills in the start screen and builds GameActivity from the
 * intent that the start tap sent, and the remaining helpers tap grid slots and dialog buttons.
 * start reads that intent right after the click, so the tap must start GameActivity before the
 * click returns. firstSlotOf and nameAll read the GameHelper singleton and treat list index and
 * grid slot as the same position.
 */
package bratania.hayden.com.bratania;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import bratania.hayden.com.bratania.dataObjects.GamePlayer;
import bratania.hayden.com.bratania.helpers.GameHelper;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a player does, from the launcher on. */
final class Launcher {

    /**
     * The class holds only static helpers, so it is never instantiated.
     */
    private Launcher() {
    }

    /** Starts the manifest's launcher activity, as Android does. */
    static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // The package manager resolves the manifest's MAIN/LAUNCHER activity, so the tests follow
        // any change to which activity that is.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Fills in the start screen, taps start and opens the screen that it starts. */
    static ActivityController<GameActivity> start(Activity splash, String count, int versionButton) {
        ((EditText) splash.findViewById(R.id.player_number_input)).setText(count);
        ((RadioButton) splash.findViewById(versionButton)).performClick();
        // If no game is running, SplashActivity stores the count and the version and then opens
        // GameActivity.
        splash.findViewById(R.id.btn_start).performClick();
        // GameActivity is built with the same intent the start screen sent and brought up to
        // resumed.
        return Robolectric.buildActivity(GameActivity.class, shadowOf(splash).getNextStartedActivity())
                .setup();
    }

    static GameActivity newGame(int players) throws ClassNotFoundException {
        // Every new game uses the international word list.
        return start(launch(), Integer.toString(players), R.id.version_international).get();
    }

    static Dialog tapSlot(GameActivity game, int position) {
        ((GridView) game.findViewById(R.id.player_gv)).performItemClick(null, position, 0);
        return ShadowDialog.getLatestDialog();
    }

    static void enterName(Dialog inputDialog, String name) {
        ((EditText) inputDialog.findViewById(R.id.player_name_input)).setText(name);
        inputDialog.findViewById(R.id.btn_player_input_ok).performClick();
    }

    /** Names each unnamed player "P0", "P1", ... by slot, each seeing the word on the way. */
    static void nameAll(GameActivity game) {
        // The loop runs over the grid adapter's count, which is one slot per player.
        int count = ((GridView) game.findViewById(R.id.player_gv)).getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            // Slots for which isPlayerValidAt is already true are skipped, so a name entered
            // earlier, such as "Ann", is kept.
            if (!GameHelper.getInstance().isPlayerValidAt(i)) {
                enterName(tapSlot(game, i), "P" + i);
            }
        }
    }

    static int firstSlotOf(GamePlayer.TYPE type) {
        List<GamePlayer> players = GameHelper.getInstance().getGamePlayerList(RuntimeEnvironment.getApplication());
        for (int i = 0; i < players.size(); i++) {
            // Dead players are skipped, so calling this again after a kill finds the next live
            // player of that type.
            if (players.get(i).getPlayerType() == type && players.get(i).isAlive()) {
                return i;
            }
        }
        // Throwing an AssertionError makes JUnit report a failure rather than a test error.
        throw new AssertionError("no alive " + type);
    }

    static List<String> wordLines(String asset) throws IOException {
        // The path is relative to the working directory, so the word lists are read from the
        // source assets instead of from the packaged app.
        return Files.readAllLines(Paths.get("src/main/assets", asset), StandardCharsets.UTF_8);
    }
}
