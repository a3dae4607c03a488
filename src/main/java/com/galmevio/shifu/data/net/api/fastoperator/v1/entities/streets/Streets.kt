package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.streets

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * The streets of a city as GetStreets returns them, Street elements directly under Streets.
 */
@Root(name = "Streets", strict = false)
class Streets {
    /**
     * Starts empty and stays so when the reply has no Street elements, so callers get an empty
     * list, not null.
     */
    @field:ElementList(inline = true, entry = "Street", required = false)
    var streets: MutableList<Street> = mutableListOf()

    @Root(name = "Street", strict = false)
    class Street {
        @field:Attribute(name = "Name", required = false)
        var name: String = ""
    }
}
