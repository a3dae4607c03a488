/*
 * Holds the top-level menu document: an optional Path element plus the Category elements that sit
 * directly under the root.
 */
package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.menu

import java.util.ArrayList

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * With inline set, Category children have no wrapping container element, and strict false makes
 * unknown children be ignored.
 */
@Root(name = "Menu", strict = false)
data class Menu(
        @field:Element(name = "Path", required = false)
        @param:Element(name = "Path", required = false)
        val path: Path? = null,
        @field:ElementList(inline = true, name = "Category")
        @param:ElementList(inline = true, name = "Category")
        val categories: ArrayList<Category>
)
