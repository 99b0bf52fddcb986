/*
 * Runs rounds of a game in which each player privately views a word, spies getting a different
 * word from plebeians, with all game state kept in the shared GameHelper and the screen redrawn
 * from it. Tapping a live player's grid cell opens either a name-input dialog that reveals that
 * player's word or, once the player is set up, an action dialog to kill them or view the word
 * again. A kill plays a short animation, then checks the alive counts in GameHelper to decide
 * whether plebeians or spies win, and giving up hands the round to the spies. The round-result
 * dialog leads either to revokeGame for a fresh round or to the whole-game score table, which
 * clears the started flag and returns to SplashActivity.
 */
package bratania.hayden.com.bratania;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.util.List;

import bratania.hayden.com.bratania.adapters.AliveGamePlayerAwardAdapter;
import bratania.hayden.com.bratania.adapters.GamePlayerInfoAdapter;
import bratania.hayden.com.bratania.adapters.GamePlayerScoreAdapter;
import bratania.hayden.com.bratania.dataObjects.GamePlayer;
import bratania.hayden.com.bratania.helpers.AdmobHelper;
import bratania.hayden.com.bratania.helpers.GameHelper;

public class GameActivity extends Activity {

    private static final String TAG = GameActivity.class.getSimpleName();

    /**
     * Bundle key that onSaveInstanceState always sets to true, so any recreation from saved state
     * skips initData and keeps the current player list.
     */
    private static final String BUNDLE_HAS_PLAYER_INITED = "has_user_inited";
    private TextView descriptionTextView;
    private TextView numOfSpyTextView;
    private GridView playerGridView;
    private Button giveUpButton;

    /**
     * Every read and write of players, words, scores and the started flag in this class goes
     * through this one helper instance.
     */
    private GameHelper gameHelper = GameHelper.getInstance();
    private AdView mAdView;

    /**
     * Created only in initAdMob; the lifecycle overrides below call it and depend on onCreate
     * having reached initAdMob first.
     */
    AdmobHelper admobHelper;
    /**
     * Created in initGridView and reused by refreshUI, so initUI must run before any refreshUI
     * call.
     */
    GamePlayerInfoAdapter playerGridAdapter;

    AdapterView.OnItemClickListener playerGridAdapterListener;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written unconditionally, so the flag only tells onCreate that this is a recreation, not
        // what state the game is in.
        outState.putBoolean(BUNDLE_HAS_PLAYER_INITED, true);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        descriptionTextView = findViewById(R.id.description);
        numOfSpyTextView = findViewById(R.id.game_spy_number);
        playerGridView = findViewById(R.id.player_gv);
        giveUpButton = findViewById(R.id.btn_giveup);
        mAdView = findViewById(R.id.adView);

        // A fresh launch has a null bundle, and a bundle without the key makes getBoolean return
        // false, so both run initData; after a rotation the flag is true and initData is skipped.
        if (savedInstanceState == null || !savedInstanceState.getBoolean(BUNDLE_HAS_PLAYER_INITED)) {
            initData();
        }

        // Must come before initAdMob and any refreshUI, because it creates the grid adapter that
        // refreshUI notifies.
        initUI();
        initAdMob();

