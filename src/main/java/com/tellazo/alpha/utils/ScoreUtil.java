/*
 * Looks scores up in the cached level table from MMKVManager, matching the first level whose
 * inclusive min-to-max range holds the score.
 */
package com.tellazo.alpha.utils;

import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.model.ScoreLevelDataModel;

import java.util.List;

/**
 * 分数转等级文字，等级表来自 MMKVManager.getScoreLevel()
 */
public class ScoreUtil {

    /**
     * 分数所在等级的文字；没有匹配的等级时返回分数本身
     */
    public static String checkScore(double score) {
        List<ScoreLevelDataModel> levels = MMKVManager.getScoreLevel();
        // The score is truncated before matching and in the fallback text, e.g. 89.9 becomes 89.
        int position = checkScorePosition((int) score);
        return position == -1 ? String.valueOf((int) score) : levels.get(position).getLabel();
    }

    public static String checkScoreString(String score) {
        try {
            // Text that is null or not a number comes back unchanged, e.g. "A" stays "A".
            return checkScore(Double.parseDouble(score));
        } catch (NumberFormatException | NullPointerException e) {
            return score;
        }
    }

    /**
     * 分数所在等级在等级表中的下标，没有时为 -1
     */
    public static int checkScorePosition(int score) {
        List<ScoreLevelDataModel> levels = MMKVManager.getScoreLevel();
        for (int i = 0; i < levels.size(); i++) {
            if (score >= levels.get(i).getMin_score() && score <= levels.get(i).getMax_score()) return i;
        }
        return -1;
    }
}
