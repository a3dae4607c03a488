/*
 * Simple XML builds this read-only tree through constructor parameters. RK7QueryResult holds an
 * optional RK7Reference. That element holds an Items wrapper of Item elements, and each Item
 * becomes a MenuItem with eight optional string attributes. The classes have only val properties,
 * so every value is annotated both on the field and on the constructor parameter; the parser
 * matches them by name to call the constructor.
 */
package com.galmevio.shifu.data.net.api.rkeeper.pojo

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Reply to GetRefData for the menu items (MenuItems) and for the categories (CATEGLIST).
 * strict = false skips what is not mapped, and a missing RK7Reference leaves data null.
 */
@Root(name = "RK7QueryResult", strict = false)
class MenuResponse(
    @field:Element(name = "RK7Reference", required = false)
    @param:Element(name = "RK7Reference", required = false)
    val data: Data?
) {

    /**
     * items is null when Items is absent. The list is wrapped (inline = false), so Item elements
     * are read only from inside Items. Callers reach the menu items through two nullable steps,
     * data and then items.
     */
    @Root(name = "RK7Reference", strict = false)
    data class Data(
        @field:ElementList(inline = false, name = "Items", entry = "Item", required = false)
        @param:ElementList(inline = false, name = "Items", entry = "Item", required = false)
        val items: List<MenuItem>?
    )

    /**
     * A dish or a category; all attributes are optional strings.
     */
    @Root(name = "Item", strict = false)
    data class MenuItem(
        @field:Attribute(name = "Ident", required = false)
        @param:Attribute(name = "Ident", required = false)
        val ident: String?,
        @field:Attribute(name = "Name", required = false)
        @param:Attribute(name = "Name", required = false)
        val name: String?,
        @field:Attribute(name = "Status", required = false)
        @param:Attribute(name = "Status", required = false)
        val status: String?,
        @field:Attribute(name = "Parent", required = false)
        @param:Attribute(name = "Parent", required = false)
        val parent: String?,
        @field:Attribute(name = "MainParentIdent", required = false)
        @param:Attribute(name = "MainParentIdent", required = false)
        val mainParentIdent: String?,
        @field:Attribute(name = "Comment", required = false)
        @param:Attribute(name = "Comment", required = false)
        val comment: String?,
        @field:Attribute(name = "LargeImagePath", required = false)
        @param:Attribute(name = "LargeImagePath", required = false)
        val largeImagePath: String?,
        @field:Attribute(name = "ModiScheme", required = false)
        @param:Attribute(name = "ModiScheme", required = false)
        val modiScheme: String?
    )
}
