/*
 * Maps one Category element of a menu document onto a data class, reading its attributes and two
 * kinds of child lists. Code and Name are required; absent optional attributes stay null.
 * Subcategories appear inline as repeated Category elements, which makes the type recursive, while
 * items sit under an Items wrapper of Item entries.
 */
package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.menu

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * With strict = false, parsing skips unknown attributes and elements instead of failing. The
 * paired param and field annotations let Simple XML fill the constructor and also write the fields
 * back out.
 */
@Root(name = "Category", strict = false)
data class Category(
        @param:Attribute(name = "Code")
        @field:Attribute(name = "Code")
        val code: String,

        @param:Attribute(name = "Level", required = false)
        @field:Attribute(name = "Level", required = false)
        val level: String? = null,

        @param:Attribute(name = "Name")
        @field:Attribute(name = "Name")
        val name: String,

        @param:Attribute(name = "NameEng", required = false)
        @field:Attribute(name = "NameEng", required = false)
        val nameEng: String? = null,

        @param:Attribute(name = "ParentCode", required = false)
        @field:Attribute(name = "ParentCode", required = false)
        val parentCode: String? = null,

        @param:Attribute(name = "Sort", required = false)
        @field:Attribute(name = "Sort", required = false)
        val sort: String? = null,

        @param:Attribute(name = "Visible", required = false)
        @field:Attribute(name = "Visible", required = false)
        val visible: String? = null,

        @param:ElementList(name = "Items", entry = "Item", required = false)
        @field:ElementList(name = "Items", entry = "Item", required = false)
        val items: List<Item>? = null,

        @param:ElementList(name = "Category", inline = true, required = false)
        @field:ElementList(name = "Category", inline = true, required = false)
        val categories: ArrayList<Category>? = null
) {
    // The category's own items, as the menu conversion names them
    val products get() = items
}
