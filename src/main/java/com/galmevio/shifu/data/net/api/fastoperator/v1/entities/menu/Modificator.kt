/*
 * Reads only the Code attribute of each entry in an item's Modificators list.
 */
package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.menu

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

@Root(name = "Item", strict = false)
data class Modificator(
        @field:Attribute(name = "Code")
        @param:Attribute(name = "Code")
        val code: String
)
