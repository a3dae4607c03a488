/*
 * Carries a customer's rating of an order for storage in Firebase Realtime Database.
 * @IgnoreExtraProperties lets stored records with unknown keys still load, and each accessor's
 * @PropertyName fixes the capitalized key it maps to. Firebase builds instances through the
 * no-argument constructor and the setters, while app code uses the five-argument constructor and
 * then setReceiptNumber.
 */
package com.galmevio.shifu.domain.model.shifu.firebaseModel;

import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.PropertyName;

@IgnoreExtraProperties
public class EstimateOrder {


    private String ReceiptNumber;

    private int CallCenter;

    private int Courier;

    private String Suggestions;

    private int SushiQuality;

    private int NSP;

    /**
     * ReceiptNumber is not a parameter and stays null until setReceiptNumber is called.
     */
    public EstimateOrder(int CallCenter, int Courier, String Suggestions, int SushiQuality, int NPS) {

        this.CallCenter = CallCenter;
        this.Courier = Courier;
        this.Suggestions = Suggestions;
        this.SushiQuality = SushiQuality;
        this.NSP =NPS;
    }
    /**
     * Firebase needs a public no-argument constructor to create the object when reading data.
     */
    public EstimateOrder(){
        super();
    }

    @PropertyName("ReceiptNumber")
    public String getReceiptNumber() {
        return ReceiptNumber;
    }

    @PropertyName("ReceiptNumber")
    public void setReceiptNumber(String receiptNumber) {
        ReceiptNumber = receiptNumber;
    }

    @PropertyName("CallCenter")
    public int getCallCenter() {
        return CallCenter;
    }

    @PropertyName("CallCenter")
    public void setCallCenter(int callCenter) {
        CallCenter = callCenter;
    }

    @PropertyName("Courier")
    public int getCourier() {
        return Courier;
    }

    @PropertyName("Courier")
    public void setCourier(int courier) {
        Courier = courier;
    }

    @PropertyName("Suggestions")
    public String getSuggestions() {
        return Suggestions;
    }

    @PropertyName("Suggestions")
    public void setSuggestions(String suggestions) {
        Suggestions = suggestions;
    }

    @PropertyName("SushiQuality")
    public int getSushiQuality() {
        return SushiQuality;
    }
    /**
     * The Java name is NSP but the stored key is "NPS", so database queries and records must use
     * "NPS".
     */
    @PropertyName("NPS")
    public int getNSP() {
        return NSP;
    }
    @PropertyName("NPS")
    public void setNSP( int NPS) {
        NSP = NPS;
    }

    @PropertyName("SushiQuality")
    public void setSushiQuality(int sushiQuality) {
        SushiQuality = sushiQuality;
    }


}
