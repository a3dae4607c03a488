/*
 * Holds one ingredient record of eighteen string fields: IDs, type, brutto, netto, lock,
 * selfprice, name, and a prIn and an ingredientsLosses value for each of the clear, cook, fry,
 * stew and bake steps. Gson fills it from snake_case keys, Java serialization can store it, and as
 * a Parcelable it passes between Android components. writeToParcel writes the fields in
 * declaration order with writeValue, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in that same order. Accessors do no validation or conversion, so values
 * stay exactly as Gson or a caller set them.
 */
package com.galmevio.shifu.domain.model.poster.pojo.ProductData;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable covers Java object streams and Parcelable covers Android Parcels; the two formats
 * are independent, so a new field needs explicit Parcel read and write calls but no extra code for
 * serialization.
 */
public class Ingredient implements Serializable, Parcelable{

    /**
     * Java deserialization compares this value with the stored one; changing it makes previously
     * serialized Ingredient objects fail to load with InvalidClassException.
     */
    private final static long serialVersionUID = -4984664378764515542L;
    @SerializedName("structure_id")
    @Expose
    private String structureId;
    @SerializedName("ingredient_id")
    @Expose
    private String ingredientId;
    /**
     * The five prIn fields, one per clear, cook, fry, stew and bake step, are kept as text; Gson
     * stores any JSON number under these keys as its string form.
     */
    @SerializedName("pr_in_clear")
    @Expose
    private String prInClear;
    @SerializedName("pr_in_cook")
    @Expose
    private String prInCook;
    @SerializedName("pr_in_fry")
    @Expose
    private String prInFry;
    @SerializedName("pr_in_stew")
    @Expose
    private String prInStew;
    @SerializedName("pr_in_bake")
    @Expose
    private String prInBake;
    @SerializedName("structure_type")
    @Expose
    private String structureType;
    @SerializedName("structure_brutto")
    @Expose
    private String structureBrutto;
    @SerializedName("structure_netto")
    @Expose
    private String structureNetto;
    @SerializedName("structure_lock")
    @Expose
    private String structureLock;
    @SerializedName("structure_selfprice")
    @Expose
    private String structureSelfprice;
    @SerializedName("ingredient_name")
    @Expose
    private String ingredientName;
    /**
     * The five ingredientsLosses fields mirror the prIn group step for step and are likewise
     * strings.
     */
    @SerializedName("ingredients_losses_clear")
    @Expose
    private String ingredientsLossesClear;
    @SerializedName("ingredients_losses_cook")
    @Expose
    private String ingredientsLossesCook;
    @SerializedName("ingredients_losses_fry")
    @Expose
    private String ingredientsLossesFry;
    @SerializedName("ingredients_losses_stew")
    @Expose
    private String ingredientsLossesStew;
    @SerializedName("ingredients_losses_bake")
    @Expose
    private String ingredientsLossesBake;
    /**
     * The Android framework looks up this public static field by the name CREATOR to rebuild
     * instances from a Parcel, so it must keep that name and modifiers.
     */
    public final static Creator<Ingredient> CREATOR = new Creator<Ingredient>() {


        @Override
        public Ingredient[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return (new Ingredient[size]);
        }

        @Override
        public Ingredient createFromParcel(Parcel in) {
            return new Ingredient(in);
        }

    };

