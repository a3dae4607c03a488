/*
 * Maps a table-reservation response to its free tables, building each Table from the table id,
 * table number and spot id, with 0 as the third argument.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.entities.Table
import com.galmevio.shifu.data.net.api.posterAPI.entities.reservation.TablesReservationResponse

import io.reactivex.functions.Function

internal object AvailableTablesMapper : Function<TablesReservationResponse, List<Table>> {
    /**
     * The response, its free-table list and every table field must be non-null; any null throws
     * NullPointerException and fails the stream.
     */
    override fun apply(res: TablesReservationResponse): List<Table> =
        res.response!!.freeTables!!.map { Table(it.tableId!!, it.tableNum!!, 0, it.spotId!!) }
}
