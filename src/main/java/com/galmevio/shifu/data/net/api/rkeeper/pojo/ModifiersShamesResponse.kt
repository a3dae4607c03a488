/*
 * Turns an XML query result into nested read-only Kotlin objects through Simple XML annotations.
 * The root element RK7QueryResult holds an optional RK7Reference, which holds an optional wrapped
 * list of Item entries, and each entry keeps its attributes as nullable strings. Every property
 * carries the same annotation twice, on the field and on the constructor parameter, so the
 * serializer can fill the immutable vals through the constructor. The two names in each pair must
 * stay identical, or the field and the parameter no longer match up.
 */
package com.galmevio.shifu.data.net.api.rkeeper.pojo

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Because strict is false, the parser skips elements and attributes that are not declared here
 * instead of failing. Since RK7Reference is not required, a result without it still parses and
 * leaves data null, so callers must check data before reading items.
 */
@Root(name = "RK7QueryResult", strict = false)
class ModifiersShamesResponse(
    @field:Element(name = "RK7Reference", required = false)
    @param:Element(name = "RK7Reference", required = false)
    val data: Data?
) {

    /**
     * With inline set to false, the Item entries are expected inside a wrapping Items element
     * rather than directly under RK7Reference. When Items is absent, items is null rather than an
     * empty list.
     */
    @Root(name = "RK7Reference", strict = false)
    data class Data(
        @field:ElementList(inline = false, name = "Items", entry = "Item", required = false)
        @param:ElementList(inline = false, name = "Items", entry = "Item", required = false)
        val items: List<MenuItem>?
    )

    /**
     * Every attribute is optional and stays a raw string, so numeric values such as DownLimit,
     * UpLimit, FreeCount and SortNum are not parsed or range-checked here. A missing attribute
     * becomes null, and callers must convert each value and handle null themselves. Any attribute
     * an Item has beyond these twenty is dropped because strict is false.
     */
    @Root(name = "Item", strict = false)
    data class MenuItem(
        @field:Attribute(name = "AddUntilUpperLimit", required = false)
        @param:Attribute(name = "AddUntilUpperLimit", required = false)
        val addUntilUpperLimit: String?,
        @field:Attribute(name = "AssignChildsOnServer", required = false)
        @param:Attribute(name = "AssignChildsOnServer", required = false)
        val assignChildrenOnServer: String?,
        @field:Attribute(name = "ChangesPrice", required = false)
        @param:Attribute(name = "ChangesPrice", required = false)
        val changesPrice: String?,
        @field:Attribute(name = "DefaultModifier", required = false)
        @param:Attribute(name = "DefaultModifier", required = false)
        val defaultModifier: String?,
        @field:Attribute(name = "DownLimit", required = false)
        @param:Attribute(name = "DownLimit", required = false)
        val downLimit: String?,
        @field:Attribute(name = "Flags", required = false)
        @param:Attribute(name = "Flags", required = false)
        val flags: String?,
        @field:Attribute(name = "FreeCount", required = false)
        @param:Attribute(name = "FreeCount", required = false)
        val freeCount: String?,
        @field:Attribute(name = "GUIDString", required = false)
        @param:Attribute(name = "GUIDString", required = false)
        val gUIDString: String?,
        @field:Attribute(name = "Ident", required = false)
        @param:Attribute(name = "Ident", required = false)
        val ident: String?,
        @field:Attribute(name = "ItemIdent", required = false)
        @param:Attribute(name = "ItemIdent", required = false)
        val itemIdent: String?,
        @field:Attribute(name = "ModiGroup", required = false)
        @param:Attribute(name = "ModiGroup", required = false)
        val modiGroup: String?,
        @field:Attribute(name = "ModiScheme", required = false)
        @param:Attribute(name = "ModiScheme", required = false)
        val modiScheme: String?,
        @field:Attribute(name = "ReadOnlyName", required = false)
        @param:Attribute(name = "ReadOnlyName", required = false)
        val readOnlyName: String?,
        @field:Attribute(name = "ReplaceDefModifier", required = false)
        @param:Attribute(name = "ReplaceDefModifier", required = false)
        val replaceDefModifier: String?,
        @field:Attribute(name = "SHQuantity", required = false)
        @param:Attribute(name = "SHQuantity", required = false)
        val shQuantity: String?,
        @field:Attribute(name = "SortNum", required = false)
        @param:Attribute(name = "SortNum", required = false)
        val sortNum: String?,
        @field:Attribute(name = "SourceIdent", required = false)
        @param:Attribute(name = "SourceIdent", required = false)
        val sourceIdent: String?,
        @field:Attribute(name = "UpLimit", required = false)
        @param:Attribute(name = "UpLimit", required = false)
        val upLimit: String?,
        @field:Attribute(name = "UseDownLimit", required = false)
        @param:Attribute(name = "UseDownLimit", required = false)
        val useDownLimit: String?,
        @field:Attribute(name = "UseUpLimit", required = false)
        @param:Attribute(name = "UseUpLimit", required = false)
        val useUpLimit: String?
    )
}
