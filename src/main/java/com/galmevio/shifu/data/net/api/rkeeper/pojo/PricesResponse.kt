/*
 * Maps an RK7QueryResult XML reply onto Kotlin objects for Simple XML: the root may hold one
 * RK7Reference, whose Items element lists Item entries read entirely from attributes. Every
 * element and attribute is marked optional, so a missing piece comes back as null rather than
 * failing the parse.
 */
package com.galmevio.shifu.data.net.api.rkeeper.pojo

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * strict = false makes the parser skip XML content not declared here; each value carries both a
 * param and a field annotation because Simple XML builds these immutable classes through their
 * constructors and matches the two by name.
 */
@Root(name = "RK7QueryResult", strict = false)
class PricesResponse (
    @param:Element(name = "RK7Reference", required = false)
    @field:Element(name = "RK7Reference", required = false)
    val data: Data?
) {
    /**
     * items is null when the Items element is absent, so readers must handle null as well as an
     * empty list.
     */
    @Root(name = "RK7Reference", strict = false)
    data class Data(
        @param:ElementList(entry = "Item", name = "Items", required = false)
        @field:ElementList(entry = "Item", name = "Items", required = false)
        val items: List<PriceItem>?
    )

    /**
     * All nine attributes stay raw strings, Value included, so any numeric parsing is left to the
     * code that reads them.
     */
    @Root(name = "Item", strict = false)
    data class PriceItem(

        @param:Attribute(name = "GUIDString", required = false)
        @field:Attribute(name = "GUIDString", required = false)
        val guId: String?,
        @param:Attribute(name = "Ident", required = false)
        @field:Attribute(name = "Ident", required = false)
        val ident: String?,

        @param:Attribute(name = "ObjectID", required = false)
        @field:Attribute(name = "ObjectID", required = false)
        val objectId: String?,

        @param:Attribute(name = "ItemIdent", required = false)
        @field:Attribute(name = "ItemIdent", required = false)
        val itemIdent: String?,
        @param:Attribute(name = "Modifiers", required = false)
        @field:Attribute(name = "Modifiers", required = false)
        val modifiers: String?,
        @param:Attribute(name = "PriceType", required = false)
        @field:Attribute(name = "PriceType", required = false)
        val priceType: String?,

        @param:Attribute(name = "SourceIdent", required = false)
        @field:Attribute(name = "SourceIdent", required = false)
        val sourceIdent: String?,

        @param:Attribute(name = "Species", required = false)
        @field:Attribute(name = "Species", required = false)
        val species: String?,

        //Цена
        @param:Attribute(name = "Value", required = false)
        @field:Attribute(name = "Value", required = false)
        val value: String?
    )
}
