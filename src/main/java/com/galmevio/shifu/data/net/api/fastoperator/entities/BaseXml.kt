/*
 * Gives each subclass a toXml method that writes the instance to a string with Simple XML's
 * Persister.
 */
package com.galmevio.shifu.data.net.api.fastoperator.entities

import java.io.StringWriter

import org.simpleframework.xml.core.Persister

abstract class BaseXml {
    fun toXml(): String {
        val writer = StringWriter()
        val serializer = Persister()
        serializer.write(this, writer)
        return writer.toString()
    }
}
