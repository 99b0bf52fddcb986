/*
 * Robolectric tests that play whole rounds of GameActivity through Launcher, as a player would:
 * they tap grid slots, type names into the input dialog, kill from the action dialog, and read the
 * round-result and whole-game dialogs. Every check reads either the shown views or the GameHelper
 * singleton, which holds the players, words and scores. After a kill or a confirmation, idle()
 * must run before the dialog that follows can be read, because that step is queued on the main
 * looper. The last test clears the singleton by reflection and checks that a running game comes
 * back from storage.
 */
package bratania.hayden.com.bratania;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import bratania.hayden.com.bratania.dataObjects.GamePlayer;
import bratania.hayden.com.bratania.helpers.GameHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * The helper is fetched on each call rather than kept in a field, so after the last test
     * clears GameHelper's instance field, the calls that follow read the helper that is in use
     * from then on.
     */
    private static GameHelper gameHelper() {
        return GameHelper.getInstance();
    }

    /**
     * There are two overloads because a Dialog is not a View. Both cast to TextView, so the id
     * must name a TextView or a subclass of one, such as the name EditText read in one test.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * The row is built fresh from the adapter with no convertView, so it reflects the adapter's
     * current data without relying on the ListView having laid out its children.
     */
    private static View row(Dialog dialog, int listId, int position) {
        ListView list = (ListView) dialog.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Runs the tasks queued on the main looper, such as the step after a kill that closes the
     * action dialog or opens the result.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps kill in the player's action dialog and lets the animation end. */
    private static Dialog kill(GameActivity game, int position) {
        // The action dialog is returned so that callers can check what it showed, or whether it
        // closed, after the kill has finished.
        Dialog actionDialog = Launcher.tapSlot(game, position);
        actionDialog.findViewById(R.id.btn_kill).performClick();
        idle();
        return actionDialog;
    }

    /** Six named players; both spies are killed, so the plebeians win the round. */
    private static GameActivity killBothSpiesOfSix() throws ClassNotFoundException {
        // Six players get two spies, which are the five-to-eight band in GameHelperTest.
        GameActivity game = Launcher.newGame(6);
        Launcher.nameAll(game);
        kill(game, Launcher.firstSlotOf(GamePlayer.TYPE.SPY));
        // firstSlotOf skips dead players, so this second call finds the other spy rather than the
        // one just killed.
        kill(game, Launcher.firstSlotOf(GamePlayer.TYPE.SPY));
        return game;
    }

    /**
     * After the button is clicked, the latest dialog is taken to be the AlertDialog the button
     * opened to ask for confirmation, and its positive button is pressed.
     */
    private static void confirm(View button) {
        button.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void slotShowsAddSignThenNameAndScoreThenRoleBannerOnceDead() throws Exception {
        GameActivity game = Launcher.newGame(6);
        Launcher.nameAll(game);
        int spy = Launcher.firstSlotOf(GamePlayer.TYPE.SPY);
        kill(game, spy);

        GridView grid = game.findViewById(R.id.player_gv);
        View dead = grid.getAdapter().getView(spy, null, grid);
        assertEquals(View.GONE, dead.findViewById(R.id.add_sign_tv).getVisibility());
        // nameAll names each slot "P" plus its index.
        assertEquals("P" + spy, text(dead, R.id.player_name));
        // A killed spy loses 20 points from a starting score of 0.
        assertEquals("Score: -20", text(dead, R.id.player_score));
        assertEquals(View.VISIBLE, dead.findViewById(R.id.kill_banner).getVisibility());
        assertEquals("Spy", text(dead, R.id.kill_banner));
        // The kill banner is hidden on a slot whose player is still alive.
        View alive = grid.getAdapter().getView(Launcher.firstSlotOf(GamePlayer.TYPE.PLEBEIAN), null, grid);
        assertEquals(View.GONE, alive.findViewById(R.id.kill_banner).getVisibility());
    }

    @Test
    public void inputDialogShowsOwnWordAndKeepsItOpenForAnEmptyOrTakenName() throws Exception {
        GameActivity game = Launcher.newGame(6);
        int spy = Launcher.firstSlotOf(GamePlayer.TYPE.SPY);
        int plebeian = Launcher.firstSlotOf(GamePlayer.TYPE.PLEBEIAN);

        Dialog spyDialog = Launcher.tapSlot(game, spy);
        assertEquals(gameHelper().getCurrentSpyWord(game), text(spyDialog, R.id.player_word_display));
        // An empty name is rejected with a toast and the dialog stays open.
        Launcher.enterName(spyDialog, "");
        assertEquals("The name is empty or already taken", ShadowToast.getTextOfLatestToast());
        assertTrue(spyDialog.isShowing());
        // The player counts as having viewed the word even though no name has been accepted yet,
        // because opening the dialog is what shows the word.
        assertTrue(gameHelper().getPlayerAt(spy).isHasViewedWord());
        Launcher.enterName(spyDialog, "Ann");
        assertFalse(spyDialog.isShowing());
        assertEquals("Ann", gameHelper().getPlayerAt(spy).getName());

        Dialog plebeianDialog = Launcher.tapSlot(game, plebeian);
        assertEquals(gameHelper().getCurrentPlebeianWord(game), text(plebeianDialog, R.id.player_word_display));
        ShadowToast.reset();
        // "Ann" is already taken by the spy, so this name is rejected.
        Launcher.enterName(plebeianDialog, "Ann");
        assertEquals("The name is empty or already taken", ShadowToast.getTextOfLatestToast());
        assertTrue(plebeianDialog.isShowing());
        // "ann" is accepted, which shows the taken-name check is case-sensitive.
        Launcher.enterName(plebeianDialog, "ann");
        assertFalse(plebeianDialog.isShowing());
        assertEquals("ann", gameHelper().getPlayerAt(plebeian).getName());
    }

    @Test
    public void forgotShowsTheWordAgainAndKillWaitsForEveryoneNamedAndViewed() throws Exception {
        // Four players give one spy and three plebeians.
        GameActivity game = Launcher.newGame(4);
        int spy = Launcher.firstSlotOf(GamePlayer.TYPE.SPY);
        Launcher.enterName(Launcher.tapSlot(game, spy), "Ann");

        Dialog actionDialog = Launcher.tapSlot(game, spy);
        assertEquals("Ann", text(actionDialog, R.id.player_action_name));
        // Kill stays disabled while the other three players are still unnamed.
        assertFalse(actionDialog.findViewById(R.id.btn_kill).isEnabled());
        actionDialog.findViewById(R.id.btn_forgot).performClick();
        Dialog inputDialog = ShadowDialog.getLatestDialog();
        // "Forgot" opens a separate input dialog, which is filled with the word and the current
        // name, instead of reusing the action dialog.
        assertNotSame(actionDialog, inputDialog);
        assertEquals(gameHelper().getCurrentSpyWord(game), text(inputDialog, R.id.player_word_display));
        assertEquals("Ann", text(inputDialog, R.id.player_name_input));
        // The unchanged name just closes the dialog.
        inputDialog.findViewById(R.id.btn_player_input_ok).performClick();
        assertFalse(inputDialog.isShowing());

        Launcher.nameAll(game);
        // nameAll skips the spy's slot, which is already named "Ann". Once every slot is named and
        // has viewed its word, kill becomes enabled.
        assertTrue(Launcher.tapSlot(game, spy).findViewById(R.id.btn_kill).isEnabled());
    }

    @Test
    public void killVibratesShowsTheLossAndRoleAndPlayGoesOn() throws Exception {
        GameActivity game = Launcher.newGame(6);
        Launcher.nameAll(game);
        int spy = Launcher.firstSlotOf(GamePlayer.TYPE.SPY);

        Dialog actionDialog = Launcher.tapSlot(game, spy);
        actionDialog.findViewById(R.id.btn_kill).performClick();

        // The vibration and the kill details are checked before idle(), while the action dialog
        // still shows the result of the kill.
        assertEquals(400, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(View.VISIBLE, actionDialog.findViewById(R.id.killed_textview).getVisibility());
        assertEquals("-20", text(actionDialog, R.id.deduct_score_textview));
        assertEquals("Spy", text(actionDialog, R.id.killed_payer_type));
        assertFalse(gameHelper().getPlayerAt(spy).isAlive());
        assertEquals(-20, gameHelper().getPlayerAt(spy).getScore());
        // The count drops from 2 to 1.
        assertEquals("Spies alive: 1", text(game.getWindow().getDecorView(), R.id.game_spy_number));

        idle();
        // One spy is left among five: no result, the action dialog just closes.
        assertFalse(actionDialog.isShowing());
        // The latest dialog is still the action dialog, so no result dialog was opened.
        assertSame(actionDialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void lastSpyKilledPlebeiansWinAndNextRoundRevivesEveryone() throws Exception {
        GameActivity game = killBothSpiesOfSix();

        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("Plebeians win", text(result, R.id.result_winner_textview));
        assertEquals(gameHelper().getCurrentSpyWord(game), text(result, R.id.result_spy_word));
        assertEquals(gameHelper().getCurrentPlebeianWord(game), text(result, R.id.result_plebeian_word));
        ListAdapter winners = ((ListView) result.findViewById(R.id.result_alive_playet_listview)).getAdapter();
        // The winners are the four live plebeians.
        assertEquals(4, winners.getCount());
        for (int i = 0; i < 4; i++) {
            View row = row(result, R.id.result_alive_playet_listview, i);
            assertEquals(((GamePlayer) winners.getItem(i)).getName(), text(row, R.id.result_player_name));
            // Each winner is awarded 20 points and ends the round on 20, up from 0. Stars appear
            // only in the whole-game result, not in a round result.
            assertEquals("20", text(row, R.id.result_player_award));
            assertEquals(View.GONE, row.findViewById(R.id.star_icon).getVisibility());
            assertEquals(20, ((GamePlayer) winners.getItem(i)).getScore());
        }

        result.findViewById(R.id.btn_result_next_round).performClick();
        assertFalse(result.isShowing());
        // The next round revives all six players with the same roles, two spies and four
        // plebeians, and clears every player's viewed flag.
        assertEquals(2, gameHelper().getAllAlivePlayersByType(game, GamePlayer.TYPE.SPY).size());
        assertEquals(4, gameHelper().getAllAlivePlayersByType(game, GamePlayer.TYPE.PLEBEIAN).size());
        assertFalse(gameHelper().hasAllPlayerViewedWord(game));
        // Give up is disabled again until every player has seen the new word.
        assertFalse(game.findViewById(R.id.btn_giveup).isEnabled());
        assertEquals("Spies alive: 2", text(game.getWindow().getDecorView(), R.id.game_spy_number));
    }

    @Test
    public void threePlayersLeftSpiesWin() throws Exception {
        GameActivity game = Launcher.newGame(4);
        Launcher.nameAll(game);
        int spy = Launcher.firstSlotOf(GamePlayer.TYPE.SPY);

        // Killing one plebeian leaves three players, one spy and two plebeians, and that ends the
        // round in the spy's favour.
        kill(game, Launcher.firstSlotOf(GamePlayer.TYPE.PLEBEIAN));

        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("Spies win", text(result, R.id.result_winner_textview));
        // The only live spy is row 0. It is awarded 30 points and ends on 30, up from 0.
        assertEquals("30", text(row(result, R.id.result_alive_playet_listview, 0), R.id.result_player_award));
        assertEquals(30, gameHelper().getPlayerAt(spy).getScore());
    }

    @Test
    public void giveUpWaitsForEveryoneThenSpiesWinAndEndShowsTheWholeGame() throws Exception {
        GameActivity game = Launcher.newGame(6);
        View giveUp = game.findViewById(R.id.btn_giveup);
        // Give up starts disabled while no player has been named.
        assertFalse(giveUp.isEnabled());
        Launcher.nameAll(game);
        assertTrue(giveUp.isEnabled());

        confirm(giveUp);

        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("Spies win", text(result, R.id.result_winner_textview));
        ListView winners = (ListView) result.findViewById(R.id.result_alive_playet_listview);
        // Giving up awards the round to both spies, 30 points each.
        assertEquals(2, winners.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            GamePlayer winner = (GamePlayer) winners.getAdapter().getItem(i);
            assertEquals(GamePlayer.TYPE.SPY, winner.getPlayerType());
            assertEquals("30", text(row(result, R.id.result_alive_playet_listview, i), R.id.result_player_award));
        }

        result.findViewById(R.id.btn_result_end_game).performClick();
        assertFalse(result.isShowing());
        // End game replaces the round result with the whole-game list of all six players.
        assertEquals(6, ((ListView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.result_player_score_listview)).getAdapter().getCount());
    }

    @Test
    public void wholeGameResultStarsEveryTopScoreAndOkGoesBackToTheStart() throws Exception {
        // Plebeians win: four tied at 20 on top, the two dead spies at -20.
        GameActivity game = killBothSpiesOfSix();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_result_end_game).performClick();

        Dialog whole = ShadowDialog.getLatestDialog();
        // The rows are expected in descending score order, so the first four hold the tied 20s and
        // each of them gets a star, while the dead spies at -20 do not.
        for (int i = 0; i < 6; i++) {
            View row = row(whole, R.id.result_player_score_listview, i);
            boolean top = i < 4;
            assertEquals(top ? "20" : "-20", text(row, R.id.result_player_award));
            assertEquals(top ? View.VISIBLE : View.GONE, row.findViewById(R.id.star_icon).getVisibility());
        }

        whole.findViewById(R.id.btn_result_ok).performClick();
        // After OK, the game no longer counts as started.
        assertFalse(gameHelper().hasGameStarted(game));
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes the start screen begin a fresh task rather than sit on
        // top of the game screen.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void endGameConfirmedShowsTheWholeGameResult() throws Exception {
        // No player is named here, yet ending the game still lists all five.
        GameActivity game = Launcher.newGame(5);

        confirm(game.findViewById(R.id.btn_end_game));

        assertEquals(5, ((ListView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.result_player_score_listview)).getAdapter().getCount());
    }

    @Test
    public void runningGameSurvivesLeavingRecreationAndAProcessRestart() throws Exception {
        Activity splash = Launcher.launch();
        ActivityController<GameActivity> controller = Launcher.start(splash, "6", R.id.version_international);
        Launcher.nameAll(controller.get());
        String spyWord = gameHelper().getCurrentSpyWord(controller.get());

        // Leaving for the start screen and starting again, even with another count, keeps the game.
        controller.pause().stop().destroy();
        // While a game is running, SplashActivity ignores the new count and version, so the grid
        // keeps six slots and the names stay as they were.
        GameActivity reentered = Launcher.start(splash, "4", R.id.version_hongkong).get();
        assertEquals(6, ((GridView) reentered.findViewById(R.id.player_gv)).getAdapter().getCount());
        assertEquals("P5", gameHelper().getPlayerAt(5).getName());

        // An empty count would be stored as 0, but it is skipped because the game is running.
        // recreate() then rebuilds GameActivity from the same stored game.
        GameActivity recreated = Launcher.start(splash, "", R.id.version_international).recreate().get();
        assertEquals(6, ((GridView) recreated.findViewById(R.id.player_gv)).getAdapter().getCount());

        // A new process has a new GameHelper: everything comes back from storage.
        Field instance = GameHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The empty count is not treated as invalid here: the restored game keeps the activity
        // open.
        GameActivity restarted = Launcher.start(Launcher.launch(), "", R.id.version_international).get();
        assertFalse(restarted.isFinishing());
        List<GamePlayer> players = gameHelper().getGamePlayerList(restarted);
        assertEquals(6, players.size());
        assertEquals("P0", players.get(0).getName());
        assertEquals(spyWord, gameHelper().getCurrentSpyWord(restarted));
        // Give up is enabled, so the stored players keep both their names and their viewed flags.
        assertTrue(restarted.findViewById(R.id.btn_giveup).isEnabled());
    }
}
