/*
 * Serializes a command as an RK7CMD element with CMD and RefName attributes, such as GetRefData
 * with MenuItems.
 */
package com.galmevio.shifu.data.net.api.rkeeper.pojo

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

@Root(name = "RK7CMD")
data class RkQueryCmdGetData(
    @field:Attribute(name = "CMD")
    var cmd: String,
    @field:Attribute(name = "RefName")
    var refName: String
) : RkQueryCmd
