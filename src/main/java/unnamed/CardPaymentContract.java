package unnamed;

/**
 * Card payment presenter contract bound to CardPaymentView2, also receiving text callbacks.
 */
public interface CardPaymentContract extends TextCallback, Presenter<CardPaymentView2> {
}
