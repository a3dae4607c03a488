/*
 * Joins payment order fields into one semicolon-separated string in a fixed order.
 */
package com.galmevio.shifu.view.utils

object WayForPayHelper {

    /**
     * For example, account "acc", domain "shop.com", reference "ord1", date 12345, amount 100.0,
     * currency "UAH", name "Rolls", count 2 and price 50.0 give
     * "acc;shop.com;ord1;12345;100.0;UAH;Rolls;2;50.0".
     */
    fun generateString(merchantAccount: String, merchantDomainName: String, orderReference: String, orderDate: Long, amount: Double,
                       currency: String, productName: String, productCount: Int, productPrice: Double): String {
        var resultString = ""

        val merchantAccountEdit = "$merchantAccount;"
        val merchantDomainEdit = "$merchantDomainName;"
        val orderReferenceEdit = "$orderReference;"
        val orderDateEdit = "$orderDate;"
        val amountEdit = "$amount;"
        val currencyEdit = "$currency;"
        val productNameEdit = "$productName;"
        val productCountEdit = "$productCount;"
        // The price gets no trailing separator, so it ends the string. Doubles are appended with
        // Kotlin's default formatting, so 100 becomes "100.0".
        val productPriceEdit = productPrice

        resultString += merchantAccountEdit
        resultString += merchantDomainEdit
        resultString += orderReferenceEdit
        resultString += orderDateEdit
        resultString += amountEdit
        resultString += currencyEdit
        resultString += productNameEdit
        resultString += productCountEdit
        resultString += productPriceEdit

        return resultString
    }
}
