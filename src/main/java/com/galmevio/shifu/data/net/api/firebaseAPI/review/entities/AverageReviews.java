/*
 * Holds a review count and an average rating read from Firebase Realtime Database, and carries
 * them between Android components as a Parcelable; parcelling writes the int then the double and
 * reads them back in that same order.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.review.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.database.PropertyName;

public class AverageReviews implements Parcelable {


    /**
     * The annotation on the field and on both accessors binds this value to the database key
     * reviews_count, while rating keeps its own name as its key.
     */
    @PropertyName("reviews_count")
    private int reviewsCount;
    private double rating;

    @PropertyName("reviews_count")
    public int getReviewsCount() {
        return reviewsCount;
    }

    @PropertyName("reviews_count")
    public void setReviewsCount(int reviewsCount) {
        this.reviewsCount = reviewsCount;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    /**
     * Firebase needs this public no-argument constructor to build instances when it maps
     * snapshots.
     */
    public AverageReviews() {
    }

    protected AverageReviews(Parcel in) {
        reviewsCount = in.readInt();
        rating = in.readDouble();
    }

    public static final Creator<AverageReviews> CREATOR = new Creator<AverageReviews>() {
        @Override
        public AverageReviews createFromParcel(Parcel in) {
            return new AverageReviews(in);
        }

        @Override
        public AverageReviews[] newArray(int size) {
            return new AverageReviews[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(reviewsCount);
        dest.writeDouble(rating);
    }


}
