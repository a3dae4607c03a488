/*
 * Five named payment method constants, with no fields or behaviour.
 */
package com.galmevio.shifu.view.utils.constants;

public enum PaymentMethods {
    CASH, CARD, CARD_FOR_COURIER, CARD_AT_POINT,CASH_OR_CARD
}
