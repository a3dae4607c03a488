/*
 * Describes a card lookup request that Simple XML writes as an xml root element, with the phone
 * carried in an optional Phone attribute.
 */
package com.galmevio.shifu.data.net.api.fastoperator.v2.entities

import com.galmevio.shifu.data.net.api.fastoperator.entities.BaseXml
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

@Root(name = "xml", strict = false)
data class GetCardRequest (
        @field:Attribute(name = "Phone", required = false)
        @param:Attribute(name = "Phone", required = false)
        val phone: String
) : BaseXml()
