/*
 * Maps one menu item XML element onto an immutable data class using the Simple XML framework. Each
 * property has two annotations: one on the field and one on the constructor parameter. Both use
 * the same name and required flag, so the reader can build the object through the constructor
 * while matching it to fields. When an attribute is renamed or made optional, both annotations
 * must change together. Nested Modificators and Properties wrappers contain entries that are also
 * named Item, and these are read as Modificator and Property objects.
 */
package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.menu

import java.util.ArrayList

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Because strict is false, undeclared attributes and elements are skipped rather than rejected.
 * Code, Description, Name and Price are required, so an item missing any of them fails to
 * deserialize, while every other attribute falls back to null. All values arrive as raw strings,
 * including Price, Weight, Sort and DiscountIgnore, so callers must parse them. If a Modificators
 * or Properties wrapper is absent, the list is null rather than empty.
 */
@Root(name = "Item", strict = false)
data class Item(
        @field:Attribute(name = "Code")
        @param:Attribute(name = "Code")
        val code: String,
        @field:Attribute(name = "CodePicture", required = false)
        @param:Attribute(name = "CodePicture", required = false)
        val codePicture: String? = null,
        @field:Attribute(name = "Description")
        @param:Attribute(name = "Description")
        val description: String,
        @field:Attribute(name = "DescriptionEng", required = false)
        @param:Attribute(name = "DescriptionEng", required = false)
        val descriptionEng: String? = null,
        @field:Attribute(name = "DiscountIgnore", required = false)
        @param:Attribute(name = "DiscountIgnore", required = false)
        val discountIgnore: String? = null,
        @field:Attribute(name = "Energy", required = false)
        @param:Attribute(name = "Energy", required = false)
        val energy: String? = null,
        @field:Attribute(name = "Name")
        @param:Attribute(name = "Name")
        val name: String,
        @field:Attribute(name = "NameEng", required = false)
        @param:Attribute(name = "NameEng", required = false)
        val nameEng: String? = null,
        @field:Attribute(name = "NameShort", required = false)
        @param:Attribute(name = "NameShort", required = false)
        val nameShort: String? = null,
        @field:Attribute(name = "NameUkr", required = false)
        @param:Attribute(name = "NameUkr", required = false)
        val nameUkr: String? = null,
        @field:Attribute(name = "ParentCode", required = false)
        @param:Attribute(name = "ParentCode", required = false)
        val parentCode: String? = null,
        @field:Attribute(name = "Price")
        @param:Attribute(name = "Price")
        val price: String,
        @field:Attribute(name = "Recommended", required = false)
        @param:Attribute(name = "Recommended", required = false)
        val recommended: String? = null,
        @field:Attribute(name = "Size", required = false)
        @param:Attribute(name = "Size", required = false)
        val size: String? = null,
        @field:Attribute(name = "Sort", required = false)
        @param:Attribute(name = "Sort", required = false)
        val sort: String? = null,
        @field:Attribute(name = "UnitName", required = false)
        @param:Attribute(name = "UnitName", required = false)
        val unitName: String? = null,
        @field:Attribute(name = "Weight", required = false)
        @param:Attribute(name = "Weight", required = false)
        val weight: String? = null,
        @field:ElementList(name = "Modificators", entry = "Item", required = false)
        @param:ElementList(name = "Modificators", entry = "Item", required = false)
        val modificators: ArrayList<Modificator>? = null,
        @field:ElementList(name = "Properties", entry = "Item", required = false)
        @param:ElementList(name = "Properties", entry = "Item", required = false)
        val properties: ArrayList<Property>? = null
) {
    // The picture file, relative to the menu's Parts path
    val image get() = codePicture
}
