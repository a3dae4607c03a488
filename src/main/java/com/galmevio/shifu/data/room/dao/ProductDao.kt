/*
 * Maps products to rows and back. insert flattens each product's loose modifiers and its modifier
 * groups, with their modifiers, into modifier and group rows keyed by product id. getAll reads all
 * three tables and rebuilds those lists on the product objects. Both do their work when the
 * returned Single is subscribed, on whatever scheduler the caller picks.
 */
package com.galmevio.shifu.data.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galmevio.shifu.data.room.entities.GroupEntity
import com.galmevio.shifu.data.room.entities.ModifierEntity
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.ProductGroupModifier
import com.galmevio.shifu.domain.model.shifu.ProductModifier
import io.reactivex.Single

/**
 * Cache of the product list. A product is stored in three tables: the product row, its modifiers
 * (groupId is null for a modifier outside any group) and its modifier groups.
 */
@Dao
abstract class ProductDao {

    /**
     * Deletes from the products table alone; the Single emits the number of rows removed.
     */
    @Query("DELETE FROM products")
    abstract fun deleteAll(): Single<Int>

    /**
     * Writes the products with their modifiers and groups when subscribed; emits the same list.
     */
    fun insert(products: List<Product>): Single<List<Product>> = Single.fromCallable {
        val modifiers = ArrayList<ModifierEntity>()
        val groups = ArrayList<GroupEntity>()
        for (product in products) {
            // Loose modifiers get a null groupId, which is how getAll tells them apart from
            // grouped ones.
            product.modifiers.forEach { modifiers.add(toEntity(it, product.id, null)) }
            for (group in product.groupModifiers) {
                // modifierId here holds the group's own id, and productId ties the group row to
                // its product.
                groups.add(GroupEntity().apply {
                    modifierId = group.modifierId
                    productId = product.id
                    name = group.name
                    required = group.required
                    maxAmount = group.maxAmount
                    minAmount = group.minAmount
                })
                // Grouped modifiers carry the group's id in groupId. For example, product p1 with
                // loose modifier m1 and group g1 holding m2 gives modifier rows (m1, p1, null) and
                // (m2, p1, g1) and group row (g1, p1).
                group.modifiers.forEach { modifiers.add(toEntity(it, product.id, group.modifierId)) }
            }
        }
        // Each of the three inserts replaces rows that have the same key, so saving a product
        // again overwrites its earlier rows with those keys.
        insertProduct(products)
        insertModifiers(modifiers)
        insertGroups(groups)
        products
    }

    /**
     * Reads the cached products back with their modifiers and groups; an empty cache gives an
     * empty list.
     */
    fun getAll(): Single<List<Product>> = Single.fromCallable {
        // All modifiers and groups are read once and grouped by productId, so each product finds
        // its rows by map lookup instead of by a query per product.
        val modifiers = getModifiers().groupBy { it.productId }
        val groups = getGroups().groupBy { it.productId }
        val products = getProducts()
        for (product in products) {
            val productModifiers = modifiers[product.id] ?: emptyList()
            // Modifiers whose groupId is null become the product's loose modifiers.
            product.modifiers = ArrayList(productModifiers.filter { it.groupId == null }.map { ProductModifier(it) })
            // Each group row becomes a ProductGroupModifier holding the product's modifiers whose
            // groupId equals the group's id; a group with no such rows gets an empty list.
            product.groupModifiers = ArrayList((groups[product.id] ?: emptyList()).map { group ->
                ProductGroupModifier(
                        modifierId = group.modifierId,
                        name = group.name,
                        minAmount = group.minAmount,
                        maxAmount = group.maxAmount,
                        required = group.required,
                        modifiers = ArrayList(productModifiers.filter { it.groupId == group.modifierId }.map { ProductModifier(it) }))
            })
        }
        products
    }

    /**
     * Builds one modifier row from the modifier's fields, filed under the given product and group.
     */
    private fun toEntity(modifier: ProductModifier, productId: String, groupId: String?) = ModifierEntity().apply {
        this.groupId = groupId
        this.modifierId = modifier.modifierId
        this.productId = productId
        name = modifier.name
        price = modifier.price
        article = modifier.article
        required = modifier.required
        maxAmount = modifier.maxAmount
        minAmount = modifier.minAmount
        defaultAmount = modifier.defaultAmount
        hideIfDefaultAmount = modifier.hideIfDefaultAmount
    }

    /**
     * A product whose id is already stored replaces the old row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun insertProduct(products: List<Product>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun insertModifiers(modifierEntityList: List<ModifierEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun insertGroups(groupEntities: List<GroupEntity>)

    @Query("SELECT * FROM products")
    protected abstract fun getProducts(): List<Product>

    @Query("SELECT * FROM modifiers")
    protected abstract fun getModifiers(): List<ModifierEntity>

    @Query("SELECT * FROM groups")
    protected abstract fun getGroups(): List<GroupEntity>
}
