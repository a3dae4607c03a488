/*
 * Subclass of Kodein's TypeReference that keeps ISaveAddressDataBase as a generic type readable at
 * runtime for binding lookups.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.galmevio.shifu.data.dbSQL.ISaveAddressDataBase

class Kodein88SaveAddressDataBaseType : com.github.salomonbrys.kodein.TypeReference<ISaveAddressDataBase>()
