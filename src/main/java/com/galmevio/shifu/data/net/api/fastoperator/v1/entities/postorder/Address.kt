/*
 * Describes a delivery address as an XML Address element. Optional attributes hold the address
 * parts, and a nested Products element lists product codes with quantities. toXml writes the
 * instance with Simple XML and flattens the result onto one line. Each property has the same
 * annotation on its field and on its constructor parameter, so Simple XML writes through the field
 * and reads by passing values to the constructor.
 */
package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.postorder

import java.io.StringWriter
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root
import org.simpleframework.xml.core.Persister

/**
 * Because strict is false, attributes or elements not declared here are skipped on read instead of
 * failing.
 */
@Root(name = "Address", strict = false)
data class Address(
        @field:Attribute(name = "Department", required = false)
        @param:Attribute(name = "Department", required = false)
        val department: String? = null,

        @field:Attribute(name = "CityName" , required = false)
        @param:Attribute(name = "CityName", required = false)
        val cityName: String? = null,

        @field:Attribute(name = "Station", required = false)
        @param:Attribute(name = "Station", required = false)
        val station: String? = null,

        @field:Attribute(name = "Street", required = false)
        @param:Attribute(name = "Street", required = false)
        val street: String? = null,

        @field:Attribute(name = "House", required = false)
        @param:Attribute(name = "House", required = false)
        val house: String? = null,

        @field:Attribute(name = "Corpus", required = false)
        @param:Attribute(name = "Corpus", required = false)
        val corpus: String? = null,

        @field:Attribute(name = "Building", required = false)
        @param:Attribute(name = "Building", required = false)
        val building: String? = null,

        @field:Attribute(name = "Flat", required = false)
        @param:Attribute(name = "Flat", required = false)
        val flat: String? = null,

        @field:Attribute(name = "Porch", required = false)
        @param:Attribute(name = "Porch", required = false)
        val porch: String? = null,

        @field:Attribute(name = "Floor", required = false)
        @param:Attribute(name = "Floor", required = false)
        val floor: String? = null,

        @field:Attribute(name = "DoorCode", required = false)
        @param:Attribute(name = "DoorCode", required = false)
        val doorCode: String? = null,

        @field:Attribute(name = "Country", required = false)
        @param:Attribute(name = "Country", required = false)
        val country: String? = null,

        @field:ElementList(inline = false, entry = "Product", required = false, name = "Products")
        @param:ElementList(entry = "Product", required = false, name = "Products")
        val products: List<Product>
) {
    fun toXml(): String {
        val writer = StringWriter()
        val serializer = Persister()
        serializer.write(this, writer)
        // Newlines become spaces, then each pair of spaces is deleted. For example, a newline plus
        // three indent spaces gives four spaces, and all four are removed, while an odd run leaves
        // one space. Attribute values go through the same replacements.
        return writer.toString().replace('\n', ' ').replace("  ", "")
    }

    // Each Product is written as one Product entry inside the Products wrapper. code and qty are
    // non-null in Kotlin even though the annotations mark them optional.
    data class Product(
            @field:Attribute(name = "Code", required = false)
            @param:Attribute(name = "Code", required = false)
            val code: String,

            @field:Attribute(name = "Qty", required = false)
            @param:Attribute(name = "Qty", required = false)
            val qty: String
    )
}
