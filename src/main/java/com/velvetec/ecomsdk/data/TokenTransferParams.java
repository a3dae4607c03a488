package com.velvetec.ecomsdk.data;

import unnamed.PaymentParams;

/**
 * Token transfer parameters; attributes 1 and 5 are never sent, so their setters do nothing.
 */
public class TokenTransferParams extends PaymentParams {
	public String cardMask;
	public String token;
	
	/**
	 * {@link TokenTransferParams}
	 *
	 * @param payeeId id payee
	 * @param attr2 additional details to establish details on payment
	 * @param attr3 additional details to establish details on payment
	 * @param attr4 additional details to establish details on payment
	 * @param billAmount the amount of money transferred to payee
	 * @param cardMask card mask
	 * @param token card token
	 */
	public TokenTransferParams(String payeeId,
							   String attr2,
							   String attr3,
							   String attr4,
							   double billAmount,
							   String cardMask,
							   String token) {
		// Currency is fixed to "UAH", and there is no bill number or description.
		super(payeeId,
				null,
				false,
				"UAH",
				null,//not allowed for token transfer
				attr2,
				attr3,
				attr4,
				null,//not allowed for token transfer
				billAmount,
				null);
		this.cardMask = cardMask;
		this.token = token;
	}
	
	/**
	 * {@link TokenTransferParams}
	 *
	 * @param payeeId id payee
	 * @param billNumber number of bill itself
	 * @param editBillAmount parameter that determines ability for user to change total amount of payment
	 * @param cardMask card mask
	 * @param token card token
	 * @param billAmount the amount of money transferred to payee
	 */
	public TokenTransferParams(String payeeId,
							   String billNumber,
							   boolean editBillAmount,
							   String cardMask,
							   String token,
							   double billAmount) {
		// Currency is left null here, unlike in the other constructor.
		super(payeeId,
				billNumber,
				editBillAmount,
				null,
				billAmount,
				null);
		this.cardMask = cardMask;
		this.token = token;
	}
	
	/**
	 * Not used in token transfer params
	 */
	@Override
	@Deprecated
	public void setAttribute1(String attribute1) {
	
	}
	
	/**
	 * Not used in token transfer params
	 */
	@Override
	@Deprecated
	public void setAttribute5(String attribute5) {
	
	}
	
	public String getCardMask() {
		return cardMask;
	}
	
	public String getToken() {
		return token;
	}
}
