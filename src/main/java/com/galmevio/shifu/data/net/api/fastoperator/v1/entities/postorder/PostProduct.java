/*
 * Turns domain Products into order entries and writes them as XML. from() makes one entry per
 * Product from its id and amount. It nests as child entries the modifiers, both direct ones and
 * those inside groups, whose amount is above zero. toXml() then writes either a self-closing
 * Product or one wrapping its children in a Modificators element.
 */
package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.postorder;

import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.domain.model.shifu.ProductGroupModifier;
import com.galmevio.shifu.domain.model.shifu.ProductModifier;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Product", strict = false)
public class PostProduct {
	@Attribute(name = "Code", required = false) String code;
	@Attribute(name = "Qty", required = false) String qty;

	/**
	 * Holds the modifier entries. Each one is itself a PostProduct, and from() never gives them
	 * children of their own.
	 */
	@ElementList(name = "Product", entry = "Modificators", required = false)
	List<PostProduct> modificators;

	private PostProduct(String code, String qty) {
		this.modificators = new ArrayList<>();
		this.code = code;
		this.qty = qty;
	}

	public static List<PostProduct> from(List<Product> products) {
		List<PostProduct> productsFO = new ArrayList<>();
		for (Product product : products) {
			// The amount becomes text through String.valueOf, so its form follows the amount's
			// Java type.
			PostProduct productFO = new PostProduct(product.getId(), String.valueOf(product.getAmount()));
			for (ProductModifier modifier : product.getModifiers()) {
				// Modifiers with an amount of zero or less are left out, so unselected options
				// never reach the order.
				if (modifier.getAmount() > 0) {
					productFO.modificators.add(
							new PostProduct(modifier.getModifierId(), String.valueOf(modifier.getAmount()))
					);
				}
			}
			// Group modifiers are flattened into the same child list, after the direct modifiers.
			for (ProductGroupModifier modifierGroup : product.getGroupModifiers()) {
				for (ProductModifier modifier : modifierGroup.getModifiers()) {
					if (modifier.getAmount() > 0) {
						productFO.modificators.add(
								new PostProduct(modifier.getModifierId(), String.valueOf(modifier.getAmount()))
						);
					}
				}
			}
			productsFO.add(productFO);
		}
		return productsFO;
	}

	public String toXml() {
		StringBuilder modificatorsXml = new StringBuilder();
		for (PostProduct modificator : modificators) {
			modificatorsXml.append(modificator.toXml());
		}
		// Example: code 10 with qty 1 and one modifier of code 7 with qty 2 gives <Product
		// Code="10" Qty="1"><Modificators><Product Code="7" Qty="2"/></Modificators></Product>.
		return (modificatorsXml.length() != 0) ?
				"<Product Code=\"" + code + "\" Qty=\"" + qty + "\"><Modificators>" + modificatorsXml + "</Modificators></Product>" :
				"<Product Code=\"" + code + "\" Qty=\"" + qty + "\"/>";
	}
}
