package com.galmevio.shifu.data.net.api.firebaseAPI.admin.entities

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

data class FirebaseProduct(
    val name: Map<String, String>,
    val photo: String?,
    val menuCategoryId: String?,
    val order: Int?,
    @JsonAdapter(SpotsDeserializer::class)
    val spots: List<Spot>?,
    val description: Map<String, String>?
) {


    data class Spot(
        @SerializedName(value = "spot_id", alternate = ["spotId"])
        val spotId: String,
        val price: String,
        val visible: String
    )

}

/**
 * Reads a spots list that Firebase stores as an array or, when its keys are not 0..n-1, as an
 * object; the element type comes from the field's type.
 */
internal class SpotsDeserializer : JsonDeserializer<List<Any>> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): List<Any> {
        val spotType = (typeOfT as ParameterizedType).actualTypeArguments[0]
        val items = if (json.isJsonObject) json.asJsonObject.entrySet().map { it.value } else json.asJsonArray.toList()
        return items.filter { !it.isJsonNull }
            .map { context.deserialize<Any>(it, spotType) }
    }
}
