/*
 * Maps an Address XML element to seven optional string properties. Because every attribute has
 * required = false, any that is absent on read leaves its property null.
 */
package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.customer

import com.galmevio.shifu.data.net.api.fastoperator.entities.BaseXml

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

/**
 * The delivery address of an order. A null attribute is left out of toXml.
 */
@Root(name = "Address", strict = false)
class Address : BaseXml() {
    @field:Attribute(name = "CityCode", required = false)
    var cityCode: String? = null

    @field:Attribute(name = "CityName", required = false)
    var cityName: String? = null

    @field:Attribute(name = "StreetName", required = false)
    var streetName: String? = null

    @field:Attribute(name = "House", required = false)
    var house: String? = null

    @field:Attribute(name = "Floor", required = false)
    var floor: String? = null

    @field:Attribute(name = "Flat", required = false)
    var flat: String? = null

    @field:Attribute(name = "Porch", required = false)
    var porch: String? = null
}
