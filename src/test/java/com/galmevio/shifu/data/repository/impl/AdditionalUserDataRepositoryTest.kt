/*
 * Checks that when the Firebase admin API cannot be reached, AdditionalUserDataRepository.getUser
 * fails and no user record is written in its place. The test joins the Poster back end and makes
 * the city with spot id "1" the current one. It then replaces KodeinX.kodein with a container that
 * extends the app's own but binds a different IFirebaseAdminApi, and only after that builds the
 * repository.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.firebaseAPI.admin.IFirebaseAdminApi
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.City
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.User
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import io.reactivex.Single
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

/**
 * The user lookup that keeps each user's install data and bonus flag in Firebase, in front of the
 * Poster stand-in, while Firebase can't be reached.
 */
@RunWith(RobolectricTestRunner::class)
class AdditionalUserDataRepositoryTest {

    @Test
    fun aFailedFirebaseLookupResetsNoBonusFlag() {
        val flavor = PosterFlavor()
        joinBackEnd(flavor)
        flavor.settings.city = listOf(City().apply { name = "Kyiv"; spot_id = "1" })
        flavor.currentCityId = "1"
        val app = KodeinX.kodein
        val saved = mutableListOf<User>()
        // Kotlin's `by` delegation forwards every member not overridden here to the app's own
        // IFirebaseAdminApi binding. Only getUser and addUser change: the lookup fails, and each
        // write is recorded.
        val offline = object : IFirebaseAdminApi by app.instance<IFirebaseAdminApi>() {
            override fun getUser(phone: String) = Single.error<User>(IOException("offline"))
            // A write here would be caught by the emptiness check below.
            override fun addUser(user: User, city: String) = Single.fromCallable { saved += user; true }
        }
        KodeinX.kodein = Kodein {
            // Without allowOverride and overrides = true, Kodein rejects a second binding of the
            // same type.
            extend(app, allowOverride = true)
            bind<IFirebaseAdminApi>(overrides = true) with instance(offline)
        }

        // blockingGet wraps a checked IOException in a RuntimeException, so that is the type
        // expected.
        assertThrows(RuntimeException::class.java) { AdditionalUserDataRepository().getUser("380501112233").blockingGet() }
        // An empty list shows the failed lookup did not go on to addUser.
        assertTrue(saved.isEmpty())
    }
}
