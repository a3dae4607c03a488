/*
 * Builds the order comment text sent to iiko from a localized label and a value, through one
 * eagerly created shared instance.
 */
package com.galmevio.shifu.view.utils;

import androidx.fragment.app.FragmentActivity;

import com.galmevio.shifu.R;

/**
 * Комментарий к заказу для Iiko
 *
 */
public class GenerateCommentsToIiko {

    private static final GenerateCommentsToIiko ourInstance = new GenerateCommentsToIiko();

    private GenerateCommentsToIiko() {
    }

    public static GenerateCommentsToIiko getInstance() {
        return ourInstance;
    }

    public String getCommentTest(FragmentActivity activity, String value) {
        // Joins the sticks-count resource label and the value with one space, for example label +
        // " " + "6".
        return activity.getString(R.string.count_sticks) + " " + value;
    }

}
