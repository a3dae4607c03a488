package com.galmevio.shifu.data.net.api.fastoperator.v2.entities

import org.simpleframework.xml.Root

/**
 * EditCustomer of the v2 server; only its arrival is used, so nothing of it is read.
 */
@Root(name = "xml", strict = false)
class CreateClientResponse
