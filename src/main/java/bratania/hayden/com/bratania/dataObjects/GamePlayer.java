/*
 * A mutable record for one player, saved and restored as part of a JSON list by GameHelper through
 * Gson. A new player starts with a score of 0, alive, with no word viewed, and with a null name
 * and a null role until these are set.
 */
package bratania.hayden.com.bratania.dataObjects;

public class GamePlayer {

    public enum TYPE {
        PLEBEIAN, SPY
    }


    private int score = 0;
    private String name;
    private TYPE playerType;
    /**
     * A kill clears this flag, and GameHelper's revokePlayerLive sets it back to true for every
     * player.
     */
    private boolean isAlive = true;
    private boolean hasViewedWord = false;

    public GamePlayer() {
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TYPE getPlayerType() {
        return playerType;
    }

    public void setPlayerType(TYPE playerType) {
        this.playerType = playerType;
    }

    public boolean isAlive() {
        return isAlive;
    }

    public void setIsAlive(boolean isAlive) {
        this.isAlive = isAlive;
    }

    public boolean isHasViewedWord() {
        return hasViewedWord;
    }

    public void setHasViewedWord(boolean hasViewedWord) {
        this.hasViewedWord = hasViewedWord;
    }
}
