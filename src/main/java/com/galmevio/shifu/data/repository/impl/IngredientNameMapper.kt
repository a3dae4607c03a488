/*
 * A function object that returns an ingredient's name wherever an (Ingredient) -> String is
 * expected.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.poster.pojo.ProductData.Ingredient

internal object IngredientNameMapper : (Ingredient) -> String {
    override fun invoke(ingredient: Ingredient): String = ingredient.ingredientName
}
