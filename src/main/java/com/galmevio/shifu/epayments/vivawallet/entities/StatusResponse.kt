/*
 * Models the JSON reply of a payment status lookup as immutable Kotlin data classes that Gson
 * fills from PascalCase keys through @SerializedName. The root object carries the error code and
 * text, a timestamp, an event id, a success flag and a list of transactions. Each transaction
 * nests an Order, a Payment, a TransactionType and a CreditCard, and the CreditCard in turn nests
 * a CardType. Fields typed Any? take whatever value Gson builds for that key, such as a string, a
 * number or a map.
 */
package com.galmevio.shifu.epayments.vivawallet.entities

import com.google.gson.annotations.SerializedName

/**
 * Root of the reply: errorCode and errorText describe the call outcome, and success is a separate
 * flag, so callers read both rather than inferring one from the other. timeStamp stays a raw
 * String, so any date parsing happens outside this class.
 */
data class StatusResponse(
    @SerializedName("ErrorCode")
    val errorCode: Int,
    @SerializedName("ErrorText")
    val errorText: String? = null,
    @SerializedName("TimeStamp")
    val timeStamp: String,

    @SerializedName("CorrelationId")
    val correlationId: Any? = null,
    @SerializedName("EventId")
    val eventId: Int,
    @SerializedName("Success")
    val success: Boolean,
    @SerializedName("Transactions")
    val transactions: List<Transaction>
) {
    /**
     * One transaction in the reply. fee, amount, tipAmount and commission are Double, so values
     * such as 0.1 are held as binary approximations and sums can drift in the last digits. insDate
     * is kept as an unparsed String, and currentInstallment and totalInstallments are Long
     * counters.
     */
    data class Transaction(
        @SerializedName("Fee")
        val fee: Double,
        @SerializedName("BankId")
        val bankId: String,
        @SerializedName("ParentId")
        val parentId: String? = null,
        @SerializedName("Switching")
        val switching: Boolean,
        @SerializedName("Amount")
        val amount: Double,
        @SerializedName("StatusId")
        val statusId: String,
        @SerializedName("ChannelId")
        val channelId: String,
        @SerializedName("MerchantId")
        val merchantId: String,
        @SerializedName("ResellerId")
        val resellerId: String? = null,
        @SerializedName("InsDate")
        val insDate: String,
        @SerializedName("CreatedBy")
        val createdBy: Any? = null,
        @SerializedName("TipAmount")
        val tipAmount: Double,
        @SerializedName("SourceCode")
        val sourceCode: String,
        @SerializedName("TransactionId")
        val transactionId: String,
        @SerializedName("Commission")
        val commission: Double,
        @SerializedName("PanEntryMode")
        val panEntryMode: String,
        @SerializedName("MerchantTrns")
        val merchantTrns: String,
        @SerializedName("CustomerTrns")
        val customerTrns: String,
        @SerializedName("IsManualRefund")
        val isManualRefund: Boolean,
        @SerializedName("TargetPersonId")
        val targetPersonId: Any? = null,
        @SerializedName("AcquirerApproved")
        val acquirerApproved: Boolean,
        @SerializedName("SourceTerminalId")
        val sourceTerminalId: Long,
        @SerializedName("AuthorizationId")
        val authorizationId: String,
        @SerializedName("TotalInstallments")
        val totalInstallments: Long,
        @SerializedName("CurrentInstallment")
        val currentInstallment: Long,
        @SerializedName("ClearanceDate")
        val clearanceDate: Any? = null,
        @SerializedName("ResellerSourceCode")
        val resellerSourceCode: Any? = null,
        @SerializedName("RetrievalReferenceNumber")
        val retrievalReferenceNumber: String,
        @SerializedName("Order")
        val order: Order,
        @SerializedName("Payment")
        val payment: Payment,
        @SerializedName("TransactionType")
        val transactionType: TransactionType,
        @SerializedName("CreditCard")
        val creditCard: CreditCard
    )

    /**
     * Card data as the reply sends it. number and expirationDate are Strings, which keeps leading
     * zeros and any non-digit characters exactly as received.
     */
    data class CreditCard(
        @SerializedName("Token")
        val token: String,
        @SerializedName("Number")
        val number: String,
        @SerializedName("CountryCode")
        val countryCode: String,
        @SerializedName("IssuingBank")
        val issuingBank: String,
        @SerializedName("CardHolderName")
        val cardHolderName: String,
        @SerializedName("ExpirationDate")
        val expirationDate: String,
        @SerializedName("CardType")
        val cardType: CardType
    )

    /**
     * Pairs a display name with a numeric cardTypeId, so code can branch on the id instead of the
     * name.
     */
    data class CardType(
        @SerializedName("Name")
        val name: String,
        @SerializedName("CardTypeId")
        val cardTypeId: Int
    )

    /**
     * orderCode is a Long and can hold values above Int's 2147483647 limit. tags is a list of
     * plain strings, and the two reseller fields are untyped Any?.
     */
    data class Order(
        @SerializedName("OrderCode")
        val orderCode: Long,
        @SerializedName("ChannelId")
        val channelId: String,
        @SerializedName("ResellerId")
        val resellerId: Any? = null,
        @SerializedName("SourceCode")
        val sourceCode: String,
        @SerializedName("Tags")
        val tags: List<String>,
        @SerializedName("RequestLang")
        val requestLang: String,
        @SerializedName("ResellerSourceCode")
        val resellerSourceCode: Any? = null
    )

    /**
     * Payer contact details and the installment count chosen for the payment, with
     * recurringSupport as a plain flag.
     */
    data class Payment(
        @SerializedName("Email")
        val email: String,
        @SerializedName("Phone")
        val phone: String,
        @SerializedName("ChannelId")
        val channelId: String,
        @SerializedName("FullName")
        val fullName: String,
        @SerializedName("Installments")
        val installments: Long,
        @SerializedName("RecurringSupport")
        val recurringSupport: Boolean
    )

    /**
     * Same name-plus-id shape as CardType, but kept as its own class so a transaction type cannot
     * be passed where a card type is expected.
     */
    data class TransactionType(
        @SerializedName("Name")
        val name: String,
        @SerializedName("TransactionTypeId")
        val transactionTypeId: Int
    )
}
