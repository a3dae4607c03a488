package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.view.utils.constants.Constants
import com.galmevio.shifu.view.utils.constants.ServerTypes
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.robolectric.RuntimeEnvironment
import stubs.poster.PosterServer

/**
 * Joins a back end as the app does for a flavor that names it: the app's Kodein container with
 * [flavor] as its Constants (in place of FlavorConstants), whose "server" repository is
 * flavor.serverType.repository. Main-thread work runs on the calling thread.
 */
fun joinBackEnd(flavor: Constants): IDataRepository {
    // Trampoline runs main-thread work at once on the caller. A test's blockingGet then never
    // waits on a main looper that nothing is pumping.
    RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    // Builds the app's container afresh before the Constants binding is replaced.
    KodeinX.init(RuntimeEnvironment.getApplication())
    val app = KodeinX.kodein
    KodeinX.kodein = Kodein {
        // allowOverride lets the flavor replace the app's Constants binding while every other
        // binding is inherited.
        extend(app, allowOverride = true)
        bind<Constants>(overrides = true) with instance(flavor)
    }
    // Resolved after the swap, so the repository is built with the flavor's values.
    return KodeinX.kodein.instance("server")
}

/** r_keeper (XML interface, UCS licence) and r_keeper delivery, with the stand-ins' credentials (stubs/server/rkeeper.json). */
class RKeeperFlavor(override val serverType: ServerTypes, override val password: String = "rk7pass") : Constants() {
    override val domainAPI = "https://rkeeper.example/rk7api/v0/"
    override val login = "rk7user"
    override val ucsUserName = "shifu"
    override val ucsPassword = "ucs-password"
    override val ucsToken = "ucs-token"
    override val ucsProductGuid = "9a0b5c55-1f27-4d6a-8e0c-2e5c9b1d7f11"
    override val ucsRestCode = "199990001"
    override val dlvUcsSID = "5d1c7e0a-3b1f-4e2a-9c11-00000000d1f0"
    override val dlvUcsObjectId = 199990001L
}

/** Poster, at the stand-in's domain with its token. */
class PosterFlavor : Constants() {
    override val serverType = ServerTypes.POSTER

    init {
        settings.appSettings.domain = PosterServer.DOMAIN
        settings.appSettings.token = PosterServer.start().token()
    }
}

/** Square: the SDK's own production environment and the repository's token. */
class SquareFlavor : Constants() {
    /**
     * Sets no domain or token, so the repository's own defaults apply.
     */
    override val serverType = ServerTypes.SQUARE
}

/** SmartTouch, with the stand-in's address and credentials (stubs/server/smarttouch.json). */
class SmartTouchFlavor(override val password: String = "st-secret") : Constants() {
    override val serverType = ServerTypes.SMART_TOUCH
    override val url = "https://smarttouchpos.example/"
    override val login = "st-api"
}
