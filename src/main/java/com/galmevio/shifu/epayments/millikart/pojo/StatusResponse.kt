/*
 * Maps the XML reply of the status call into an immutable data class whose thirteen properties are
 * all nullable strings. A missing element becomes null, and with strict = false extra elements are
 * ignored. No value is parsed or checked, so amount and timestamp stay raw text, and callers
 * compare code against the status constants themselves.
 */
package com.galmevio.shifu.epayments.millikart.pojo

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Each element is annotated on both the field and the constructor parameter so Simple XML can
 * build this val-only class through its constructor. The two names must stay identical. They are
 * case-sensitive tag names, so RC and the spelling reimbursment must match the XML, not the Kotlin
 * property names.
 */
@Root(name = "response", strict = false)
data class StatusResponse(
        @field:Element(name = "amount", required = false)
        @param:Element(name = "amount", required = false)
        val amount: String?,
        @field:Element(name = "reimbursment", required = false)
        @param:Element(name = "reimbursment", required = false)
        val reimbursment: String?,
        @field:Element(name = "currency", required = false)
        @param:Element(name = "currency", required = false)
        val currency: String?,
        @field:Element(name = "payment-description", required = false)
        @param:Element(name = "payment-description", required = false)
        val paymentDescription: String?,
        @field:Element(name = "reference", required = false)
        @param:Element(name = "reference", required = false)
        val reference: String?,
        @field:Element(name = "timestamp", required = false)
        @param:Element(name = "timestamp", required = false)
        val timestamp: String?,
        @field:Element(name = "xid", required = false)
        @param:Element(name = "xid", required = false)
        val xid: String?,
        @field:Element(name = "rrn", required = false)
        @param:Element(name = "rrn", required = false)
        val rrn: String?,
        @field:Element(name = "approval", required = false)
        @param:Element(name = "approval", required = false)
        val approval: String?,
        @field:Element(name = "pan", required = false)
        @param:Element(name = "pan", required = false)
        val pan: String?,

        @field:Element(name = "RC", required = false)
        @param:Element(name = "RC", required = false)
        val rc: String?,
        @field:Element(name = "code", required = false)
        @param:Element(name = "code", required = false)
        val code: String?,
        @field:Element(name = "description", required = false)
        @param:Element(name = "description", required = false)
        val description: String?
)
