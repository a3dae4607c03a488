/*
 * Maps one XML Item element's Name and Value attributes to two required strings; with strict
 * false, any other content in the element is ignored.
 */
package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.menu

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

@Root(name = "Item", strict = false)
data class Property(

        @field:Attribute(name = "Name")
        @param:Attribute(name = "Name")
        val name: String,

        @field:Attribute(name = "Value")
        @param:Attribute(name = "Value")
        val value: String
)
