package com.galmevio.shifu.data.net.api.rkeeper.pojo

/**
 * The command of an RK7Query, written as its RK7CMD element: GetRefData, CreateOrder or
 * SaveOrder.
 */
interface RkQueryCmd
