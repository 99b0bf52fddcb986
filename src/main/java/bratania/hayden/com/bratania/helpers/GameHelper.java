/*
 * A process-wide singleton that holds the game state: player count, player list, the two secret
 * words and the word-list version. Each value is cached in a field and mirrored to the default
 * shared preferences under its own key. Getters fill a null or non-positive field from preferences
 * on first use, and most setters write both the field and the preferences with a blocking commit.
 * A round starts with resetGamePlayerList or assignPlayerWordAndType, which draw a word pair from
 * an asset file and deal shuffled spy and plebeian roles. Kills, awards and name edits then change
 * players in place and save the whole list as JSON.
 */
package bratania.hayden.com.bratania.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import bratania.hayden.com.bratania.R;
import bratania.hayden.com.bratania.dataObjects.GamePlayer;

public class GameHelper {

    private static final String TAG = GameHelper.class.getSimpleName();

    /**
     * Each key names one preference entry. Changing a key leaves any value saved under the old key
     * unreachable.
     */
    private static final String SHARED_PREF_VERSION_KEY = "Version";
    private static final String SHARED_PREF_HAS_GAME_STARTED = "has_game_started";
    private static final String SHARED_PREF_NUM_OF_PLAYER = "number_of_players";
    private static final String SHARED_PREF_GAME_PLAYER_LIST = "game_players_list";
    private static final String SHARED_PREF_SPY_WORD = "game_spy_word";
    private static final String SHARED_PREF_PLEBEIAN_WORD = "game_plebeian_word";

    /**
     * Both files are read through AssetHelper. generateWords needs a line to hold at least two
     * comma-separated words.
     */
    private static final String gameWordFileName = "game_words.txt";
    private static final String hongKongGameWordFileName = "zh_game_words.txt";


    //player lose points
    private static final int plebeianDeductPoint = -20;
    /**
     * Both roles lose the same amount when killed, while surviving spies earn 30 against 20 for
     * plebeians. For example, a spy killed in one round and surviving the next ends at -20 + 30 =
     * 10.
     */
    private static final int spyDeductPoint = -20;

    //player gain points
    private static final int plebeianAwardPoint = 20;
    private static final int spyAwardPoint = 30;

    /**
     * There is one shared instance for all callers. Its state lasts for the process, and through
     * preferences beyond it.
     */
    private static GameHelper instance;


    private String currentSpyWord;
    private String currentPlebeianWord;
    private int numOfPlayer;
    private List<GamePlayer> gamePlayerList;
    private VERSION currentVersion;

    public static GameHelper getInstance() {
        if (instance == null) {
            instance = new GameHelper();
        }
        return instance;
    }

    public void setCurrentVersion(Context context, VERSION version) {
        currentVersion = version;

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();

        Gson gson = new Gson();
        // The enum is stored as its JSON form, and getCurrentVersion turns it back with Gson.
        String json = gson.toJson(currentVersion);
        editor.putString(SHARED_PREF_VERSION_KEY, json);
        editor.commit();

    }

    public VERSION getCurrentVersion(Context context) {

        // The value is loaded once. After that the cached field is returned even if the
        // preferences entry changes.
        if (currentVersion == null) {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            Gson gson = new Gson();
            String json = sharedPrefs.getString(SHARED_PREF_VERSION_KEY, "");
            currentVersion = gson.fromJson(json, VERSION.class);
        }
        return currentVersion;
    }

    public int getNumOfPlayer(Context context) {
        // Zero or below counts as not loaded. The stored value is read with the current field as
        // the default, so if nothing is saved the field value is returned unchanged.
        if (numOfPlayer <= 0) {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            numOfPlayer = sharedPrefs.getInt(SHARED_PREF_NUM_OF_PLAYER, numOfPlayer);
        }
        return numOfPlayer;
    }

    public void setNumOfPlayer(Context context, int numOfPlayer) {
        this.numOfPlayer = numOfPlayer;

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(SHARED_PREF_NUM_OF_PLAYER, numOfPlayer);
        // commit writes synchronously, so the count is stored before this method returns.
        editor.commit();

    }

    /**
     * Spy count by total players: under 5 gives 1, 5–8 gives 2, 9–12 gives 3, 13–15 gives 4, and
     * 16 or more keeps the initial 5. For example, 10 players fail the first two tests and stop at
     * < 13, giving 3.
     */
    public int getNumOfSpy(Context context) {
        int numOfSpy = 5;
        if (getNumOfPlayer(context) < 5) {
            numOfSpy = 1;
        } else if (getNumOfPlayer(context) < 9) {
            numOfSpy = 2;
        } else if (getNumOfPlayer(context) < 13) {
            numOfSpy = 3;
        } else if (getNumOfPlayer(context) < 16) {
            numOfSpy = 4;
        }

        return numOfSpy;
    }

