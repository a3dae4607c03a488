/*
 * Reads an XML root element named xml whose attributes carry a delivery sum, delivery time,
 * department, error, maximum delivery time and minimum sum. Every attribute is optional and kept
 * as raw text, so an absent one stays null and callers parse any numbers themselves.
 */
package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.postorder

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

/**
 * Because strict is false, unknown attributes or child elements in the reply are ignored rather
 * than rejected.
 */
@Root(name = "xml", strict = false)
data class GetDepartmentResponse(
        @field:Attribute(name = "DeliverySum", required = false)
        @param:Attribute(name = "DeliverySum", required = false)
        val deliverySum: String? = null,

        @field:Attribute(name = "DeliveryTime", required = false)
        @param:Attribute(name = "DeliveryTime", required = false)
        val deliveryTime: String? = null,

        @field:Attribute(name = "Department", required = false)
        @param:Attribute(name = "Department", required = false)
        val department: String? = null,

        @field:Attribute(name = "Error", required = false)
        @param:Attribute(name = "Error", required = false)
        val error: String? = null,

        @field:Attribute(name = "MaxDeliveryTime", required = false)
        @param:Attribute(name = "MaxDeliveryTime", required = false)
        val maxDeliveryTime: String? = null,

        @field:Attribute(name = "MinSum", required = false)
        @param:Attribute(name = "MinSum", required = false)
        val minSum: String? = null
)
