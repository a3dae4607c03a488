/*
 * Simple XML fills this from an Order element: four optional text attributes and a Products
 * wrapper whose Product children become ProductFO entries. The fields have package access and only
 * getters, so the parser sets them by reflection.
 */
package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.orders;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * One order of the history. Values are kept as the raw attribute strings; DateCreate reads as
 * dd.MM.yyyy HH:mm:ss.
 */
@Root(name = "Order", strict = false)
public class Order {
	@Attribute(name = "DateCreate", required = false) String dateCreate;
	@Attribute(name = "TotalClearAmount", required = false) String totalClearAmount;
	@Attribute(name = "StateCode", required = false) String stateCode;
	@Attribute(name = "State", required = false) String state;
	/**
	 * Products is a wrapped list, not inline, so Product elements must sit under Products to be
	 * read. This field has no initializer, so it stays null when the element is absent, unlike the
	 * list in Orders.
	 */
	@ElementList(name = "Products", entry = "Product", required = false)
	List<ProductFO> products;

	public String getDateCreate() {
		return dateCreate;
	}

	public String getTotalClearAmount() {
		return totalClearAmount;
	}

	public String getStateCode() {
		return stateCode;
	}

	public String getState() {
		return state;
	}

	public List<ProductFO> getProducts() {
		return products;
	}
}
