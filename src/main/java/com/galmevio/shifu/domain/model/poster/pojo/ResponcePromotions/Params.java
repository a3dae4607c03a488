/*
 * Holds the parameters block of a promotion as Gson reads it from JSON, with each field bound to
 * one snake_case key through @SerializedName and no logic beyond getters and setters. A key absent
 * from the JSON leaves its reference field null, whether or not the field has an explicit null
 * initializer, so callers must null-check every list and boxed number. The one primitive,
 * bonusProductsConditionValue, instead stays at 0.0. Every field carries @Expose, so all of them
 * are kept even when Gson is built to skip fields without that annotation.
 */
package com.galmevio.shifu.domain.model.poster.pojo.ResponcePromotions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Params {

    /**
     * Gson builds each element as a Condition, so the JSON objects under this key must match that
     * type's own field mapping.
     */
    @SerializedName("conditions")
    @Expose
    private List<Condition> conditions = null;
    /**
     * Kept as raw text; nothing here checks it against conditionsExactly or the size of
     * conditions.
     */
    @SerializedName("conditions_rule")
    @Expose
    private String conditionsRule;
    @SerializedName("conditions_exactly")
    @Expose
    private Integer conditionsExactly;
    @SerializedName("accumulation_type")
    @Expose
    private String accumulationType;
    @SerializedName("accumulation_checks_count")
    @Expose
    private Integer accumulationChecksCount;
    /**
     * Each day is kept as a String exactly as sent, with no parsing or validation.
     */
    @SerializedName("week_days")
    @Expose
    private List<String> weekDays = null;
    @SerializedName("periods")
    @Expose
    private List<Period> periods = null;
    @SerializedName("clients_type")
    @Expose
    private String clientsType;
    /**
     * Declared with Object elements, so Gson uses its generic mapping: JSON objects become maps,
     * arrays become lists, and any number becomes a Double, so 3 arrives as 3.0.
     */
    @SerializedName("clients_groups")
    @Expose
    private List<Object> clientsGroups = null;
    @SerializedName("result_type")
    @Expose
    private String resultType;
    @SerializedName("bonus_products")
    @Expose
    private List<Object> bonusProducts = null;
    @SerializedName("bonus_products_pcs")
    @Expose
    private Integer bonusProductsPcs;
    @SerializedName("bonus_products_g")
    @Expose
    private Integer bonusProductsG;
    @SerializedName("bonus_products_condition_type")
    @Expose
    private Integer bonusProductsConditionType;
    /**
     * Primitive, so unlike the Integer fields it can never be null; a missing key or a JSON null
     * leaves it at 0.0.
     */
    @SerializedName("bonus_products_condition_value")
    @Expose
    private double bonusProductsConditionValue;
    @SerializedName("bonus_products_accumulation")
    @Expose
    private Integer bonusProductsAccumulation;
    /**
     * A String even though it sounds numeric; Gson also accepts a JSON number here and stores its
     * text, so callers parse it themselves.
     */
    @SerializedName("discount_value")
    @Expose
    private String discountValue;
    /**
     * Holds the same generic Object elements as bonusProducts, so numeric entries arrive as Double
     * values.
     */
    @SerializedName("discount_prices")
    @Expose
    private List<Object> discountPrices = null;

    /**
     * Returns the stored list itself rather than a copy, so changes made by the caller show up in
     * this object.
     */
    public List<Condition> getConditions() {
        return conditions;
    }

    /**
     * Keeps the caller's list reference; later changes to that list show up here.
     */
    public void setConditions(List<Condition> conditions) {
        this.conditions = conditions;
    }

    public String getConditionsRule() {
        return conditionsRule;
    }

    public void setConditionsRule(String conditionsRule) {
        this.conditionsRule = conditionsRule;
    }

    public Integer getConditionsExactly() {
        return conditionsExactly;
    }

    public void setConditionsExactly(Integer conditionsExactly) {
        this.conditionsExactly = conditionsExactly;
    }

    public String getAccumulationType() {
        return accumulationType;
    }

    public void setAccumulationType(String accumulationType) {
        this.accumulationType = accumulationType;
    }

    public Integer getAccumulationChecksCount() {
        return accumulationChecksCount;
    }

    public void setAccumulationChecksCount(Integer accumulationChecksCount) {
        this.accumulationChecksCount = accumulationChecksCount;
    }

    public List<String> getWeekDays() {
        return weekDays;
    }

    public void setWeekDays(List<String> weekDays) {
        this.weekDays = weekDays;
    }

    public List<Period> getPeriods() {
        return periods;
    }

    public void setPeriods(List<Period> periods) {
        this.periods = periods;
    }

    public String getClientsType() {
        return clientsType;
    }

    public void setClientsType(String clientsType) {
        this.clientsType = clientsType;
    }

    public List<Object> getClientsGroups() {
        return clientsGroups;
    }

    public void setClientsGroups(List<Object> clientsGroups) {
        this.clientsGroups = clientsGroups;
    }

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public List<Object> getBonusProducts() {
        return bonusProducts;
    }

    public void setBonusProducts(List<Object> bonusProducts) {
        this.bonusProducts = bonusProducts;
    }

    public Integer getBonusProductsPcs() {
        return bonusProductsPcs;
    }

    public void setBonusProductsPcs(Integer bonusProductsPcs) {
        this.bonusProductsPcs = bonusProductsPcs;
    }

    public Integer getBonusProductsG() {
        return bonusProductsG;
    }

    public void setBonusProductsG(Integer bonusProductsG) {
        this.bonusProductsG = bonusProductsG;
    }

    public Integer getBonusProductsConditionType() {
        return bonusProductsConditionType;
    }

    public void setBonusProductsConditionType(Integer bonusProductsConditionType) {
        this.bonusProductsConditionType = bonusProductsConditionType;
    }

    /**
     * Returns 0.0 rather than null when the key was missing, so a real zero and an absent value
     * cannot be told apart.
     */
    public double getBonusProductsConditionValue() {
        return bonusProductsConditionValue;
    }

    public void setBonusProductsConditionValue(double bonusProductsConditionValue) {
        this.bonusProductsConditionValue = bonusProductsConditionValue;
    }

    public Integer getBonusProductsAccumulation() {
        return bonusProductsAccumulation;
    }

    public void setBonusProductsAccumulation(Integer bonusProductsAccumulation) {
        this.bonusProductsAccumulation = bonusProductsAccumulation;
    }

    public String getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(String discountValue) {
        this.discountValue = discountValue;
    }

    public List<Object> getDiscountPrices() {
        return discountPrices;
    }

    /**
     * Like the other list setters, stores the reference without copying it, and accepts null.
     */
    public void setDiscountPrices(List<Object> discountPrices) {
        this.discountPrices = discountPrices;
    }

}
