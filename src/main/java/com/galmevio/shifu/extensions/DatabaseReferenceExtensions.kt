/*
 * Adds debug, which returns the child node "debug" of any reference.
 */
package com.galmevio.shifu.extensions

import com.google.firebase.database.DatabaseReference

object DatabaseReferenceExtensions {

    val DatabaseReference.debug: DatabaseReference get() = child("debug")

}
