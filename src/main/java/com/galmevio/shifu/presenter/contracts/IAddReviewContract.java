package com.galmevio.shifu.presenter.contracts;

import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.Review;

/**
 * View side of the add-review screen: the picked rating (0 when none) and the typed comment.
 */
public interface IAddReviewContract {

    int getRating();

    String getComment();

    void showRateItMsg();

    void showAddReviewMsg();

    void close();

    /**
     * Hands the finished review back to the screen that opened this one.
     */
    void closeWithResult(Review review);

}
