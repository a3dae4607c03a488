/*
 * Writes through the app's Firebase APIs under a phone number in formatted form, then reads back
 * with the bare digits. The test passes only if both forms reach the same stored record.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galmevio.shifu.data.net.api.firebaseAPI.awards.IAwardsApi;
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.UserAwardsInfo;
import com.galmevio.shifu.di.KodeinX;
import com.github.salomonbrys.kodein.TypesKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's Firebase API classes, as the Kodein container of App hands them out, over the sample
 * database file (stubs/server/firebase-db.json) that the Firebase stand-in loads.
 */
@RunWith(RobolectricTestRunner.class)
public class FirebaseApisTest {

    @Test
    public void firstOrderAndAwardsAreKeptUnderThePhoneHoweverWritten() {
        IFirebaseDataApi data = IFirebaseDataApi.createApi();
        assertTrue(data.setFirstOrderCreated("+38 (050) 111-22-33", true).blockingGet());
        assertTrue(data.isFirstOrderCreated("380501112233").blockingGet());

        // Fetches the awards API from the app's Kodein container by its type token with no tag,
        // the way injection in the app resolves it.
        IAwardsApi awards = KodeinX.kodein.Instance(TypesKt.TT(IAwardsApi.class), null);
        UserAwardsInfo info = new UserAwardsInfo();
        info.setBalance(5);
        awards.setUserAwardsInfo("+38 (050) 111-22-33", info).blockingGet();
        // A balance of 5 stored under "+38 (050) 111-22-33" must come back as 5 under
        // "380501112233", so both spellings have to map to one key.
        assertEquals(5, awards.getUserAwardsInfo("380501112233").blockingGet().getBalance());
    }
}
