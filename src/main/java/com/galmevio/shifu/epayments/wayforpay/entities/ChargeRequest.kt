/*
 * Holds the fields of a card charge request and builds the semicolon-separated text that its
 * merchant signature is computed over. Most text and list fields are lateinit, so each one that
 * toMerchantSignatureString reads must be set before it is called, or it throws
 * UninitializedPropertyAccessException.
 */
package com.galmevio.shifu.epayments.wayforpay.entities

class ChargeRequest {
    var apiVersion: Int = 1
    var transactionType = "CHARGE"
    lateinit var merchantAccount: String
    lateinit var merchantDomainName: String
    lateinit var orderReference: String
    var orderDate: Long = 154866270L
    var amount: Double = 1.0
    var currency: String = "UAH"
    var clientCountry = "UKR"
    lateinit var clientFirstName: String
    lateinit var clientLastName: String
    lateinit var clientEmail: String
    lateinit var clientPhone: String
    lateinit var cardHolder: String
    lateinit var merchantSignature: String
    lateinit var productName: List<String>
    lateinit var productCount: List<Int>
    lateinit var productPrice: List<Double>
    var holdTimeout = 1000000
    lateinit var merchantTransactionType: String
    lateinit var merchantTransactionSecureType: String
    var gpApiVersionMinor: Int = 0
    lateinit var gpToken: String
    lateinit var gpTokenizationType: String
    lateinit var gpPMTCardDetails: String
    lateinit var gpPMTCardNetwork: String
    lateinit var gpPMType: String
    lateinit var gpPMDescription: String
    var gpApiVersion = 2

    // Whole amounts are written without a fractional part
    fun toMerchantSignatureString(): String {
        // Fields join in a fixed order: account, domain, reference, date, amount, currency.
        var str = merchantAccount + ';' +
                this.merchantDomainName + ';' +
                this.orderReference + ';' +
                this.orderDate + ';' +
                if (amount * 100 % 100 == 0.0) {
                    amount.toInt()
                } else {
                    amount
                } + ';' +
                this.currency
        // Products are appended as three runs (all names, then all counts, then all prices), not
        // product by product, and counts and prices are skipped when the name list is empty.
        if (productName.isNotEmpty()) {
            for (p in productName) {
                str += ';' + p
            }
            for (p in productCount) {
                str += ";" + p
            }
            for (p in productPrice) {
                // Prices follow the same rule as the amount, so 20.0 is written as 20.
                str += ";" + if (p * 100 % 100 == 0.0) {
                    p.toInt()
                } else {
                    p
                }
            }
        }
        return str
    }
}
