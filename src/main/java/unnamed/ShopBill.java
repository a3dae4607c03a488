/*
 * Gson-mapped bill from the server, carrying status, amounts, result codes and the redirect fields
 * actionMpi, md, pareq and termUrl. buildPostData turns pareq, md and termUrl into a form-encoded
 * body, and isVerified reads verifyFlag.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ShopBill
{
	@SerializedName("shopBillId")
	public String shopBillId;

	@SerializedName("payeeName")
	public String payeeName;

	@SerializedName("verifyShopBillId")
	public String verifyShopBillId;

	@SerializedName("status")
	public String status;

	/**
	 * Amounts are doubles; a value missing from the JSON leaves 0.
	 */
	@SerializedName("billAmount")
	public double billAmount;

	@SerializedName("commission")
	public double commission;

	@SerializedName("cardMask")
	public String cardMask;

	@SerializedName("contractNumber")
	public String contractNumber;

	@SerializedName("token")
	public String token;

	@SerializedName("attribute1")
	public String attribute1;

	@SerializedName("attribute2")
	public String attribute2;

	@SerializedName("attribute3")
	public String attribute3;

	@SerializedName("attribute4")
	public String attribute4;

	@SerializedName("errorCode")
	public String errorCode;

	@SerializedName("authCode")
	public String authCode;

	@SerializedName("payDate")
	public String payDate;

	@SerializedName("mpiFlag")
	public String mpiFlag;

	@SerializedName("verifyFlag")
	public String verifyFlag;

	@SerializedName("pdfUrl")
	public String pdfUrl;

	/**
	 * Mapped from the JSON key actionMPI; Verify3dData uses it as the redirect URL.
	 */
	@SerializedName("actionMPI")
	public String actionMpi;

	@SerializedName("md")
	public String md;

	@SerializedName("pareq")
	public String pareq;

	@SerializedName("termUrl")
	public String termUrl;

	public String buildPostData()
	{
		// A builder with no scheme or path renders only the query, each value percent-encoded.
		// Example: pareq "a b", md "m", termUrl "t" give "?PaReq=a%20b&MD=m&TermUrl=t", returned
		// as "PaReq=a%20b&MD=m&TermUrl=t".
		Uri.Builder builder = new Uri.Builder()
				.appendQueryParameter("PaReq", pareq)
				.appendQueryParameter("MD", md)
				.appendQueryParameter("TermUrl", termUrl);
		String uri = builder.build().toString();
		// drop the leading '?' of the query string
		return !Utils2.isBlank(uri) ? uri.substring(1) : uri;
	}

	public boolean isVerified()
	{
		// True only when verifyFlag is exactly "Y"; null, blank, "y" or "N" give false.
		return !Utils2.isBlank(verifyFlag) && TextUtils.equals(verifyFlag, "Y");
	}

	@Override
	public String toString()
	{
		// Lists every field except billAmount, commission, cardMask and token, one per line, with
		// the attributes labelled attr1 to attr4.
		final StringBuilder sb = new StringBuilder();
		sb.append("ShopBill{ \n");
		sb.append("shopBillId='").append(shopBillId).append('\'');
		sb.append(",\npayeeName='").append(payeeName).append('\'');
		sb.append(",\nverifyShopBillId='").append(verifyShopBillId).append('\'');
		sb.append(",\nstatus='").append(status).append('\'');
		sb.append(",\nattr1='").append(attribute1).append('\'');
		sb.append(",\nattr2='").append(attribute2).append('\'');
		sb.append(",\nattr3='").append(attribute3).append('\'');
		sb.append(",\nattr4='").append(attribute4).append('\'');
		sb.append(",\nerrorCode='").append(errorCode).append('\'');
		sb.append(",\nauthCode='").append(authCode).append('\'');
		sb.append(",\npayDate='").append(payDate).append('\'');
		sb.append(",\ncontractNumber='").append(contractNumber).append('\'');
		sb.append(",\nmpiFlag='").append(mpiFlag).append('\'');
		sb.append(",\nverifyFlag='").append(verifyFlag).append('\'');
		sb.append(",\npdfUrl='").append(pdfUrl).append('\'');
		sb.append(",\nactionMPI='").append(actionMpi).append('\'');
		sb.append(",\nmd='").append(md).append('\'');
		sb.append(",\npareq='").append(pareq).append('\'');
		sb.append(",\ntermUrl='").append(termUrl).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
