package com.galmevio.shifu.data.net.api.rkeeper.pojo

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Reply to GetRefData for MODIFIERS. strict = false skips what is not mapped, and a missing
 * RK7Reference leaves data null.
 */
@Root(name = "RK7QueryResult", strict = false)
class ModifiersResponse(
    @field:Element(name = "RK7Reference", required = false)
    @param:Element(name = "RK7Reference", required = false)
    val data: Data?
) {

    /**
     * Both Items and each Item's attributes are optional: a reply without Items gives items null,
     * not an empty list, and an Item missing Ident, Name or Parent keeps that field null.
     */
    @Root(name = "RK7Reference", strict = false)
    data class Data(
        @field:ElementList(inline = false, name = "Items", entry = "Item", required = false)
        @param:ElementList(inline = false, name = "Items", entry = "Item", required = false)
        val items: List<ModifierItem>?
    )

    /**
     * One modifier; parent is the modifier group it belongs to.
     */
    @Root(name = "Item", strict = false)
    data class ModifierItem(
        @field:Attribute(name = "Ident", required = false)
        @param:Attribute(name = "Ident", required = false)
        val ident: String?,
        @field:Attribute(name = "Name", required = false)
        @param:Attribute(name = "Name", required = false)
        val name: String?,
        @field:Attribute(name = "Parent", required = false)
        @param:Attribute(name = "Parent", required = false)
        val parent: String?
    )
}
