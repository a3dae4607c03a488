/*
 * Simple XML mapping of a Product element in an order response. Each attribute is optional and
 * kept as a raw string, and nested Modificator entries fill a list. Because strict is false,
 * unknown attributes and elements are skipped instead of failing the parse.
 */
package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.orders;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Product", strict = false)
public class ProductFO {
	/**
	 * Numeric values such as Price, Qty and the discounts stay strings, so callers must parse them
	 * and handle null when an attribute is absent.
	 */
	@Attribute(name = "Code", required = false) String code;
	@Attribute(name = "DiscountAmount", required = false) String discountAmount;
	@Attribute(name = "DiscountPercent", required = false) String discountPercent;
	@Attribute(name = "IsBonus", required = false) String isBonus;
	@Attribute(name = "Name", required = false) String name;
	@Attribute(name = "NameShort", required = false) String nameShort;
	@Attribute(name = "Packet", required = false) String packet;
	@Attribute(name = "Price", required = false) String price;
	@Attribute(name = "Qty", required = false) String qty;
	@Attribute(name = "Remark", required = false) String remark;
	@Attribute(name = "Size", required = false) String size;
	@Attribute(name = "UnitName", required = false) String unitName;
	/**
	 * When the Modificators element is absent, the field keeps the empty list set in the
	 * constructor.
	 */
	@ElementList(name = "Modificators", entry = "Modificator", required = false)
	List<Modificator> modificators;

	/**
	 * Simple XML needs this no-argument constructor to create the object before filling its
	 * fields.
	 */
	public ProductFO() {
		modificators = new ArrayList<>();
	}


	public String getCode() {
		return code;
	}

	public String getDiscountAmount() {
		return discountAmount;
	}

	public String getDiscountPercent() {
		return discountPercent;
	}

	public String getIsBonus() {
		return isBonus;
	}

	public String getName() {
		return name;
	}

	public String getNameShort() {
		return nameShort;
	}

	public String getPacket() {
		return packet;
	}

	public String getPrice() {
		return price;
	}

	public String getQty() {
		return qty;
	}

	public String getRemark() {
		return remark;
	}

	public String getSize() {
		return size;
	}

	public String getUnitName() {
		return unitName;
	}

	public List<Modificator> getModificators() {
		return modificators;
	}
}
