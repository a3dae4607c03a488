package com.galmevio.shifu.data.net.api.fastoperator.v2.entities

import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.customer.Customer

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * GetCustomer of the v2 server: the v1 Customer inside an xml element.
 */
@Root(name = "xml", strict = false)
class CustomerResponse {
    /**
     * Defaults to an empty Customer, so a reply without a Customer element gives empty strings,
     * not null.
     */
    @field:Element(name = "Customer", required = false)
    var customer: Customer = Customer()
}
