package com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko;

/**
 * Request body of the older POST orders/add call; no caller builds one, so it holds nothing yet.
 */
public class AddOrderToIiko {
}
