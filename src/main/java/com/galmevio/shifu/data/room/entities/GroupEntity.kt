package com.galmevio.shifu.data.room.entities

/**
 * Группа параментров, к которой относится модификатор
 */
class GroupEntity {
    lateinit var modifierId: String
    lateinit var productId: String
    lateinit var name: String
    var required = false
    var maxAmount = 0
    var minAmount = 0
}
