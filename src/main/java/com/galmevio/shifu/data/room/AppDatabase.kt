/*
 * Declares the Room database over four entity tables at schema version 1, with converters for
 * measure units and description lists. Callers get one shared instance from getInstance and reach
 * the tables through its two DAOs.
 */
package com.galmevio.shifu.data.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.galmevio.shifu.data.room.converters.DescriptionConverter
import com.galmevio.shifu.data.room.converters.MeasureConverter
import com.galmevio.shifu.data.room.dao.LastNotificationIdDao
import com.galmevio.shifu.data.room.dao.ProductDao
import com.galmevio.shifu.data.room.entities.GroupEntity
import com.galmevio.shifu.data.room.entities.LastNotificationIdEntity
import com.galmevio.shifu.data.room.entities.ModifierEntity
import com.galmevio.shifu.domain.model.shifu.Product

/**
 * Room database holding the product cache and the last read notification of each city.
 */
@Database(entities = [Product::class, ModifierEntity::class, GroupEntity::class, LastNotificationIdEntity::class], version = 1)
@TypeConverters(MeasureConverter::class, DescriptionConverter::class)
abstract class AppDatabase : RoomDatabase() {

    abstract val productDao: ProductDao

    abstract val lastNotificationsDao: LastNotificationIdDao

    companion object {

        private const val DATABASE_NAME = "app_database"

        @Volatile
        private var instance: AppDatabase? = null

        /**
         * One database for the whole process, built on first use from the application context.
         */
        fun getInstance(context: Context): AppDatabase =
                instance ?: synchronized(this) {
                    // Checked again inside the lock, so two threads that both saw null build the
                    // database once; the second finds the first one's instance. The application
                    // context is used so that a passed Activity is not held by the process-wide
                    // database.
                    instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, DATABASE_NAME)
                            .build()
                            .also { instance = it }
                }
    }
}
