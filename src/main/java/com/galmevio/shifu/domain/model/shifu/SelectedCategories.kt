/*
 * Holds a category's id, its name and whether it is checked.
 */
package com.galmevio.shifu.domain.model.shifu

class SelectedCategories(val categoryId: String, val categoryName: String, val categoryCheck: Boolean)
