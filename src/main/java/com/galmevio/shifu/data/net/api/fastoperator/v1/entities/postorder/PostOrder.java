/*
 * Describes an order to send to the service. It holds sixteen order attributes that default to
 * empty strings, plus customer, address, phone, a product list and a call-confirm value, all
 * filled through the setters. toXml builds the XML text by hand rather than through Simple XML. It
 * escapes each attribute with escapeXml, appends the customer, address and phone XML from their
 * own toXml methods, and adds a Products element only when products produced output.
 */
package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.postorder;

import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.customer.Address;
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.customer.Customer;
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.customer.Phone;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Order", strict = false)
public class PostOrder {
	/**
	 * An unset attribute is written as an empty value. A field explicitly set to null is written
	 * as the text null, because escapeXml passes null through and string concatenation prints it.
	 */
	@Attribute(name = "OrderId", required = false) String orderId = "";
	@Attribute(name = "PayMethod", required = false) String payMethod = "";
	@Attribute(name = "QtyPerson", required = false) String qtyPerson = "";
	@Attribute(name = "Type", required = false) String type = "";
	@Attribute(name = "PayState", required = false) String payState = "";
	@Attribute(name = "Remark", required = false) String remark = "";
	@Attribute(name = "RemarkMoney", required = false) String remarkMoney = "";
	@Attribute(name = "TimePlan", required = false) String timePlan = "";
	@Attribute(name = "Brand", required = false) String brand = "";
	@Attribute(name = "Department", required = false) String department = "";
	@Attribute(name = "DiscountPercent", required = false) String discountPercent = "";
	@Attribute(name = "DiscountAmount", required = false) String discountAmount = "";
	@Attribute(name = "Debt", required = false) String debt = "";
	@Attribute(name = "Promo", required = false) String promo = "";
	@Attribute(name = "Loyalty", required = false) String loyalty = "";
	@Attribute(name = "Reclame", required = false) String reclame = "";

	/**
	 * Address, customer and phone have no defaults. toXml calls toXml on each of them, so all
	 * three must be set before serializing.
	 */
	@Element(name = "Address", required = false) Address address;
	@Element(name = "Customer", required = false) Customer customer;
	@Element(name = "Phone", required = false) Phone phone;
	/**
	 * This list may stay null, in which case toXml leaves out the Products element.
	 */
	@ElementList(name = "Products", entry = "PostProduct", required = false) List<PostProduct> products;
	/**
	 * Annotated as an element for Simple XML, but toXml writes CallConfirm as the last attribute
	 * of Order.
	 */
	@Element(name = "CallConfirm", required = false) String callConfirm = "";

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	public String getQtyPerson() {
		return qtyPerson;
	}

	public void setQtyPerson(String qtyPerson) {
		this.qtyPerson = qtyPerson;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPayState() {
		return payState;
	}

	public void setPayState(String payState) {
		this.payState = payState;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemarkMoney() {
		return remarkMoney;
	}

	public void setRemarkMoney(String remarkMoney) {
		this.remarkMoney = remarkMoney;
	}

	public String getTimePlan() {
		return timePlan;
	}

	public void setTimePlan(String timePlan) {
		this.timePlan = timePlan;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getDiscountPercent() {
		return discountPercent;
	}

	public void setDiscountPercent(String discountPercent) {
		this.discountPercent = discountPercent;
	}

	public String getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(String discountAmount) {
		this.discountAmount = discountAmount;
	}

	public String getDebt() {
		return debt;
	}

	public void setDebt(String debt) {
		this.debt = debt;
	}

	public String getPromo() {
		return promo;
	}

	public void setPromo(String promo) {
		this.promo = promo;
	}

	public String getLoyalty() {
		return loyalty;
	}

	public void setLoyalty(String loyalty) {
		this.loyalty = loyalty;
	}

	public String getReclame() {
		return reclame;
	}

	public void setReclame(String reclame) {
		this.reclame = reclame;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	public Phone getPhone() {
		return phone;
	}

	public void setPhone(Phone phone) {
		this.phone = phone;
	}

	public List<PostProduct> getProducts() {
		return products;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show up in toXml.
	 */
	public void setProducts(List<PostProduct> products) {
		this.products = products;
	}

	public String getCallConfirm() {
		return callConfirm;
	}

	public void setCallConfirm(String callConfirm) {
		this.callConfirm = callConfirm;
	}

	// Escapes characters that would break an XML attribute value; null is kept as is.
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		// The ampersand must be replaced first. Otherwise the ampersand inside each entity added
		// later would be escaped again, so < would become &amp;lt; instead of &lt;. Single quotes
		// are left alone because every attribute is delimited by double quotes.
		return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * Builds the full Order element as one string, with attributes in a fixed order followed by
	 * the nested customer, address, phone and products.
	 */
	public String toXml() {
		StringBuilder productsXml = new StringBuilder();
		// A null product list is treated like an empty one.
		if (products != null) {
			for (PostProduct product : products) {
				productsXml.append(product.toXml());
			}
		}
		// Example: an orderId of A&B is written as OrderId="A&amp;B". The Products wrapper is
		// added only when productsXml is non-empty, so an empty or null list produces no Products
		// element at all.
		return "<Order OrderId=\"" + escapeXml(orderId) + "\" " +
				"PayMethod=\"" + escapeXml(payMethod) + "\" " +
				"QtyPerson=\"" + escapeXml(qtyPerson) + "\" " +
				"Type=\"" + escapeXml(type) + "\" " +
				"PayState=\"" + escapeXml(payState) + "\" " +
				"Remark=\"" + escapeXml(remark) + "\" " +
				"RemarkMoney=\"" + escapeXml(remarkMoney) + "\" " +
				"TimePlan=\"" + escapeXml(timePlan) + "\" " +
				"Brand=\"" + escapeXml(brand) + "\" " +
				"Department=\"" + escapeXml(department) + "\" " +
				"DiscountPercent=\"" + escapeXml(discountPercent) + "\" " +
				"DiscountAmount=\"" + escapeXml(discountAmount) + "\" " +
				"Debt=\"" + escapeXml(debt) + "\" " +
				"Promo=\"" + escapeXml(promo) + "\" " +
				"Loyalty=\"" + escapeXml(loyalty) + "\" " +
				"Reclame=\"" + escapeXml(reclame) + "\" " +
				"CallConfirm=\"" + escapeXml(callConfirm) + "\"" +
				">" +
				customer.toXml() +
				address.toXml() +
				phone.toXml() +
				((productsXml.length() != 0) ? "<Products>" + productsXml + "</Products>" : "") +
				"</Order>";
	}
}