    public int getNumOfAliveSpy(Context context) {
        int totalAliveSpy = 0;

        for (GamePlayer gamePlayer : getGamePlayerList(context)) {
            if ((gamePlayer.getPlayerType() == GamePlayer.TYPE.SPY)
                    && gamePlayer.isAlive()) {
                totalAliveSpy++;
            }
        }
        return totalAliveSpy;
    }

    /**
     * Counts the living players and returns true for three or fewer, zero included.
     */
    public boolean isOnlyThreePlayersLeft(Context context) {
        boolean isOnlyThreePlayersLeft = false;
        int numOfAlivePlayer = 0;
        for (GamePlayer gamePlayer : getGamePlayerList(context)) {
            if (gamePlayer.isAlive()) {
                numOfAlivePlayer++;
            }
        }

        if (numOfAlivePlayer <= 3) {
            isOnlyThreePlayersLeft = true;
        }

        return isOnlyThreePlayersLeft;
    }

    /**
     * Existing players and names are kept, but a fresh word pair is drawn and roles are
     * reshuffled. The type list has getNumOfPlayer entries, so the stored list must not be longer
     * than the player count. The new roles are not saved here.
     */
    public void assignPlayerWordAndType(Context context) {
        generateWords(context);
        List<GamePlayer.TYPE> playerTypeList = generatePlayerTypeList(context);
        for (int index = 0; index < getGamePlayerList(context).size(); index++) {
            getGamePlayerList(context).get(index).setPlayerType(playerTypeList.get(index));
        }

    }

    /**
     * Only marks every player alive again. Scores and roles stay as they are, and nothing is
     * written to preferences.
     */
    public void revokePlayerLive(Context context) {
        for (GamePlayer gamePlayer : getGamePlayerList(context)) {
            gamePlayer.setIsAlive(true);
        }
    }

    public void revokePlayerHasViewedWord(Context context) {
        for (GamePlayer gamePlayer : getGamePlayerList(context)) {
            gamePlayer.setHasViewedWord(false);
        }
        saveGamePlayerList(context);
    }


    /**
     * Clearing keeps the same list object, so an adapter holding the earlier reference sees the
     * new players. The new players have no names, so every slot goes back to the add sign.
     */
    public void resetGamePlayerList(Context context) {
        if (gamePlayerList != null) {
            gamePlayerList.clear();
        } else {
            gamePlayerList = new ArrayList<>();
        }

        generateWords(context);
        List<GamePlayer.TYPE> playerTypeList = generatePlayerTypeList(context);
        for (int i = 0; i < getNumOfPlayer(context); i++) {
            GamePlayer gamePlayer = new GamePlayer();
            gamePlayer.setPlayerType(playerTypeList.get(i));
            gamePlayerList.add(gamePlayer);
        }

        saveGamePlayerList(context);

    }

    /**
     * The whole list is written as one JSON string. A change to a player survives a restart only
     * once this runs after it.
     */
    private void saveGamePlayerList(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();

        Gson gson = new Gson();
        String json = gson.toJson(gamePlayerList);
        editor.putString(SHARED_PREF_GAME_PLAYER_LIST, json);
        editor.commit();
    }

    public List<GamePlayer> getGamePlayerList(Context context) {
        if (gamePlayerList == null) {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            Gson gson = new Gson();
            String json = sharedPrefs.getString(SHARED_PREF_GAME_PLAYER_LIST, null);
            // The TypeToken keeps the element type, so Gson builds GamePlayer objects rather than
            // generic maps. If nothing is saved the key yields null, Gson returns null for it, and
            // the next call reads preferences again.
            Type type = new TypeToken<ArrayList<GamePlayer>>() {
            }.getType();
            gamePlayerList = gson.fromJson(json, type);
        }
        return gamePlayerList;
    }

    /**
     * Before the shuffle, the first getNumOfSpy entries are spies and the rest are plebeians. For
     * example, 6 players give two SPY and four PLEBEIAN entries in random order.
     */
    private List<GamePlayer.TYPE> generatePlayerTypeList(Context context) {
        List<GamePlayer.TYPE> playerTypeList = new ArrayList<>();

        for (int i = 0; i < getNumOfPlayer(context); i++) {
            if (i < getNumOfSpy(context)) {
                playerTypeList.add(GamePlayer.TYPE.SPY);
            } else {
                playerTypeList.add(GamePlayer.TYPE.PLEBEIAN);
            }
        }
        Collections.shuffle(playerTypeList);
        return playerTypeList;
    }


