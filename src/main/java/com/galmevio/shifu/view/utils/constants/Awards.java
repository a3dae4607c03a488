/*
 * Enum that maps each award id string, "1" to "6", to its image and description resource.
 */
package com.galmevio.shifu.view.utils.constants;

import com.galmevio.shifu.R;

public enum Awards {
    AWARD_1("1", R.drawable.award_1, R.string.award_1),
    AWARD_2("2", R.drawable.award_2, R.string.award_2),
    AWARD_3("3", R.drawable.award_3, R.string.award_3),
    AWARD_4("4", R.drawable.award_4, R.string.award_4),
    AWARD_5("5", R.drawable.award_5, R.string.award_5),
    AWARD_6("6", R.drawable.award_6, R.string.award_6);

    public final String ID;
    public final int IMAGE_RES;
    public final int DESCRIPTION_RES;

    Awards(String id, int image, int description) {
        ID = id;
        IMAGE_RES = image;
        DESCRIPTION_RES = description;
    }

    /**
     * Does a linear search over values(); returns null when no award matches.
     */
    public static Awards getById(String id){
        Awards[] awards = Awards.values();
        Awards res = null;
        for (Awards a : awards){
            // Calling equals on id means a null id throws NullPointerException instead of
            // returning null.
            if (id.equals(a.ID)){
                res = a;
                break;
            }
        }
        return res;
    }
}
