package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.customer

import com.galmevio.shifu.data.net.api.fastoperator.entities.BaseXml

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

/**
 * A customer as GetCustomer returns it and as an order carries it. Attributes the server leaves out
 * stay empty; toXml writes all four.
 */
@Root(name = "Customer", strict = false)
class Customer : BaseXml() {
    /**
     * Empty-string defaults keep these non-null for Kotlin callers even when the server leaves an
     * attribute out.
     */
    @field:Attribute(name = "Code", required = false)
    var code: String = ""

    @field:Attribute(name = "Login", required = false)
    var login: String = ""

    @field:Attribute(name = "FIO", required = false)
    var fio: String = ""

    // Written as dd.MM.yyyy
    @field:Attribute(name = "DateOfBirth", required = false)
    var dateOfBirth: String = ""
}