    /**
     * Reads the eighteen values in exactly the order writeToParcel writes them; reordering either
     * side shifts every following field into the wrong slot.
     */
    protected Ingredient(Parcel in) {
        // readValue decodes the type tag that writeValue stored, so a null field comes back as
        // null; the String cast holds only while the same slot was written from a String.
        this.structureId = ((String) in.readValue((String.class.getClassLoader())));
        this.ingredientId = ((String) in.readValue((String.class.getClassLoader())));
        this.prInClear = ((String) in.readValue((String.class.getClassLoader())));
        this.prInCook = ((String) in.readValue((String.class.getClassLoader())));
        this.prInFry = ((String) in.readValue((String.class.getClassLoader())));
        this.prInStew = ((String) in.readValue((String.class.getClassLoader())));
        this.prInBake = ((String) in.readValue((String.class.getClassLoader())));
        this.structureType = ((String) in.readValue((String.class.getClassLoader())));
        this.structureBrutto = ((String) in.readValue((String.class.getClassLoader())));
        this.structureNetto = ((String) in.readValue((String.class.getClassLoader())));
        this.structureLock = ((String) in.readValue((String.class.getClassLoader())));
        this.structureSelfprice = ((String) in.readValue((String.class.getClassLoader())));
        this.ingredientName = ((String) in.readValue((String.class.getClassLoader())));
        this.ingredientsLossesClear = ((String) in.readValue((String.class.getClassLoader())));
        this.ingredientsLossesCook = ((String) in.readValue((String.class.getClassLoader())));
        this.ingredientsLossesFry = ((String) in.readValue((String.class.getClassLoader())));
        this.ingredientsLossesStew = ((String) in.readValue((String.class.getClassLoader())));
        this.ingredientsLossesBake = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * Lets Gson create an instance and fill fields reflectively; every field starts null.
     */
    public Ingredient() {
    }

    /**
     * Takes all eighteen values in field declaration order; every parameter is a String, so two
     * swapped arguments still compile, and the order must be checked by eye.
     */
    public Ingredient(String structureId, String ingredientId, String prInClear, String prInCook, String prInFry,
                      String prInStew, String prInBake, String structureType, String structureBrutto, String structureNetto,
                      String structureLock, String structureSelfprice, String ingredientName, String ingredientsLossesClear,
                      String ingredientsLossesCook, String ingredientsLossesFry, String ingredientsLossesStew,
                      String ingredientsLossesBake) {
        super();
        this.structureId = structureId;
        this.ingredientId = ingredientId;
        this.prInClear = prInClear;
        this.prInCook = prInCook;
        this.prInFry = prInFry;
        this.prInStew = prInStew;
        this.prInBake = prInBake;
        this.structureType = structureType;
        this.structureBrutto = structureBrutto;
        this.structureNetto = structureNetto;
        this.structureLock = structureLock;
        this.structureSelfprice = structureSelfprice;
        this.ingredientName = ingredientName;
        this.ingredientsLossesClear = ingredientsLossesClear;
        this.ingredientsLossesCook = ingredientsLossesCook;
        this.ingredientsLossesFry = ingredientsLossesFry;
        this.ingredientsLossesStew = ingredientsLossesStew;
        this.ingredientsLossesBake = ingredientsLossesBake;
    }

    /**
     * Each getter returns the stored string as it is, possibly null when Gson found no matching
     * key.
     */
    public String getStructureId() {
        return structureId;
    }

    public void setStructureId(String structureId) {
        this.structureId = structureId;
    }

    public String getIngredientId() {
        return ingredientId;
    }

    /**
     * Setters replace one field without checks; nothing keeps a prIn value and its
     * ingredientsLosses partner in step.
     */
    public void setIngredientId(String ingredientId) {
        this.ingredientId = ingredientId;
    }

    public String getPrInClear() {
        return prInClear;
    }

    public void setPrInClear(String prInClear) {
        this.prInClear = prInClear;
    }

    public String getPrInCook() {
        return prInCook;
    }

    public void setPrInCook(String prInCook) {
        this.prInCook = prInCook;
    }

    public String getPrInFry() {
        return prInFry;
    }

    public void setPrInFry(String prInFry) {
        this.prInFry = prInFry;
    }

    public String getPrInStew() {
        return prInStew;
    }

    public void setPrInStew(String prInStew) {
        this.prInStew = prInStew;
    }

    public String getPrInBake() {
        return prInBake;
    }

    public void setPrInBake(String prInBake) {
        this.prInBake = prInBake;
    }

    public String getStructureType() {
        return structureType;
    }

    public void setStructureType(String structureType) {
        this.structureType = structureType;
    }

    public String getStructureBrutto() {
        return structureBrutto;
    }

    public void setStructureBrutto(String structureBrutto) {
        this.structureBrutto = structureBrutto;
    }

    public String getStructureNetto() {
        return structureNetto;
    }

    public void setStructureNetto(String structureNetto) {
        this.structureNetto = structureNetto;
    }

    public String getStructureLock() {
        return structureLock;
    }

    public void setStructureLock(String structureLock) {
        this.structureLock = structureLock;
    }

    public String getStructureSelfprice() {
        return structureSelfprice;
    }

    public void setStructureSelfprice(String structureSelfprice) {
        this.structureSelfprice = structureSelfprice;
    }

    public String getIngredientName() {
        return ingredientName;
    }

    public void setIngredientName(String ingredientName) {
        this.ingredientName = ingredientName;
    }

    public String getIngredientsLossesClear() {
        return ingredientsLossesClear;
    }

    public void setIngredientsLossesClear(String ingredientsLossesClear) {
        this.ingredientsLossesClear = ingredientsLossesClear;
    }

    public String getIngredientsLossesCook() {
        return ingredientsLossesCook;
    }

    public void setIngredientsLossesCook(String ingredientsLossesCook) {
        this.ingredientsLossesCook = ingredientsLossesCook;
    }

    public String getIngredientsLossesFry() {
        return ingredientsLossesFry;
    }

    public void setIngredientsLossesFry(String ingredientsLossesFry) {
        this.ingredientsLossesFry = ingredientsLossesFry;
    }

    public String getIngredientsLossesStew() {
        return ingredientsLossesStew;
    }

    public void setIngredientsLossesStew(String ingredientsLossesStew) {
        this.ingredientsLossesStew = ingredientsLossesStew;
    }

    public String getIngredientsLossesBake() {
        return ingredientsLossesBake;
    }

    public void setIngredientsLossesBake(String ingredientsLossesBake) {
        this.ingredientsLossesBake = ingredientsLossesBake;
    }

    /**
     * Uses writeValue rather than writeString, storing a type tag with each value; the Parcel
     * constructor must therefore use readValue, not readString, for every slot.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(structureId);
        dest.writeValue(ingredientId);
        dest.writeValue(prInClear);
        dest.writeValue(prInCook);
        dest.writeValue(prInFry);
        dest.writeValue(prInStew);
        dest.writeValue(prInBake);
        dest.writeValue(structureType);
        dest.writeValue(structureBrutto);
        dest.writeValue(structureNetto);
        dest.writeValue(structureLock);
        dest.writeValue(structureSelfprice);
        dest.writeValue(ingredientName);
        dest.writeValue(ingredientsLossesClear);
        dest.writeValue(ingredientsLossesCook);
        dest.writeValue(ingredientsLossesFry);
        dest.writeValue(ingredientsLossesStew);
        dest.writeValue(ingredientsLossesBake);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

}
