package com.galmevio.shifu.data.net.api.firebaseAPI.review.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * One user's review of a product, stored in Firebase and passed back from the review screen as a
 * Parcelable. The timestamp is in seconds.
 */
class Review() : Parcelable {
    /**
     * The defaults give the no-argument constructor that Firebase needs to fill a Review.
     */
    var rating: Int = 0
    var textReview: String = ""
    var timestamp: Long = 0
    var name: String = ""
    var phone: String = ""

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this() {
        rating = parcel.readInt()
        // The !! holds because these fields are non-null when writeToParcel writes them.
        textReview = parcel.readString()!!
        timestamp = parcel.readLong()
        name = parcel.readString()!!
        phone = parcel.readString()!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Change this order only together with the Parcel constructor.
        parcel.writeInt(rating)
        parcel.writeString(textReview)
        parcel.writeLong(timestamp)
        parcel.writeString(name)
        parcel.writeString(phone)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Review> {
        override fun createFromParcel(parcel: Parcel): Review {
            return Review(parcel)
        }

        override fun newArray(size: Int): Array<Review?> {
            return arrayOfNulls(size)
        }
    }
}
