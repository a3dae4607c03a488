/*
 * Runs the payment flows for Google Pay tokens, saved card tokens and entered cards. Each public
 * pay method formats the current time, asks the order gateway for an order id for the bill number,
 * payee and amount, and then chains the matching call on the transaction gateway. The same
 * timestamp string is passed to both requests. checkPaymentStatus then submits a verification
 * code, through the shop-bill gateway, for a bill these flows produced.
 */
package unnamed;

import com.google.gson.JsonParser;
import com.velvetec.ecomsdk.data.CardPaymentParams;
import com.velvetec.ecomsdk.data.GooglePaymentParams;
import com.velvetec.ecomsdk.data.TokenPaymentParams;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.Calendar;

public class PaymentProcessor extends RxPresenter {

    /**
     * Sends the actual payment requests once an order id is known.
     */
    public final PaymentRepository transactionGateway;
    /**
     * Looked up before every payment to obtain the order id.
     */
    public final BillRepository orderGateway;
    /**
     * Used only by checkPaymentStatus to confirm codes or submit card verification.
     */
    public final ShopBillRepository billGateway;

    public PaymentProcessor(JobExecutor requestMapper,
                            SchedulerProvider responseMapper,
                            ErrorFactory errorFactory,
                            BillRepository billRepository,
                            PaymentRepository paymentRepository,
                            ShopBillRepository billRepository2) {
        super(requestMapper, responseMapper, errorFactory);
        this.orderGateway = billRepository;
        this.transactionGateway = paymentRepository;
        this.billGateway = billRepository2;
    }

    public Single<ShopBill> payWithGooglePay(final GooglePaymentTransaction transaction, final GooglePaymentParams params) {
        // Pattern yyyy-MM-dd HH-mm-ss; the string is computed once and shared by the lookup and
        // the payment.
        final String dateTime = Formats.isoDateTimeFormat.format(Calendar.getInstance().getTime());
        // flatMap starts the payment only after the order lookup succeeds. A lookup error skips
        // the payment and reaches the subscriber.
        return orderGateway.getBill(dateTime, params.getBillNumber(), transaction.payeeId, transaction.getBillAmount())
                .flatMap((orderId) -> createGooglePayRequest(transaction, params, dateTime, orderId));
    }

    /**
     * The token is parsed into a JSON tree, so it is sent as nested JSON rather than as a quoted
     * string. A token that cannot be parsed throws here, and inside flatMap that becomes an error
     * of the returned Single.
     */
    private SingleSource createGooglePayRequest(GooglePaymentTransaction transaction, GooglePaymentParams params, String dateTime, String orderId) throws Exception {
        return transactionGateway.payWithGooglePay(
                new JsonParser().parse(transaction.paymentToken),
                transaction.payeeId,
                transaction.getBillAmount(),
                params.getDescription(),
                params.getAttribute1(),
                params.getAttribute2(),
                params.getAttribute3(),
                params.getAttribute4(),
                params.getAttribute5(),
                params.getBillNumber(),
                dateTime,
                orderId,
                params.getPreAuth(),
                params.getOriginalBillCurrency(),
                params.getOriginalBillAmount());
    }

    /**
     * Picks the token endpoint from the CVV held on the transaction's card.
     */
    private SingleSource createTokenRequest(TokenPaymentTransaction transaction, TokenPaymentParams params, String dateTime, String orderId) throws Exception {
        String cvv = transaction.card.cvv;
        // If the CVV equals this fixed string, the saved-token call is made and no CVV is sent.
        // Any other value, including null, goes to the card-token call together with the CVV.
        if (Utils2.contentEquals(cvv, "ff\u00b0")) {
            return transactionGateway.payWithSavedToken(
                    transaction.payeeId,
                    params.getCardMask(),
                    params.getToken(),
                    transaction.getBillAmount(),
                    params.getDescription(),
                    params.getAttribute1(),
                    params.getAttribute2(),
                    params.getAttribute3(),
                    params.getAttribute4(),
                    params.getAttribute5(),
                    params.getBillNumber(),
                    dateTime,
                    orderId,
                    params.getPreAuth(),
                    params.getOriginalBillCurrency(),
                    params.getOriginalBillAmount());
        } else {
            return transactionGateway.payWithCardToken(
                    transaction.payeeId,
                    params.getCardMask(),
                    params.getToken(),
                    cvv,
                    transaction.getBillAmount(),
                    params.getDescription(),
                    params.getAttribute1(),
                    params.getAttribute2(),
                    params.getAttribute3(),
                    params.getAttribute4(),
                    params.getAttribute5(),
                    params.getBillNumber(),
                    dateTime,
                    orderId,
                    params.getPreAuth(),
                    params.getOriginalBillCurrency(),
                    params.getOriginalBillAmount());
        }
    }

