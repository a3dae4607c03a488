/*
 * Holds the GetCard reply as an immutable data class. Each attribute of the xml root element maps
 * to a nullable String property, so numeric and date values stay as raw text, and parsing them is
 * left to callers. It is the result type of IFastOperatorApi.getCard, so the converter installed
 * on the Retrofit client must be able to produce it.
 */
package com.galmevio.shifu.data.net.api.fastoperator.v2.entities

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

/**
 * strict = false lets parsing succeed when the reply carries attributes or elements not listed
 * here. Every attribute has required = false and a null default, so a missing attribute leaves its
 * property null instead of failing. For example, a reply with only an Error attribute yields an
 * object whose other seventeen properties are null. Each annotation is repeated on the field and
 * on the constructor parameter so that Simple XML can match constructor arguments for these
 * read-only properties. Because every parameter has a default, Kotlin also generates a no-argument
 * constructor.
 */
@Root(name = "xml", strict = false)
data class GetCardResponse(
        @field:Attribute(name = "Balance", required = false)
        @param:Attribute(name = "Balance", required = false)
        val balance: String? = null,

        @field:Attribute(name = "BeginCredit", required = false)
        @param:Attribute(name = "BeginCredit", required = false)
        val beginCredit: String? = null,

        @field:Attribute(name = "Birth", required = false)
        @param:Attribute(name = "Birth", required = false)
        val birth: String? = null,

        @field:Attribute(name = "BonusPeriodDate", required = false)
        @param:Attribute(name = "BonusPeriodDate", required = false)
        val bonusPeriodDate: String? = null,

        @field:Attribute(name = "Card", required = false)
        @param:Attribute(name = "Card", required = false)
        val card: String? = null,

        @field:Attribute(name = "CreditRate", required = false)
        @param:Attribute(name = "CreditRate", required = false)
        val creditRate: String? = null,

        @field:Attribute(name = "DebtRate", required = false)
        @param:Attribute(name = "DebtRate", required = false)
        val debtRate: String? = null,

        @field:Attribute(name = "Discount", required = false)
        @param:Attribute(name = "Discount", required = false)
        val discount: String? = null,

        @field:Attribute(name = "Error", required = false)
        @param:Attribute(name = "Error", required = false)
        val error: String? = null,

        @field:Attribute(name = "FriendCredit", required = false)
        @param:Attribute(name = "FriendCredit", required = false)
        val friendCredit: String? = null,

        @field:Attribute(name = "Name", required = false)
        @param:Attribute(name = "Name", required = false)
        val name: String? = null,

        @field:Attribute(name = "Phone", required = false)
        @param:Attribute(name = "Phone", required = false)
        val phone: String? = null,

        @field:Attribute(name = "Ref_Phone", required = false)
        @param:Attribute(name = "Ref_Phone", required = false)
        val ref_Phone: String? = null,

        @field:Attribute(name = "Reserve", required = false)
        @param:Attribute(name = "Reserve", required = false)
        val reserve: String? = null,

        @field:Attribute(name = "Sex", required = false)
        @param:Attribute(name = "Sex", required = false)
        val sex: String? = null,

        @field:Attribute(name = "Spec", required = false)
        @param:Attribute(name = "Spec", required = false)
        val spec: String? = null,

        @field:Attribute(name = "Status", required = false)
        @param:Attribute(name = "Status", required = false)
        val status: String? = null,

        @field:Attribute(name = "StatusName", required = false)
        @param:Attribute(name = "StatusName", required = false)
        val statusName: String? = null)
