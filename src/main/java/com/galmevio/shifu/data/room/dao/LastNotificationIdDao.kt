/*
 * Room DAO over last_notifications. The insert stores a city's last read notification id, and two
 * queries read it either once or continuously.
 */
package com.galmevio.shifu.data.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galmevio.shifu.data.room.entities.LastNotificationIdEntity
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Id of the last notification read, one row per city.
 */
@Dao
abstract class LastNotificationIdDao {

    /**
     * REPLACE overwrites the city's earlier row; the Single emits the rowid of the written row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(obj: LastNotificationIdEntity): Single<Long>

    /**
     * Room fails this Single with EmptyResultSetException when the city has no row yet.
     */
    @Query("SELECT * FROM last_notifications WHERE city_id = :cityId")
    abstract fun getLastNotificationIdForCity(cityId: String): Single<LastNotificationIdEntity>

    /**
     * Emits again after each change to last_notifications. A city without a row emits nothing
     * until a row is inserted.
     */
    @Query("SELECT * FROM last_notifications WHERE city_id = :cityId")
    abstract fun observableLastNotificationIdForCity(cityId: String): Observable<LastNotificationIdEntity>
}
