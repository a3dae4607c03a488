package com.galmevio.shifu.view.adapter.expandablesMyOrders.models;

import com.galmevio.shifu.domain.model.poster.pojo.TransactionProducts.Response;

/**
 * One product line of a past order, shown under its MyOrdersParentModel.
 */
public class MyOrdersChildModel {

    private String mAmount;
    private Response mResponse;

    /**
     * Both values are kept as given, with no check for null; only the response can be read back.
     */
    public MyOrdersChildModel(String amount, Response response) {
        mAmount = amount;
        mResponse = response;
    }

    public Response getResponse() {
        return mResponse;
    }
}
