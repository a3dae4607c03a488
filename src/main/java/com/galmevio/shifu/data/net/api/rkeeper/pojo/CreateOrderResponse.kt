/*
 * Maps an XML reply whose root element is RK7QueryResult onto Kotlin objects using the Simple XML
 * framework. The outer class holds at most one Order child, and each Order keeps that element's
 * attributes as text. Because both classes are declared with strict = false, elements and
 * attributes not listed here are skipped instead of failing the parse. A reply without an Order
 * element gives a CreateOrderResponse whose order is null, so callers must check it before reading
 * any order data.
 */
package com.galmevio.shifu.data.net.api.rkeeper.pojo

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Each property carries the same annotation twice: once on the field and once on the constructor
 * parameter. Simple XML matches a parameter to its field by this name to build the immutable
 * object through its constructor, so renaming only one of the pair breaks deserialization.
 */
@Root(name = "RK7QueryResult", strict = false)
class CreateOrderResponse(
        @field:Element(name = "Order", required = false) @param:Element(name = "Order", required = false) val order: Order?
) {

    /**
     * All 18 attributes are optional nullable Strings defaulting to null, so a missing attribute
     * becomes null rather than an error. No value is converted, and callers parse sums, times and
     * flags themselves.
     */
    @Root(name = "Order", strict = false)
    data class Order(
            @field:Attribute(name = "cookMins", required = false) @param:Attribute(name = "cookMins", required = false) val cookMins: String? = null,
            @field:Attribute(name = "crc32", required = false) @param:Attribute(name = "crc32", required = false) val crc32: String? = null,
            @field:Attribute(name = "discountSum", required = false) @param:Attribute(name = "discountSum", required = false) val discountSum: String? = null,
            @field:Attribute(name = "finished", required = false) @param:Attribute(name = "finished", required = false) val finished: String? = null,
            @field:Attribute(name = "guid", required = false) @param:Attribute(name = "guid", required = false) val guid: String? = null,
            @field:Attribute(name = "nonPersistentComment", required = false) @param:Attribute(name = "nonPersistentComment", required = false) val nonPersistentComment: String? = null,
            @field:Attribute(name = "openTime", required = false) @param:Attribute(name = "openTime", required = false) val openTime: String? = null,
            @field:Attribute(name = "orderIdent", required = false) @param:Attribute(name = "orderIdent", required = false) val orderIdent: String? = null,
            @field:Attribute(name = "orderName", required = false) @param:Attribute(name = "orderName", required = false) val orderName: String? = null,
            @field:Attribute(name = "orderSum", required = false) @param:Attribute(name = "orderSum", required = false) val orderSum: String? = null,
            @field:Attribute(name = "paid", required = false) @param:Attribute(name = "paid", required = false) val paid: String? = null,
            @field:Attribute(name = "persistentComment", required = false) @param:Attribute(name = "persistentComment", required = false) val persistentComment: String? = null,
            @field:Attribute(name = "seqNumber", required = false) @param:Attribute(name = "seqNumber", required = false) val seqNumber: String? = null,
            @field:Attribute(name = "totalPieces", required = false) @param:Attribute(name = "totalPieces", required = false) val totalPieces: String? = null,
            @field:Attribute(name = "unpaidSum", required = false) @param:Attribute(name = "unpaidSum", required = false) val unpaidSum: String? = null,
            @field:Attribute(name = "url", required = false) @param:Attribute(name = "url", required = false) val url: String? = null,
            @field:Attribute(name = "version", required = false) @param:Attribute(name = "version", required = false) val version: String? = null,
            @field:Attribute(name = "visit", required = false) @param:Attribute(name = "visit", required = false) val visit: String? = null
    )
}
