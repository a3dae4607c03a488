package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.customer

import com.galmevio.shifu.data.net.api.fastoperator.entities.BaseXml

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

/**
 * The phone number an order is placed from.
 */
@Root(name = "Phone", strict = false)
class Phone : BaseXml() {
    /**
     * Nullable, unlike Customer's fields: an unset or missing number stays null.
     */
    @field:Attribute(name = "Number", required = false)
    var number: String? = null
}
