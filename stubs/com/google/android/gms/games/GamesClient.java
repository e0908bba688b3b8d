// Stand-in for Play Games' com.google.android.gms.games.GamesClient: the signed-in player's achievements and
// best scores, kept in memory. Every achievement has TOTAL_STEPS steps; unlocking completes it.
package com.google.android.gms.games;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class GamesClient {
    public static final int TOTAL_STEPS = 100;
    public static final String ACTION_VIEW_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";
    public static final String ACTION_VIEW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";
    public static final String EXTRA_BEST_SCORE = "com.google.android.gms.games.BEST_SCORE";

    private final Map<String, Integer> achievementSteps = new HashMap<String, Integer>();
    private final Map<String, Long> bestScores = new HashMap<String, Long>();
    private String accountName;

    /**
     * This stub takes the account name in connect, whereas the Play Games client gets it from its
     * builder and connect takes no argument.
     */
    public void connect(String accountName) {
        this.accountName = accountName;
    }

    public void disconnect() {
        accountName = null;
    }

    public boolean isConnected() {
        return accountName != null;
    }

    public String getCurrentAccountName() {
        checkConnected();
        return accountName;
    }

    public void unlockAchievement(String id) {
        checkConnected();
        achievementSteps.put(id, TOTAL_STEPS);
    }

    public void incrementAchievement(String id, int numSteps) {
        checkConnected();
        Integer steps = achievementSteps.get(id);
        achievementSteps.put(id, Math.min(TOTAL_STEPS, (steps == null ? 0 : steps) + numSteps));
    }

    /** The current steps of each achievement the player has made progress on. */
    public Map<String, Integer> loadAchievements() {
        checkConnected();
        return new HashMap<String, Integer>(achievementSteps);
    }

    public void submitScore(String leaderboardId, long score) {
        checkConnected();
        Long best = bestScores.get(leaderboardId);
        if (best == null || score > best) {
            bestScores.put(leaderboardId, score);
        }
    }

    public Intent getAchievementsIntent() {
        checkConnected();
        return new Intent(ACTION_VIEW_ACHIEVEMENTS);
    }

    public Intent getLeaderboardIntent(String leaderboardId) {
        checkConnected();
        Intent intent = new Intent(ACTION_VIEW_LEADERBOARD);
        intent.putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        if (bestScores.containsKey(leaderboardId)) {
            intent.putExtra(EXTRA_BEST_SCORE, bestScores.get(leaderboardId).longValue());
        }
        return intent;
    }

    private void checkConnected() {
        if (accountName == null) {
            throw new IllegalStateException("GamesClient is not connected");
        }
    }
}
