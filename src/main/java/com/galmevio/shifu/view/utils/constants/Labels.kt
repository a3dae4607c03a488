package com.galmevio.shifu.view.utils.constants

/**
 * Marks shown on a product card; a product's labels are matched by these names in upper case.
 */
enum class Labels {
    /**
     * Matched by name, so renaming a constant stops it matching products whose labels use the old
     * name.
     */
    CHILI, TOP, DISCOUNT, VEGAN, NEW
}
