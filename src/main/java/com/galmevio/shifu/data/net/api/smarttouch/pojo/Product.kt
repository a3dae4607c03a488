/*
 * Describes the product records and product-list replies of an API for Gson to parse. Most
 * properties bind to snake_case JSON keys through SerializedName. The rest bind by their own
 * Kotlin names. The nested response type wraps a list of Product with a row count.
 */
package com.galmevio.shifu.data.net.api.smarttouch.pojo

import com.google.gson.annotations.SerializedName

/**
 * Several properties carry names unlike their keys: prnc_id becomes printerId, fscg_id becomes
 * fiscalGroupId and extra_prnc_id becomes extraPrinterId. The annotation value is what must match
 * the JSON. Version, price, name, sorting, r, g, b and deleted have no annotation, so renaming
 * them changes which key they read. Gson sets fields by reflection, so a missing key leaves the
 * JVM default rather than the Kotlin default value. Because miPlu is Any?, Gson picks its runtime
 * type from the JSON value.
 */
data class Product(

        @SerializedName("mg_id") val mgId: Long,
        @SerializedName("com_id") val comId: Long,
        @SerializedName("is_group") val isGroup: String,
        val version: Double,
        @SerializedName("lm_id") val lmId: Long,
        @SerializedName("pos_id") val posId: Long,
        @SerializedName("user_id") val userId: Long,
        val price: Double,
        val name: String,
        @SerializedName("parent_id") val parentId: Long,
        @SerializedName("gi_id") val giId: Long,
        @SerializedName("gi_weightflag") val giWeightFlag: Boolean,
        @SerializedName("mi_weight") val miWeight: String? = null,
        @SerializedName("photo_width") val photoWidth: Int? = null,
        @SerializedName("photo_height") val photoHeight: Int? = null,
        @SerializedName("photo_format") val photoFormat: String? = null,
        @SerializedName("photo_filename") val photoFilename: String,
        @SerializedName("photo_id") val photoId: Long?,
        @SerializedName("user_guest") val userGuest: Boolean,
        @SerializedName("mg_description") val mgDescription: String? = null,
        @SerializedName("prnc_id") val printerId: Long,
        @SerializedName("mi_disable") val miDisable: Boolean,
        @SerializedName("gi_barcode") val giBarcode: String,
        @SerializedName("gi_outer_code") val giOuterCode: String,
        @SerializedName("gcat_id") val gcatId: Int,
        @SerializedName("fscg_id") val fiscalGroupId: Long,
        @SerializedName("fscg_number") val fiscalGroupNumber: Long,
        val sorting: Long,
        val r: Int? = null,
        val g: Int? = null,
        val b: Int? = null,
        @SerializedName("gi_openpriceflag") val giOpenPriceFlag: Boolean,
        @SerializedName("mi_force_modifiers") val miForceModifiers: Boolean,
        val deleted: Boolean,
        @SerializedName("gi_time_based") val giTimeBased: Long,
        @SerializedName("org_id") val orgId: Long,
        @SerializedName("ggc_id") val ggcId: Long,
        @SerializedName("extra_prnc_id") val extraPrinterId: Long,
        @SerializedName("mi_plu") val miPlu: Any? = null,
        @SerializedName("gi_fiscal_name") val giFiscalName: String,
        @SerializedName("gi_external_name") val giExternalName: String
) {

    // rowCount is read from the JSON as sent and is not derived from the size of result.
    data class ProductsResponse(
            val result: List<Product>,
            val rowCount: Int
    )

}
