/*
 * Captures ISaveAddressDataBase as a type argument, which SavedAddressPresenterFactory uses to
 * fetch the address store.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.dbSQL.ISaveAddressDataBase

class SavedAddressDataBaseRef : TypeReference<ISaveAddressDataBase>()
