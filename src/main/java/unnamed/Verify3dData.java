/*
 * Serializable pair of a redirect URL, taken from a ShopBill's actionMpi, and the form body built
 * by its buildPostData, both fixed at construction.
 */
package unnamed;

import java.io.Serializable;

public class Verify3dData implements Serializable
{
	public final String url;
	public final String postData;

	public Verify3dData(ShopBill shopBill)
	{
		this.url = shopBill.actionMpi;
		this.postData = shopBill.buildPostData();
	}

	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder();
		sb.append("Verify3dData{url='").append(url).append('\'');
		sb.append(", postData='").append(postData).append('\'');
		sb.append('}');
		return sb.toString();
	}

}
