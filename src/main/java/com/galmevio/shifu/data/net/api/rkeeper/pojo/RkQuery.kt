/*
 * Wraps a single RK7CMD command inside an RK7Query root for serialization, and offers ready-made
 * GetRefData queries for five reference names such as MenuItems and PRICES.
 */
package com.galmevio.shifu.data.net.api.rkeeper.pojo

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "RK7Query", strict = false)
data class RkQuery(
    @field:Element(name = "RK7CMD")
    var cmd: RkQueryCmd
) {
    /**
     * Each query here is one shared instance, and cmd is a var, so reassigning cmd on one of them
     * changes that query for every caller.
     */
    companion object {
        val PRODUCTS_QUERY = RkQuery(
            RkQueryCmdGetData(
                cmd = "GetRefData",
                refName = "MenuItems"
            )
        )

        val GROUPS_QUERY = RkQuery(
            RkQueryCmdGetData(
                cmd = "GetRefData",
                refName = "CATEGLIST"
            )
        )

        val PRICES_QUERY = RkQuery(
            RkQueryCmdGetData(
                cmd = "GetRefData",
                refName = "PRICES"
            )
        )

        val MOD_SHAMES_QUERY = RkQuery(
            RkQueryCmdGetData(
                cmd = "GetRefData",
                refName = "MODISCHEMEDETAILS"
            )
        )

        val MODIFIERS_QUERY = RkQuery(
            RkQueryCmdGetData(
                cmd = "GetRefData",
                refName = "MODIFIERS"
            )
        )
    }
}
