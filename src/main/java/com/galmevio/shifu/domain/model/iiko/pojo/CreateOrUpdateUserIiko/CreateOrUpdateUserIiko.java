package com.galmevio.shifu.domain.model.iiko.pojo.CreateOrUpdateUserIiko;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of POST customers/create_or_update: the customer to create or update.
 */
public class CreateOrUpdateUserIiko {

    @SerializedName("customer")
    @Expose
    private Customer customer;

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }
}