        // Set only after initData, so the hasGameStarted check there still sees the flag from
        // before this launch: a new game resets the list, while re-entering a running game keeps
        // it. A launch that initData finished leaves the flag cleared.
        gameHelper.setHasGameStarted(this, !isFinishing());
    }

    /**
     * Validates the player count and, unless a game is already running, rebuilds the player list
     * for a new game.
     */
    private void initData() {

        // Error handling
        if (gameHelper.getNumOfPlayer(this) <= 0) {
            gameHelper.setHasGameStarted(this, false);
            Toast.makeText(getApplicationContext(), "Invalid player numbers, going "
                    + " back to previous page", Toast.LENGTH_SHORT).show();
            finish();
        }

        // check if game has started, if not, initialize gameplayer list
        if (!gameHelper.hasGameStarted(this)) {
            gameHelper.resetGamePlayerList(this);
        }
    }

    private void initUI() {

        // The three update methods only read GameHelper state, so their order does not matter;
        // initGridView comes last and builds the adapter.
        updateDescription();
        updateSpyNumber();
        updateActionButtons();
        initGridView();
    }

    private void refreshUI() {

        updateDescription();
        updateSpyNumber();
        updateActionButtons();
        // The adapter is notified and then set again, which makes the GridView rebuild every cell
        // from the current player list.
        playerGridAdapter.notifyDataSetChanged();
        playerGridView.setAdapter(playerGridAdapter);
    }

    private void initAdMob() {
        // AdmobHelper wraps the layout's AdView; loadAdMob starts the ad request.
        admobHelper = new AdmobHelper(mAdView, this);
        admobHelper.loadAdMob();
    }

    /**
     * Starts a new round with the same players; it is reached from the round-result dialog's
     * next-round button.
     */
    private void revokeGame() {
        // 重新抽词后，重新抽player type，重置player live状态，重制player的
        // playerHasViewedWord
        gameHelper.assignPlayerWordAndType(this);
        gameHelper.revokePlayerLive(this);
        gameHelper.revokePlayerHasViewedWord(this);

        // Redraws the description, spy count, give-up button and grid from the freshly reset
        // flags.
        refreshUI();

    }

    private void updateDescription() {

        // Uses OR, unlike the AND in updateActionButtons: if every player has a name but one has
        // not yet viewed the word, the action prompt still shows; the add-name title appears only
        // when neither condition holds.
        if (gameHelper.hasAllPlayerViewedWord(this)
                || gameHelper.hasAllPlayerInputName(this)) {
            descriptionTextView.setText(getResources().getString(R.string.description_player_action));
        } else {
            descriptionTextView.setText(getResources().getString(R.string.add_player_name_title));
        }

    }

    private void updateSpyNumber() {

        // The spy_number resource is a format string whose placeholder receives the alive spy
        // count, so with 2 spies alive the label shows 2.
        String spyNumDisplayText = String.format(getString(R.string.spy_number),
                gameHelper.getNumOfAliveSpy(this));
        numOfSpyTextView.setText(spyNumDisplayText);
    }

    /**
     * Builds a fresh adapter and binds the tap listener that routes each cell to the right dialog.
     */
    private void initGridView() {

        playerGridAdapter = new GamePlayerInfoAdapter(this);
        playerGridView.setAdapter(playerGridAdapter);

        playerGridAdapterListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on dead players do nothing; live players that GameHelper reports valid get
                // the action dialog, and all others get the input dialog.
                if (gameHelper.getPlayerAt(position).isAlive()) {
                    if (gameHelper.isPlayerValidAt(position)) {
                        showPlayerActionDialog(position);
                    } else {
                        showPlayerInputDialog(position);
                    }
                }
            }
        };

        playerGridView.setOnItemClickListener(playerGridAdapterListener);
    }

    /**
     * Give-up is allowed only when both conditions hold, so a round cannot be surrendered before
     * every player has a name and has seen the word.
     */
    private void updateActionButtons() {
        // 如果所以player都name ready，且所有玩家都已经查看了word，才显示放弃按钮
        // 否则，disable放弃button
        if (gameHelper.hasAllPlayerViewedWord(this)
                && gameHelper.hasAllPlayerInputName(this)) {
            giveUpButton.setEnabled(true);
        } else {
            giveUpButton.setEnabled(false);
        }
    }

    private void showPlayerInputDialog(final int position) {

        // custom dialog
        final Dialog dialog = new Dialog(this);
        // Android requires window features to be requested before setContentView, so this call
        // must stay above the layout line.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setContentView(R.layout.dialog_player_input);

        final EditText playerNameEditText = dialog.findViewById(R.id.player_name_input);
        TextView displayWordTextView = dialog.findViewById(R.id.player_word_display);
        Button okButton = dialog.findViewById(R.id.btn_player_input_ok);

        // 根据player type来assign word text
        String assignedWord;
        // Spies see the spy word and everyone else sees the plebeian word; the type is read from
        // the player at this grid position.
        if (gameHelper.getPlayerAt(position).getPlayerType() == GamePlayer.TYPE.SPY) {
            assignedWord = gameHelper.getCurrentSpyWord(this);
        } else {
            assignedWord = gameHelper.getCurrentPlebeianWord(this);
        }
        displayWordTextView.setText(assignedWord);

        // 预显示之前保存的player name
        playerNameEditText.setText(gameHelper.getPlayerAt(position).getName());

        // 设定确认button的功能，确认后更新
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is compared against the stored name, so pressing OK without editing
                // goes through the first branch and only refreshes the UI.
                String playerName = playerNameEditText.getText().toString();

                // 不论怎样，只要显示了词语，一定要记录状态
                gameHelper.setPlayerHasViewedWordAt(position, true, GameActivity.this);

                // 这里分三种情况
                // 1。 玩家没有输入新名字，确认旧名字，那什么都不需要干，直接更新状态即可
                // 2. 玩家名字合法，更新名字
                // 3. 玩家名字非法，需要alert
                if (playerName.equals(gameHelper.getPlayerAt(position).getName())) {
                    // no playername input
                    refreshUI();
                    // When the stored name is empty and the field is left empty, this branch also
                    // matches and the dialog closes with the name still empty.
                    dialog.dismiss();
                } else if (!playerName.isEmpty() && gameHelper.isValidName(playerName)) {
                    // valid name
                    gameHelper.savePlayerNameAt(GameActivity.this, position, playerName);
                    // Saving the name through GameHelper before refreshUI makes the grid redraw
                    // with the new name.
                    refreshUI();
                    dialog.dismiss();
                } else {
                    // invalid name
                    Toast.makeText(GameActivity.this, getText(R.string.error_empty_name_input),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });


        // 默认不能cancel，因为需要强制求预览
        dialog.setCancelable(false);
        // The dialog is not cancelable, and an invalid name only shows a toast, so it closes only
        // through one of the two accepted branches.
        dialog.show();
    }

    /**
     * Offers kill and view-word-again actions for a player who is already set up; this dialog
     * stays cancelable by back press or outside tap.
     */
    private void showPlayerActionDialog(final int position) {

        // custom dialog
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setContentView(R.layout.dialog_player_action);

        TextView playerNameTextView = dialog.findViewById(R.id.player_action_name);
        Button killButton = dialog.findViewById(R.id.btn_kill);
        Button forgotButton = dialog.findViewById(R.id.btn_forgot);

        // 如果所以player都name ready，且所有玩家都已经查看了word，才显示杀死button
        if (gameHelper.hasAllPlayerViewedWord(this)
                && gameHelper.hasAllPlayerInputName(this)) {
            // Uses the same AND rule as the give-up button, so no one can be killed before every
            // player has a name and has seen the word.
            killButton.setEnabled(true);
        } else {
            killButton.setEnabled(false);
        }

        String playerName = gameHelper.getPlayerAt(position).getName();
        playerNameTextView.setText(playerName);

        // 设定按钮的功能
        View.OnClickListener buttonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the kill and forgot buttons get this listener, so the default branch is
                // reached only if it is attached to another view.
                switch (v.getId()) {
                    case R.id.btn_kill:
                        // The dialog is left open here; onKillPlayerButtonClick closes it when its
                        // animation ends.
                        onKillPlayerButtonClick(dialog, position);
                        break;
                    case R.id.btn_forgot:
                        // The input dialog opens before this one is dismissed, which reveals the
                        // word again and marks the player as having viewed it.
                        showPlayerInputDialog(position);
                        dialog.dismiss();
                        break;
                    default:
                        dialog.dismiss();
                        break;
                }

            }
        };

        killButton.setOnClickListener(buttonClickListener);
        forgotButton.setOnClickListener(buttonClickListener);

        // 一定可以cancel
        dialog.show();
    }

    /**
     * 获取指定player type的存活玩家，按奖励分数排序
     *
     * @param type 玩家身份
     */
    private List<GamePlayer> getAwardPlayerByType(GamePlayer.TYPE type) {

        // Only alive players of the given type are ranked; the list is turned into an array
        // because sortPlayersByAwardPoint takes an array and returns a list.
        List<GamePlayer> aliveAwardPlayerList = gameHelper.getAllAlivePlayersByType(this, type);
        return gameHelper.sortPlayersByAwardPoint(
                aliveAwardPlayerList.toArray(new GamePlayer[aliveAwardPlayerList.size()]));
    }

    /**
     * Shows both words, the winning side and the ranked winners, then lets the players either end
     * the whole game or start another round.
     */
    private void showCurrentGameResultDialog(final List<GamePlayer> displayPlayerList,
                                             final GamePlayer.TYPE winnerType) {
        // custom dialog
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setContentView(R.layout.dialog_current_result);

        TextView spyWordTextView = dialog.findViewById(R.id.result_spy_word);
        TextView plebeianWordTextView = dialog.findViewById(R.id.result_plebeian_word);
        TextView winnerTextView = dialog.findViewById(R.id.result_winner_textview);

        spyWordTextView.setText(gameHelper.getCurrentSpyWord(this));
        plebeianWordTextView.setText(gameHelper.getCurrentPlebeianWord(this));

        // 根据winnertype 显示胜利者
        if (winnerType == GamePlayer.TYPE.SPY) {
            winnerTextView.setText(getText(R.string.spy_wins_title));
        } else {
            winnerTextView.setText(getText(R.string.plebeian_win_title));
        }

        // list view
        ListView playerListView = dialog.findViewById(R.id.result_alive_playet_listview);
        AliveGamePlayerAwardAdapter aliveGamePlayerAwardAdapter =
                new AliveGamePlayerAwardAdapter (this, displayPlayerList);
        playerListView.setAdapter(aliveGamePlayerAwardAdapter);

        // end result button
        Button okButton = dialog.findViewById(R.id.btn_result_end_game);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Leads to the all-player score table, which is where the started flag gets
                // cleared.
                showWholeGameResultDialog();
            }
        });
        // go to next round button
        Button nextRoundButton = dialog.findViewById(R.id.btn_result_next_round);
        nextRoundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 杀死后也需要重新将player unviewed，给予player重新看词的权力
                // 而且重新抽词
                revokeGame();
            }
        });

        // 不能cancel，必须要点击
        dialog.setCancelable(false);
        // Not cancelable, so the game always continues through one of the two buttons.
        dialog.show();
    }

    private void showWholeGameResultDialog() {
        // custom dialog
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setContentView(R.layout.dialog_game_result);

        ListView playerListView = dialog.findViewById(R.id.result_player_score_listview);
        // Includes dead players as well, because the whole-game table ranks everyone by score.
        List<GamePlayer> playerList = gameHelper.getGamePlayerList(this);
        playerList = gameHelper.sortPlayersByScore(
                playerList.toArray(new GamePlayer[playerList.size()]));
        GamePlayerScoreAdapter gamePlayerScoreAdapter =
                new GamePlayerScoreAdapter (this, playerList);
        playerListView.setAdapter(gamePlayerScoreAdapter);

        Button okButton = dialog.findViewById(R.id.btn_result_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Clearing the flag before leaving makes the next GameActivity launch reset the
                // player list in initData.
                gameHelper.setHasGameStarted(GameActivity.this, false);
                goToSplashScreen();
            }
        });

        // 不能cancel，必须要点击
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 放弃本轮，卧底获胜
     * @param view 触发的button
     */
    public void onGiveUpButtonClick(View view) {

        new AlertDialog.Builder(GameActivity.this)
            .setTitle(getString(R.string.give_up))
            .setMessage(getString(R.string.give_up_text))
            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Points are awarded before getAwardPlayerByType runs, so the ranking in the
                    // result dialog already includes them.
                    gameHelper.awardAllAlivePlayerByType(GameActivity.this, GamePlayer.TYPE.SPY);
                    showCurrentGameResultDialog(getAwardPlayerByType(GamePlayer.TYPE.SPY),
                            GamePlayer.TYPE.SPY);
                }
            })
            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
            .setIcon(android.R.drawable.ic_dialog_info)
            .show();
    }


    /**
     * 提前结束游戏。
     *
     * @param view 触发的button
     */
    public void onEndGameButtonClick(View view) {

        // Skips the round result and awards no points; it goes straight to the whole-game score
        // table.
        showEndGameDialog();
    }

    public void showEndGameDialog() {
        new AlertDialog.Builder(GameActivity.this)
            .setTitle(getString(R.string.end_game_title))
            .setMessage(getString(R.string.end_game_text))
            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    showWholeGameResultDialog();
                }
            })
            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show();
    }

    /**
     * 杀死player的动画功效，之后结算分数，只要有胜利者，直接显示
     *
     * @param dialog 玩家操作的dialog
     * @param position 玩家位置
     */
    public void onKillPlayerButtonClick(final Dialog dialog, final int position) {

        // Keeps the player from closing the dialog before onAnimationEnd has checked for a winner.
        dialog.setCancelable(false);

        // 马上触发触震动，400ms 持续时间
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // A 400 ms buzz, which needs the vibrate permission declared for the app.
        vibrator.vibrate(400);

        // 显示击杀动画
        final TextView killedTextView = dialog.findViewById(R.id.killed_textview);
        final TextView deductScoreTextView = dialog.findViewById(R.id.deduct_score_textview);
        final TextView killedPlayerTypeTextView = dialog.findViewById(R.id.killed_payer_type);
        killedTextView.setVisibility(View.VISIBLE);
        deductScoreTextView.setVisibility(View.VISIBLE);
        killedPlayerTypeTextView.setVisibility(View.VISIBLE);

        // The start and end angles are both -15, so the text just sits tilted by 15 degrees around
        // its top-left corner for 1200 ms; the animation acts as a timer for onAnimationEnd.
        RotateAnimation animation = new RotateAnimation(-15, -15);
        animation.setDuration(1200);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // By now killPlayerAt has already run, so the alive counts below include this
                // kill; for example, killing the last spy gives 0 and the plebeians win.
                dialog.dismiss();
                // 看看是否游戏结束
                if(gameHelper.getNumOfAliveSpy(GameActivity.this) == 0) {
                    // 结算分数
                    gameHelper.awardAllAlivePlayerByType(GameActivity.this, GamePlayer.TYPE.PLEBEIAN);
                    showCurrentGameResultDialog(getAwardPlayerByType(GamePlayer.TYPE.PLEBEIAN),
                            GamePlayer.TYPE.PLEBEIAN);
                } else {
                    // 结算分数
                    if(gameHelper.isOnlyThreePlayersLeft(GameActivity.this)) {
                        // 直接判定胜负
                        gameHelper.awardAllAlivePlayerByType(GameActivity.this, GamePlayer.TYPE.SPY);
                        showCurrentGameResultDialog(getAwardPlayerByType(GamePlayer.TYPE.SPY),
                                GamePlayer.TYPE.SPY);
                    }
                }

            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        killedTextView.startAnimation(animation);

        // 获取减掉的分数
        deductScoreTextView.setText(Integer.toString(gameHelper.getDeductPoint(
                gameHelper.getPlayerAt(position).getPlayerType())));

        // 获取玩家身份
        killedPlayerTypeTextView.setText(gameHelper.getPlayerTypeName(this, position));

        // At 800 ms this fade finishes before the 1200 ms rotation closes the dialog, and the one
        // animation object drives both labels.
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f , 1.0f );
        fadeIn.setDuration(800);
        fadeIn.setFillAfter(true);

        deductScoreTextView.startAnimation(fadeIn);
        killedPlayerTypeTextView.startAnimation(fadeIn);

        // The kill and redraw happen at once, behind the dialog, while the animations are still
        // running.
        gameHelper.killPlayerAt(this, position);
        refreshUI();

    }

    private void goToSplashScreen() {
        Intent intent = new Intent(GameActivity.this, SplashActivity.class);
        // CLEAR_TASK needs NEW_TASK to take effect; together they clear the current task, so back
        // does not return to this finished game.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Called when leaving the activity
     */
    @Override
    protected void onPause() {

        super.onPause();
        // Passes the pause on to the ad view through the helper; the helper must already exist
        // from onCreate.
        admobHelper.onPause();

    }

    /**
     * Called when returning to the activity
     */
    @Override
    protected void onResume() {

        super.onResume();
        // Passes the resume on to the ad view through the helper.
        admobHelper.onResume();
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the destroy on to the ad view so it can release its resources.
        admobHelper.onDestroy();
    }

}
