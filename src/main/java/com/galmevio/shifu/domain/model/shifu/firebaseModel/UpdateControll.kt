package com.galmevio.shifu.domain.model.shifu.firebaseModel

import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/*
* class working with firebase and define
* blockApp status for app,
* and overriding update status for app wen user start application
* if this var is true that mean server inform that need to update app
* */
@IgnoreExtraProperties
class  UpdateControll {

    /**
     * Defaults to an empty string so the description is never null even when the node is missing.
     */
    @Expose
    @SerializedName("androidDescription")
    @get:PropertyName("androidDescription") @set:PropertyName("androidDescription")
    var descriptionAndroid :String = ""

    @Expose
    @SerializedName("android")
    var android :String? = null
    /**
     * Firebase needs this no-arg constructor to deserialize the node.
     */
    constructor()

    constructor(android:String, descriptionAndroid:String){
        this.android = android
        this.descriptionAndroid = descriptionAndroid
    }

    /**
     * Defaults to false, so the app stays unblocked when the flag is absent.
     */
    var blockApp = false
    set
    get

    var androidUpdateURL : String? = null
    set
    get

    var androidErrorMessage :String? = null
    set
    get
}
