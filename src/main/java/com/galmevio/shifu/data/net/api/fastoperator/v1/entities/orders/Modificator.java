/*
 * Simple XML fills this from a Modificator element: four optional attributes kept as text, with
 * getters and no setters.
 */
package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.orders;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * A modifier of an ordered product, with the raw attribute strings.
 */
@Root(name = "Modificator", strict = false)
public class Modificator {
	@Attribute(name = "Code", required = false) String code;
	@Attribute(name = "Name", required = false) String name;
	/**
	 * Price and Qty stay unparsed strings; a missing attribute leaves its field null, so callers
	 * converting them must handle null.
	 */
	@Attribute(name = "Price", required = false) String price;
	@Attribute(name = "Qty", required = false) String qty;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getQty() {
		return qty;
	}
}
