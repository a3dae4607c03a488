/*
 * Error fallback that discards any throwable and returns an empty list of programs.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.iikoAPI.entities.Program

import io.reactivex.functions.Function

internal object EmptyProgramsOnError : Function<Throwable, List<Program>> {
    override fun apply(it: Throwable): List<Program> = listOf()
}
