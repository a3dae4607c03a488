/*
 * Maps each supported back-end type to the IDataRepository implementation that talks to it, and
 * callers read repository on the chosen constant to get a data source. Every getter calls a
 * constructor, so each read builds a new repository. Any state a repository keeps lasts only as
 * long as the caller holds that instance.
 */
package com.galmevio.shifu.view.utils.constants

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.data.repository.impl.FastOperatorRepository
import com.galmevio.shifu.data.repository.impl.FirebaseDataRepository
import com.galmevio.shifu.data.repository.impl.FirebasePandaDataRepository
import com.galmevio.shifu.data.repository.impl.FrontPadDataRepository
import com.galmevio.shifu.data.repository.impl.IikoDataRepository
import com.galmevio.shifu.data.repository.impl.PosterDataRepository
import com.galmevio.shifu.data.repository.impl.RKeeperDataRepository
import com.galmevio.shifu.data.repository.impl.RKeeperDeliveryDataRepository
import com.galmevio.shifu.data.repository.impl.SmartTouchRepository
import com.galmevio.shifu.data.repository.impl.SquareDataRepository
import com.galmevio.shifu.di.KodeinX

enum class ServerTypes {
    POSTER {
        override val repository: IDataRepository
            get() = PosterDataRepository()
    },
    IIKO {
        override val repository: IDataRepository
            get() = IikoDataRepository()
    },
    FIREBASE {
        override val repository: IDataRepository
            get() = FirebaseDataRepository()
    },
    FRONTPAD {
        override val repository: IDataRepository
            get() = FrontPadDataRepository()
    },
    FAST_OPERATOR{
        override val repository: IDataRepository
            get() = FastOperatorRepository()
    },
    /**
     * Gives the same repository class as FAST_OPERATOR, so the two constants differ only where
     * other code checks the constant itself.
     */
    FAST_OPERATOR_V2{
        override val repository: IDataRepository
            get() = FastOperatorRepository()
    },
    R_KEEPER{
        override val repository: IDataRepository
            get() = RKeeperDataRepository()
    },
    SQUARE{
        override val repository: IDataRepository
            get() = SquareDataRepository()
    },
    SMART_TOUCH{
        override val repository: IDataRepository
            get() = SmartTouchRepository()
    },
    R_KEEPER_DELIVERY{
        // Unlike the other constants, this one takes its constructor argument from the
        // KodeinX.kodein container, with the type inferred from the constructor parameter. The
        // container must therefore be set up before this property is read.
        override val repository: IDataRepository
            get() = RKeeperDeliveryDataRepository(KodeinX.kodein.instance())
    },
    FIREBASE_PANDA{
        override val repository: IDataRepository
            get() = FirebasePandaDataRepository()
    };



    abstract val repository: IDataRepository
}
