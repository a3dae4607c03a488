/*
 * Holds the five string attributes of the menu's Path element, one of which, Parts, is the base
 * for item pictures.
 */
package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.menu

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

/**
 * Every attribute is required, so a Path element missing one fails to parse, even though Menu
 * treats the element itself as optional.
 */
@Root(name = "Path", strict = false)
data class Path(
        @field:Attribute(name = "Actions")
        @param:Attribute(name = "Actions")
        val actions: String,
        @field:Attribute(name = "Brands")
        @param:Attribute(name = "Brands")
        val brands: String,
        @field:Attribute(name = "Categories")
        @param:Attribute(name = "Categories")
        val categories: String,
        @field:Attribute(name = "Parts")
        @param:Attribute(name = "Parts")
        val parts: String,
        @field:Attribute(name = "Promo")
        @param:Attribute(name = "Promo")
        val promo: String
)