    private void generateWords(Context context) {
        // Shuffling the lines and taking the first one picks a random line. If the file could not
        // be read, the list is empty and get(0) throws.
        List<String> gameWordList = AssetHelper.getAllLinesFromTextFile(context, getGameWordFileName(context));
        Collections.shuffle(gameWordList);

        // Get random two words as current spy word and plebeian word
        String[] words = gameWordList.get(0).split(",");
        // Arrays.asList is backed by the array, so this shuffles words in place and decides at
        // random which word of the pair goes to the spies.
        Collections.shuffle(Arrays.asList(words));

        // A line with fewer than two parts throws instead of assigning words, and the previous
        // words stay stored.
        if (words.length < 2) {
            throw new ArrayIndexOutOfBoundsException("Fail retrieving words from files");
        } else {
            setCurrentPlebeianWord(words[0], context);
            setCurrentSpyWord(words[1], context);
        }

    }

    private String getGameWordFileName(Context context) {
        String filename;
        // Only HONGKONG reads hongKongGameWordFileName; INTERNATIONAL uses the default file.
        switch (getCurrentVersion(context)) {
            case HONGKONG: {
                filename = hongKongGameWordFileName;
                break;
            }
            case INTERNATIONAL:
            default: {
                filename = gameWordFileName;
                break;
            }
        }

        return filename;
    }

    public String getCurrentSpyWord(Context context) {
        // Null means not loaded. If nothing is saved, the word stays null and storage is read
        // again on the next call.
        if (currentSpyWord == null) {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            currentSpyWord = sharedPrefs.getString(SHARED_PREF_SPY_WORD, currentSpyWord);
        }
        return currentSpyWord;
    }

    public void setCurrentSpyWord(String currentSpyWord, Context context) {
        this.currentSpyWord = currentSpyWord;

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(SHARED_PREF_SPY_WORD, currentSpyWord);
        editor.commit();

    }

    public String getCurrentPlebeianWord(Context context) {
        if (currentPlebeianWord == null) {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            currentPlebeianWord = sharedPrefs.getString(SHARED_PREF_PLEBEIAN_WORD, currentPlebeianWord);
        }
        return currentPlebeianWord;
    }

    public void setCurrentPlebeianWord(String currentPlebeianWord, Context context) {
        this.currentPlebeianWord = currentPlebeianWord;

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(SHARED_PREF_PLEBEIAN_WORD, currentPlebeianWord);
        editor.commit();

    }

    /**
     * Reads the field directly, so getGamePlayerList or resetGamePlayerList must have filled it
     * first. The same holds for the other position-based methods below.
     */
    public GamePlayer getPlayerAt(int position) {
        return gamePlayerList.get(position);
    }

    public boolean isPlayerValidAt(int position) {
        return (gamePlayerList.get(position).getName() != null) && !gamePlayerList.get(position).getName().isEmpty();
    }

    /**
     * A name equal to any existing one is rejected, with a case-sensitive match. Unnamed slots are
     * skipped because of their null names.
     */
    public boolean isValidName(String newPlayerName) {
        boolean isValid = true;
        for (GamePlayer gamePlayer : gamePlayerList) {
            if (gamePlayer.getName() != null && gamePlayer.getName().equals(newPlayerName)) {
                isValid = false;
            }
        }
        return isValid;
    }

    /**
     * Kept only in preferences with no cached field, so every call reads storage and defaults to
     * false.
     */
    public boolean hasGameStarted(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPrefs.getBoolean(SHARED_PREF_HAS_GAME_STARTED, false);
    }

