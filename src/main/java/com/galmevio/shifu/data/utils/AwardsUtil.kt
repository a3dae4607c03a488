/*
 * Computes loyalty award progress from a user's order history and checks whether a product priced
 * in awards fits the remaining balance. calculateAwards keeps closed orders after the campaign
 * start, sorts them by date and passes them to one counter per award type. Each counter records
 * its position in that award's lastUsedOrderDate, so a later run skips orders it has already used.
 * Each award it grants adds to both the award's count and the shared balance. The UserAwardsInfo
 * passed in is changed in place and returned.
 */
package com.galmevio.shifu.data.utils

import com.galmevio.shifu.Singleton.ProductListSingleton
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.AwardsInfo
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.UserAwardInfo
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.UserAwardsInfo
import com.galmevio.shifu.data.repository.IBasketRepository
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel
import com.galmevio.shifu.view.utils.constants.Constants
import java.util.Calendar
import java.util.Date

class AwardsUtil {
    companion object {
        /**
         * Values matched against award.type; an award of any other type still gets a counts entry
         * but is never counted.
         */
        const val AWARD_TYPE_MIN_SUM = "min_sum"
        const val AWARD_TYPE_FREQUENCY = "frequency"
        const val AWARD_TYPE_FREQUENCY_MONTH = "frequency_month"
        const val AWARD_TYPE_CATEGORY = "category"
        const val AWARD_TYPE_MULTIPLE = "multiple"

        fun calculateAwards(awardsInfo: AwardsInfo, userAwardsInfo: UserAwardsInfo, orders: List<MyOrdersParentModel>): UserAwardsInfo {
            // The test is strict, so an order placed exactly at startDate is dropped.
            val notFilteredParentModels = orders.filter { it.date > awardsInfo.startDate }
            val closedOrders = notFilteredParentModels.filter { it.status == "CLOSED" }
            // The counters need ascending dates, because each moves lastUsedOrderDate forward and
            // skips anything at or before it.
            val sorterOrders = closedOrders.sortedBy { it.date }

            for (award in awardsInfo.availableAwards) {
                // Creating the entry here means the first{} lookups in every counter find it
                // rather than throwing NoSuchElementException.
                if (userAwardsInfo.counts.firstOrNull { it.id == award.id } == null) {
                    userAwardsInfo.counts.add(UserAwardInfo(award.id, award.type))
                }
                if (award.type == AWARD_TYPE_MIN_SUM) calculateMinSum(award.id, userAwardsInfo, sorterOrders, award.info.toDouble())
                if (award.type == AWARD_TYPE_FREQUENCY) calculateWeekOrders(award.id, userAwardsInfo, sorterOrders, award.info.toInt())
                if (award.type == AWARD_TYPE_FREQUENCY_MONTH) calculateMonthOrders(award.id, userAwardsInfo, sorterOrders, award.info.toInt())
                if (award.type == AWARD_TYPE_CATEGORY) {
                    // award.info is a comma-separated list of category ids. Each category is
                    // scanned from the same saved start date, so one order can count once for each
                    // category it matches. After the loop, the latest end date across all scans is
                    // kept.
                    val categoryAward = userAwardsInfo.counts.first { it.id == award.id }
                    val startDate = categoryAward.lastUsedOrderDate
                    var endDate = startDate
                    award.info.split(",").forEach { categoryId ->
                        categoryAward.lastUsedOrderDate = startDate
                        calculateCategoryOrders(award.id, userAwardsInfo, sorterOrders, categoryId)
                        endDate = maxOf(endDate, categoryAward.lastUsedOrderDate)
                    }
                    categoryAward.lastUsedOrderDate = endDate
                }
                if (award.type == AWARD_TYPE_MULTIPLE) calculateMultipleOrders(award.id, userAwardsInfo, sorterOrders, award.info.toInt())
            }

            // Returns the same instance that was passed in, not a copy.
            return userAwardsInfo
        }


        /**
         * Every newer order uses up lastUsedOrderDate, whether or not it qualifies. With minSum
         * 1000, a 1000.0 order is skipped and a 1000.5 order counts.
         */
        private fun calculateMinSum(awardId: String, userAwardsInfo: UserAwardsInfo, orders: List<MyOrdersParentModel>, minSum: Double) {
            val award = userAwardsInfo.counts.first { it.id == awardId }
            for (order in orders) {
                if (order.date > award.lastUsedOrderDate) {
                    award.lastUsedOrderDate = order.date
                    if (order.price > minSum) {
                        award.count = award.count + 1
                        userAwardsInfo.balance = userAwardsInfo.balance + 1
                    }
                }
            }
        }

        /**
         * Groups newer orders into calendar weeks and awards each time frequency orders land in
         * one week. With frequency 2: Monday sets the counter to 1, Wednesday raises it to 2 and
         * awards, Friday restarts from 0 to 1, and Saturday awards again.
         */
        private fun calculateWeekOrders(awardId: String, userAwardsInfo: UserAwardsInfo, orders: List<MyOrdersParentModel>, frequency: Int) {
            if (orders.isEmpty()) return
            val award = userAwardsInfo.counts.first { it.id == awardId }
            var endWeekDate = 0L
            var amountPerWeek = 0
            for (order in orders) {
                // lastUsedOrderDate moves only when an award is given, so orders after the last
                // award are counted again on the next run.
                if (order.date <= award.lastUsedOrderDate) continue
                if (order.date > endWeekDate) {
                    amountPerWeek = 1
                    val calendar = Calendar.getInstance()
                    calendar.time = Date(order.date)
                    calendar.set(Calendar.MILLISECOND, 0)
                    calendar.set(Calendar.SECOND, 0)
                    calendar.set(Calendar.MINUTE, 0)
                    calendar.set(Calendar.HOUR_OF_DAY, 0)
                    // The week start depends on Calendar's default locale, which sets
                    // firstDayOfWeek, and on its default time zone.
                    calendar.set(Calendar.DAY_OF_WEEK, calendar.firstDayOfWeek)
                    // Seven days in milliseconds is 604800000, which fits in Int. An order exactly
                    // at endWeekDate still belongs to the current week because the test above is
                    // strictly greater.
                    endWeekDate = calendar.time.time + (1000 * 60 * 60 * 24 * 7) // конец недели (переход на следующую)
                } else {
                    amountPerWeek += 1
                    if (amountPerWeek == frequency) {
                        award.count = award.count + 1
                        userAwardsInfo.balance = userAwardsInfo.balance + 1
                        award.lastUsedOrderDate = order.date
                        amountPerWeek = 0
                    }
                }
            }
        }

        /**
         * Same scheme as the weekly counter, except that windows end at midnight on the first day
         * of the following month.
         */
        private fun calculateMonthOrders(awardId: String, userAwardsInfo: UserAwardsInfo, orders: List<MyOrdersParentModel>, frequency: Int) {
            if (orders.isEmpty()) return
            val award = userAwardsInfo.counts.first { it.id == awardId }
            var endMonthDate = 0L
            var amountPerMonth = 0
            for (order in orders) {
                if (order.date <= award.lastUsedOrderDate) continue
                if (order.date > endMonthDate) {
                    amountPerMonth = 1
                    val calendar = Calendar.getInstance()
                    calendar.time = Date(order.date)
                    calendar.set(Calendar.MILLISECOND, 0)
                    calendar.set(Calendar.SECOND, 0)
                    calendar.set(Calendar.MINUTE, 0)
                    calendar.set(Calendar.HOUR_OF_DAY, 0)
                    calendar.set(Calendar.DAY_OF_MONTH, 1)
                    calendar.add(Calendar.MONTH, 1)
                    endMonthDate = calendar.time.time // конец месяца
                } else {
                    amountPerMonth += 1
                    if (amountPerMonth == frequency) {
                        award.count = award.count + 1
                        userAwardsInfo.balance = userAwardsInfo.balance + 1
                        award.lastUsedOrderDate = order.date
                        amountPerMonth = 0
                    }
                }
            }
        }

        /**
         * An order counts when any of its products shares an id with a product listed under
         * categoryId in ProductListSingleton. A category absent from that list never counts, and
         * every newer order uses up lastUsedOrderDate.
         */
        private fun calculateCategoryOrders(awardId: String, userAwardsInfo: UserAwardsInfo, orders: List<MyOrdersParentModel>, categoryId: String) {
            val award = userAwardsInfo.counts.first { it.id == awardId }
            val productListSingleton = ProductListSingleton.getInstance()
            for (order in orders) {
                if (order.date > award.lastUsedOrderDate) {
                    award.lastUsedOrderDate = order.date
                    if (productListSingleton.productList[categoryId]?.any { categoryProduct ->
                            order.productList.any { orderProduct -> categoryProduct.id == orderProduct.id }
                    } == true) {
                        award.count = award.count + 1
                        userAwardsInfo.balance = userAwardsInfo.balance + 1
                    }
                }
            }
        }

        /**
         * Awards every divider-th newer order; a divider of 0 throws ArithmeticException from the
         * % operator.
         */
        private fun calculateMultipleOrders(awardId: String, userAwardsInfo: UserAwardsInfo, orders: List<MyOrdersParentModel>, divider: Int) {
            val award = userAwardsInfo.counts.first { it.id == awardId }
            // Trace with divider 3: the first and second newer orders fail the test. The third
            // hits 3 % 3 == 0, awards and resets the counter to 0, and the increment starts the
            // fourth order at 1.
            var orderCount = 1
            for (order in orders) {
                if (order.date > award.lastUsedOrderDate) {
                    if (orderCount % divider == 0) {
                        // Only awarded orders move lastUsedOrderDate, so a leftover run shorter
                        // than divider is counted again next time.
                        award.lastUsedOrderDate = order.date
                        award.count = award.count + 1
                        userAwardsInfo.balance = userAwardsInfo.balance + 1
                        orderCount = 0
                    }
                    orderCount += 1
                }
            }
        }

        fun canBuyTheProduct(product: Product, constants: Constants, basket: IBasketRepository): Boolean {
            // Each basket entry contributes its needAwardsCountForQuantity, the awards the entry
            // needs for its quantity.
            val productList = basket.productList.map { it.needAwardsCountForQuantity }
            val awardsInBasket = productList.sum()
            // Example: balance 5, basket needing 3 and product needing 2 gives 5 >= 5, which is
            // true. A product needing 3 gives false, as does any product whose needAwardsCount is
            // 0.
            return product.needAwardsCount > 0 && constants.awardsBalance >= awardsInBasket + product.needAwardsCount
        }
    }
}
