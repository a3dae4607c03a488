// Stand-in for the Velvetec eCom SDK class BillResponse: the bill fields Bill is built from, read off the gateway ShopBill.
package unnamed;

public class BillResponse {
    public String billId;
    public String status;
    public String receiptUrl;
    public String contractNumber;
    public String payDateString;
    public String payeeName;
    public String token;
    public double billAmount;
    public String cardMask;
    public double commissionAmount;
    public String attr1;
    public String attr2;
    public String attr3;
    public String attr4;

    public BillResponse(ShopBill shopBill) {
        billId = shopBill.shopBillId;
        status = shopBill.status;
        receiptUrl = shopBill.pdfUrl;
        contractNumber = shopBill.contractNumber;
        payDateString = shopBill.payDate;
        payeeName = shopBill.payeeName;
        token = shopBill.token;
        billAmount = shopBill.billAmount;
        cardMask = shopBill.cardMask;
        commissionAmount = shopBill.commission;
        attr1 = shopBill.attribute1;
        attr2 = shopBill.attribute2;
        attr3 = shopBill.attribute3;
        attr4 = shopBill.attribute4;
    }
}
