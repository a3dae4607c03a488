/*
 * Reads the Order element of a post-order reply, keeping its optional Code and ID attributes and
 * exposing only the ID.
 */
package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.postorder;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "Order", strict = false)
public class OrderSuccess {
	@Attribute(name = "Code", required = false)
	String code;
	@Attribute(name = "ID", required = false)
	String id;

	public String getId() {
		return id;
	}
}
