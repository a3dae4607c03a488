package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.orders;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A customer's orders as GetOrders returns them, Order elements directly under Orders; none gives
 * an empty list.
 */
@Root(name = "Orders", strict = false)
public class Orders {
	@ElementList(inline = true, entry = "Order", required = false)
	List<Order> orders = new ArrayList<>();

	/**
	 * Returns the stored list itself; a caller's changes alter this object.
	 */
	public List<Order> getOrders() {
		return orders;
	}
}
