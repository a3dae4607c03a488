package com.galmevio.shifu.data.net.api.iikoAPI.entities

import com.google.gson.annotations.SerializedName

/**
 * @property name: Program's name
 * @property description: Program's info
 * @property id: Program's GUID
 * @property networkId: ID of the iiko network
 * @property organizationId: ID of the iiko organization
 * @property programType: Type of the loyalty program
 * @property walletID: ID of the wallet
 * @property notifyAboutBalanceChanges: Flag whether to notify the guest's balance update. (if the program supports default identifier)
 * @property serviceFrom: Date since which it is available
 * @property serviceTo: Date till which it is available
 * @property templateType: Type of the business program template
 * @property marketingCampaigns: List of marketing campaigns
 */

data class Program(
    val appliedOrganizations: Any? = null,
    val description: Any? = null,
    val id: String,
    val isActive: Boolean,
    val marketingCampaigns: List<MarketingCampaign>,
    val name: String,
    @SerializedName("networkId")
    val networkId: String,
    val notifyAboutBalanceChanges: Boolean,
    @SerializedName("organizationId")
    val organizationId: Any? = null,
    val programType: Long,
    val serviceFrom: String,
    val serviceTo: Any? = null,
    val templateType: Long,
    @SerializedName("walletId")
    val walletID: String
) {
    /**
     * The extension is declared inside the companion, so callers must have Program's companion in
     * scope, for example through an import of Program.Companion.getDiscountPercent.
     */
    companion object{
        /**
         * Iterates through the array of bindings and finds specific condition and specific action.
         * If found returns discount percent.
         * @receiver list of bindings
         * @param userCategory guest category which discount percent needs to be found.
         */
        fun List<ActionConditionBinding>?.getDiscountPercent(userCategory: String):Double?{
            // A null list, an empty list, or no binding that qualifies all give null, so callers
            // cannot tell those cases apart.
            if (this != null) {
                // Bindings are checked in list order and the first match wins. Later bindings for
                // the same category are never looked at, and stopFurtherExecution is not
                // consulted.
                for (element in this){
                    // Only the first percent-discount action in each binding is taken. Actions are
                    // recognised by the runtime class of settings, not by typeName, so a null
                    // settings never matches.
                    val action = element.actions.firstOrNull {
                        it.settings is OrderPercentDiscountAction
                    }
                    // The action and the condition must sit in the same binding. A discount in one
                    // binding and a matching category in another does not count.
                    val condition = element.conditions.firstOrNull {
                        // The category id must match an entry in guestCategoryIds exactly, with
                        // the same case.
                        it.settings is GuestCategoryCondition &&
                                (it.settings as GuestCategoryCondition).guestCategoryIds.contains(userCategory)
                    }
                    // For example, take bindings [B1: condition for "c1", no discount action; B2:
                    // condition for "c1", action with discountPercent 10.0]. For "c1" the result
                    // is 10.0 from B2, and for "c2" it is null.
                    if (action != null && condition != null) {
                        // The action was picked by an `is OrderPercentDiscountAction` test above,
                        // so this cast matches that filter.
                        val actionSettings = action.settings as OrderPercentDiscountAction
                        // The value is returned as it was deserialized from "DiscountPercent",
                        // with no range check. A value like 10.0 means ten percent, not a
                        // fraction.
                        return actionSettings.discountPercent
                    }
                }
            }
            return null
        }
    }

    /**
     * @property description: Marketing campaign's description
     * @property descriptionForUsers: Description for users, f.e. Скидка студентам
     * @property id: Marketing campaign's GUID
     * @property isActive: Flag whether the item is active
     * @property name: Marketing campaign's name
     * @property nameForUser: Marketing campaign's name for users, f.e. "Скидка студентам - 10%"
     * @property networkId: ID of the iiko network
     * @property orderActionConditionBindings: List of linkages between order actions and conditions for applying them
     * @property organizationId: ID of the iiko organization
     * @property overdraftActionConditionBindings: List of linkages between overdraft actions and conditions for applying them
     * @property periodFrom: Date since which the marketing campaign is available
     * @property periodTo: Date till which the marketing campaign is available
     * @property periodicActionConditionBindings: List of linkages between periodic actions and conditions for applying them
     * @property programID: The business program's ID
     */
    data class MarketingCampaign(
        val description: Any? = null,
        val descriptionForUsers: Any? = null,
        val id: String,
        val isActive: Boolean,
        val name: String,
        val nameForUser: Any? = null,
        @SerializedName("networkId")
        val networkId: String,
        val orderActionConditionBindings: List<ActionConditionBinding>,
        @SerializedName("organizationId")
        val organizationId: Any? = null,
        val overdraftActionConditionBindings: List<ActionConditionBinding>,
        val periodFrom: String,
        val periodTo: Any? = null,
        val periodicActionConditionBindings: List<ActionConditionBinding>,
        @SerializedName("programId")
        val programID: String
    )

    /**
     * @property actions: List of actions
     * @property conditions: List of conditions
     * @property id: GUID of the linkage between an action and a condition
     * @property stopFurtherExecution: Flag whether to stop any further processing after the linked action is executed
     */
    data class ActionConditionBinding(
        val actions: List<Action>,
        val conditions: List<Condition>,
        val id: String,
        val stopFurtherExecution: Boolean
    )

    /**
     * @property checkSum: Checksum for displaying changes in the business program configurator
     * @property id: Action's GUID
     * @property settings: Action's settings
     * @property typeName: Type of action f.e."LoyaltyProgramEngine.Actions.OrderPercentDiscountAction"
     */
    data class Action(
        val checkSum: String,
        val id: String,
        val settings: BaseAction?,
        val typeName: String
    ){
        companion object {
            /**
             * This is the typeName string for a percent-discount action. getDiscountPercent
             * matches on the settings class instead, so this value and the settings type must
             * agree for the two checks to mean the same thing.
             */
            const val ACTION_ORDER_PERCENT_DISCOUNT = "LoyaltyProgramEngine.Actions.OrderPercentDiscountAction"
        }
    }

    /**
     * @property checkSum: Checksum for displaying changes in the business program configurator
     * @property id: Condition's GUID
     * @property settings: Condition's settings
     * @property typeName: Type of condition f.e. "LoyaltyProgramEngine.Conditions.GuestCategoryCondition"
     */
    data class Condition(
        val checkSum: String,
        val id: String,
        val settings: BaseCondition?,
        val typeName: String
    ){
        companion object {
            /**
             * This is the typeName string for a guest-category condition, and it pairs with
             * GuestCategoryCondition in the same way ACTION_ORDER_PERCENT_DISCOUNT pairs with its
             * action class.
             */
            const val CONDITION_GUEST_CATEGORY = "LoyaltyProgramEngine.Conditions.GuestCategoryCondition"
        }
    }

    /**
     * Base class for ability to describe settings for any action
     */
    abstract class BaseAction

    /**
     * @property appliedToDiscountedItems: Possibility of applying bonus program to discounted items
     * @property discountPercent: Size of the discount in percent
     */
    data class OrderPercentDiscountAction(
        @SerializedName("DiscountPercent")
        val discountPercent: Double,
        @SerializedName("AppliedToDiscountedItems")
        val appliedToDiscountedItems: String
    ): BaseAction()

    /**
     * Base class for ability to describe settings for any condition
     */
    abstract class BaseCondition

    /**
     * @property guestCategoryIds: GUIDs of the guest categories
     */
    data class GuestCategoryCondition(
        @SerializedName("GuestCategoryIds")
        val guestCategoryIds: List<String>
    ) : BaseCondition()

}