    public void setHasGameStarted(Context context, boolean hasGameStarted) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(SHARED_PREF_HAS_GAME_STARTED, hasGameStarted);
        editor.commit();
    }

    public void savePlayerNameAt(Context context, int position, String newGamePlayerName) {
        gamePlayerList.get(position).setName(newGamePlayerName);
        saveGamePlayerList(context);
    }

    /**
     * The role's deduction is applied at once. For example, a plebeian at 30 drops to 10, and
     * calling this twice for the same player deducts twice.
     */
    public void killPlayerAt(Context context, int position) {
        GamePlayer gamePlayer = gamePlayerList.get(position);
        gamePlayer.setIsAlive(false);

        int newScore = gamePlayer.getScore() + getDeductPoint(gamePlayer.getPlayerType());
        gamePlayer.setScore(newScore);
        saveGamePlayerList(context);

    }

    public int getDeductPoint(GamePlayer.TYPE playerType) {
        int deductPoint;

        // A null role makes the enum switch throw before the default branch is reached.
        switch (playerType) {
            case PLEBEIAN:
                deductPoint = plebeianDeductPoint;
                break;
            case SPY:
                deductPoint = spyDeductPoint;
                break;
            default:
                deductPoint = plebeianDeductPoint;
                break;
        }
        return deductPoint;
    }

    public int getAwardPoint(GamePlayer.TYPE playerType) {
        int awardPoint;

        switch (playerType) {
            case PLEBEIAN:
                awardPoint = plebeianAwardPoint;
                break;
            case SPY:
                awardPoint = spyAwardPoint;
                break;
            default:
                awardPoint = plebeianAwardPoint;
                break;
        }
        return awardPoint;
    }


    public String getPlayerTypeName(Context context, int position) {
        String typeName;
        if (gamePlayerList.get(position).getPlayerType() == GamePlayer.TYPE.SPY) {
            typeName = context.getResources().getString(R.string.spy);
        } else {
            typeName = context.getResources().getString(R.string.plebeian);
        }
        return typeName;
    }

    public boolean hasAllPlayerInputName(Context context) {
        boolean hasAllPlayerInputName = true;
        for (GamePlayer gamePlayer : getGamePlayerList(context)) {
            if (gamePlayer.getName() == null || gamePlayer.getName().isEmpty()) {
                hasAllPlayerInputName = false;
                break;
            }
        }

        return hasAllPlayerInputName;
    }

    public boolean hasAllPlayerViewedWord(Context context) {
        boolean hasAllPlayersViewedWord = true;
        for (GamePlayer gamePlayer : getGamePlayerList(context)) {
            if (!gamePlayer.isHasViewedWord()) {
                hasAllPlayersViewedWord = false;
                break;
            }
        }

        return hasAllPlayersViewedWord;
    }

    public void setPlayerHasViewedWordAt(int position, boolean hasViewedWord, Context context) {
        getPlayerAt(position).setHasViewedWord(hasViewedWord);
        saveGamePlayerList(context);
    }

    /**
     * Return all alive player with the given player role type
     *
     * @param context application context
     * @param type    spy or plebeian
     * @return the alive players of the given type
     */
    public List<GamePlayer> getAllAlivePlayersByType(Context context, GamePlayer.TYPE type) {
        List<GamePlayer> alivePlayerList = new ArrayList<>();
        for (GamePlayer gamePlayer : getGamePlayerList(context)) {
            if (gamePlayer.isAlive()
                    && gamePlayer.getPlayerType() == type) {
                alivePlayerList.add(gamePlayer);
            }
        }
        return alivePlayerList;
    }

    /**
     * Sorts the caller's array in place, highest score first, and returns a fixed-size list view
     * of that same array.
     */
    public List<GamePlayer> sortPlayersByScore(GamePlayer[] gamePlayers) {

        Arrays.sort(gamePlayers, new Comparator<GamePlayer>() {
            public int compare(GamePlayer a, GamePlayer b) {
                return Integer.valueOf(b.getScore()).compareTo(a.getScore()); // descending
            }
        });

        return Arrays.asList(gamePlayers);
    }

    public List<GamePlayer> sortPlayersByAwardPoint(GamePlayer[] gamePlayers) {

        // Orders by the role's award value instead of score, so spies (30) come before plebeians
        // (20). The object sort is stable, so players of the same role keep their input order.
        Arrays.sort(gamePlayers, new Comparator<GamePlayer>() {
            public int compare(GamePlayer a, GamePlayer b) {
                return Integer.valueOf(getAwardPoint(b.getPlayerType())).compareTo(getAwardPoint(a.getPlayerType())); // descending
            }
        });

        return Arrays.asList(gamePlayers);
    }

    /**
     * Award all alive player with the same type.
     *
     * @param context application context
     * @param type    spy or plebeian
     */
    public void awardAllAlivePlayerByType(Context context, GamePlayer.TYPE type) {
        // Only players alive at the time of the call gain points. Anyone killed earlier gets
        // nothing from this call.
        List<GamePlayer> alivePlayerList = getAllAlivePlayersByType(context, type);

        for (GamePlayer gamePlayer : alivePlayerList) {
            int newScore = gamePlayer.getScore() + getAwardPoint(gamePlayer.getPlayerType());
            gamePlayer.setScore(newScore);
        }
        saveGamePlayerList(context);
    }

    public int getTopScore(Context context) {
        List<GamePlayer> playerList = getGamePlayerList(context);
        // Copies the list into a new array so the sort leaves the stored list's order untouched.
        // An empty list makes get(0) throw.
        List<GamePlayer> sortedPlayerList = sortPlayersByScore(playerList.toArray(new GamePlayer[playerList.size()]));

        return sortedPlayerList.get(0).getScore();
    }

    public boolean isPlayerWithTopScore(Context context, GamePlayer gamePlayer) {
        // Because the test is >=, every player tied at the top counts, so several players can get
        // the star at once.
        return gamePlayer.getScore() >= getTopScore(context);
    }


    /**
     * Gson stores these by constant name, so renaming a constant makes a previously saved version
     * unreadable.
     */
    public enum VERSION {
        INTERNATIONAL, HONGKONG
    }

}
