/*
 * Holds the XML reply of the register call; every element is optional, so redirect, code and
 * description are null when absent.
 */
package com.galmevio.shifu.epayments.millikart.pojo

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * strict = false lets unknown elements in the reply pass without failing the parse.
 */
@Root(name = "response", strict = false)
data class RegisterTransactionResponse(
        @field:Element(name = "redirect", required = false)
        @param:Element(name = "redirect", required = false)
        val redirect: String?,
        @field:Element(name = "code", required = false)
        @param:Element(name = "code", required = false)
        val code: String?,
        @field:Element(name = "description", required = false)
        @param:Element(name = "description", required = false)
        val description: String?
)
