/*
 * Holds the text fields of one saved address row; id stays 0 unless the secondary constructor sets
 * it, as happens when rows are read back from the table.
 */
package com.galmevio.shifu.data.dbSQL.dbObject

class SaveAddressItem(
    var address: String,
    var street: String,
    var home: String,
    var entrance: String,
    var floor: String,
    var numberApartment: String
) {
    var id: Int = 0

    constructor(
        id: Int,
        address: String,
        street: String,
        home: String,
        entrance: String,
        floor: String,
        numberApartment: String
    ) : this(address, street, home, entrance, floor, numberApartment) {
        this.id = id
    }
}
