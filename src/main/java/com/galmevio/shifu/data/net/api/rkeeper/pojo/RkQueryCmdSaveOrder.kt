/*
 * Builds the XML body of a SaveOrder command for Simple XML: an RK7CMD root with a CMD attribute,
 * a Session list of Dish entries, an Order element and a LicenseInfo element. The nested data
 * classes mirror these child elements. Every attribute value is a String, so callers format
 * numbers themselves.
 */
package com.galmevio.shifu.data.net.api.rkeeper.pojo

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "RK7CMD")
data class RkQueryCmdSaveOrder(

        @field:Attribute(name = "CMD")
        var cmd : String = "SaveOrder",

        @field:ElementList(name = "Session", entry = "Dish")
        var products : List<Dish>,


        @field:Element(name = "Order")
        var order : Order,

        @field:Element(name = "LicenseInfo")
        var licenseInfo : LicenseInfo
) : RkQueryCmd{

    data class Order(
            @field:Attribute(name = "guid")
            var guid : String
    )

    /**
     * Because the list is inline, Modi entries sit directly inside each Dish element with no
     * wrapper; a null list writes none.
     */
    data class Dish(
            @field:Attribute(name = "id")
            var id : String,

            @field:Attribute(name = "quantity")
            var quantity : String,

            @field:ElementList(entry = "Modi", inline = true, required = false)
            var modi : List<Modi>? = null
    )

    data class Modi(
            @field:Attribute(name = "id")
            var id : String,

            @field:Attribute(name = "count")
            var count : String
    )

    data class LicenseInfo(

            @field:Attribute(name = "anchor")
            var anchor: String,

            @field:Attribute(name = "licenseToken")
            var licenseToken: String,

            @field:Element(name = "LicenseInstance")
            var licenseInstance : LicenseInstance
    )

    /**
     * Written as the LicenseInstance child of LicenseInfo.
     */
    data class LicenseInstance(

            @field:Attribute(name = "guid")
            var guid: String,

            @field:Attribute(name = "seqNumber")
            var seqNumber: String
    )
}