    /**
     * The card data comes from the separate card argument, not from the transaction.
     */
    public Single<ShopBill> payWithCard(final CardPaymentTransaction transaction, final VelvetecCard card, final CardPaymentParams params) {

        final String dateTime = Formats.isoDateTimeFormat.format(Calendar.getInstance().getTime());
        return orderGateway.getBill(dateTime, params.getBillNumber(), transaction.payeeId, transaction.getBillAmount())
                .flatMap((orderId) -> createCardRequest(transaction, card, params, dateTime, orderId));
    }

    /**
     * In this call the description follows the pre-auth flag, unlike in the token calls, so
     * arguments must follow this endpoint's own parameter order.
     */
    private SingleSource createCardRequest(CardPaymentTransaction transaction, VelvetecCard card, CardPaymentParams params, String dateTime, String orderId) throws Exception {
        return transactionGateway.payWithCard(
                transaction.payeeId,
                card.cardNumber,
                card.expirationDate,
                card.cvv,
                transaction.getBillAmount(),
                params.getAttribute1(),
                params.getAttribute2(),
                params.getAttribute3(),
                params.getAttribute4(),
                params.getAttribute5(),
                params.getBillNumber(),
                dateTime,
                orderId,
                params.getPreAuth(),
                params.getDescription(),
                params.getOriginalBillCurrency(),
                params.getOriginalBillAmount());
    }

    /**
     * Same order lookup then payment chain as the other flows; the endpoint is chosen in
     * createTokenRequest.
     */
    public Single<ShopBill> payWithToken(final TokenPaymentTransaction transaction, final TokenPaymentParams params) {

        final String dateTime = Formats.isoDateTimeFormat.format(Calendar.getInstance().getTime());
        return orderGateway.getBill(dateTime, params.getBillNumber(), transaction.payeeId, transaction.getBillAmount())
                .flatMap((orderId) -> createTokenRequest(transaction, params, dateTime, orderId));
    }

    /**
     * Google Pay transactions confirm the code against the bill id alone. Every other transaction
     * resends its stored card data, extra fields and the code as a verification request.
     */
    public Single<ShopBill> checkPaymentStatus(BasePaymentTransaction transaction, String verifyCode) {
        if (transaction instanceof GooglePaymentTransaction) {
            return billGateway.confirmCode(transaction.bill.getBillId(), verifyCode);
        } else {
            // Stays null for card transactions. For token transactions the saved token travels in
            // this card-mask slot.
            String cardMask = null;
            if (transaction instanceof TokenPaymentTransaction) {
                cardMask = ((TokenPaymentTransaction) transaction).token;
            }
            // Needs transaction.bill, extraData and getCard() to be non-null; if any is null, a
            // NullPointerException is thrown before a request is built.
            return billGateway.submitCardVerification(transaction.bill.getBillId(),
                    transaction.extraData.extra1,
                    null,
                    transaction.extraData.extra2,
                    transaction.getCard().cardNumber,
                    transaction.getCard().expirationDate,
                    transaction.getCard().cvv,
                    verifyCode,
                    transaction.extraData.extra3,
                    cardMask,
                    transaction.extraData.extra4,
                    false);
        }
    }
}
