/*
 * Unchecked exception that names the failing address field through Type.
 */
package com.galmevio.shifu.exceptions.ordering

class AddressException(val type: Type) : RuntimeException() {

    enum class Type {
        STREET, HOUSE, APARTMENT, ENTRANCE, FLOOR
    }

}
