package com.galmevio.shifu.domain.model.shifu

/**
 * How a product's amount is counted: in servings, or in grams for products sold by weight.
 * Parcels store the ordinal, so the order of the entries must not change.
 */
enum class MeasureUnit {
    /**
     * Add new units after GRAM. Inserting one earlier shifts the ordinals already stored.
     */
    SERVING, GRAM
}
