package com.galmevio.shifu.data.room.entities

/**
 * энтити, параметр к товару
 */
class ModifierEntity {
    var groupId: String? = null

    lateinit var modifierId: String
    lateinit var productId: String
    lateinit var name: String
    var price = 0.0
    var article: String? = null
    var required = false
    var amount = 0

    /**
     * количество (максимальное)
     */
    var maxAmount = 0

    /**
     * минимальное количество
     */
    var minAmount = 0

    /**
     * количество по умолчанию
     */
    var defaultAmount = 0

    /**
     * Должно ли скрываться в корзине, истории и тд, если параметр находится в кол-ве по умолчанию
     */
    var hideIfDefaultAmount = true
}
