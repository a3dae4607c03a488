package com.galmevio.shifu.data.net.api.firebaseAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galmevio.shifu.data.net.api.firebaseAPI.awards.IAwardsApi;
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.UserAwardsInfo;
import com.galmevio.shifu.data.net.api.firebaseAPI.blacklist.IBlackListApi;
import com.galmevio.shifu.data.net.api.firebaseAPI.review.ReviewApi;
import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.Review;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.model.shifu.firebaseModel.UpdateControll;
import com.github.salomonbrys.kodein.TypesKt;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.subscribers.TestSubscriber;

/**
 * The app's Firebase API classes, as the Kodein container of App hands them out, over the sample
 * database file (stubs/server/firebase-db.json) that the Firebase stand-in loads.
 */
@RunWith(RobolectricTestRunner.class)
public class FirebaseApisTest {

    @Test
    public void settingsAndVersionGateAreReadFromTheFile() {
        IFirebaseSettings settings = KodeinX.kodein.Instance(TypesKt.TT(IFirebaseSettings.class), null);
        UpdateControll updateControll = settings.currentVersion().blockingGet();
        assertEquals("1.0", updateControll.getAndroid());
        assertFalse(updateControll.getBlockApp());
    }

    @Test
    public void blackListBlocksOnlyTheListedPhone() {
        IBlackListApi api = KodeinX.kodein.Instance(TypesKt.TT(IBlackListApi.class), null);
        assertTrue(api.isUserInBlackList("+38 (099) 000-00-00").blockingGet().get().isBlocked());
        assertFalse(api.isUserInBlackList("+380991111111").blockingGet().isPresent());
        assertEquals("Your account is blocked.", api.getText().blockingGet().getTextEn());
    }

    @Test
    public void firstOrderAndAwardsAreKeptUnderThePhoneHoweverWritten() {
        IFirebaseDataApi data = IFirebaseDataApi.createApi();
        assertTrue(data.setFirstOrderCreated("+38 (050) 111-22-33", true).blockingGet());
        assertTrue(data.isFirstOrderCreated("380501112233").blockingGet());

        IAwardsApi awards = KodeinX.kodein.Instance(TypesKt.TT(IAwardsApi.class), null);
        UserAwardsInfo info = new UserAwardsInfo();
        info.setBalance(5);
        awards.setUserAwardsInfo("+38 (050) 111-22-33", info).blockingGet();
        assertEquals(5, awards.getUserAwardsInfo("380501112233").blockingGet().getBalance());
    }

    @Test
    public void aWrittenReviewReachesTheLiveListener() {
        ReviewApi api = new ReviewApi();
        TestSubscriber<List<Review>> live = api.getDetailedReviews("product-1").test();
        Review review = new Review();
        review.setRating(4);
        review.setTextReview("Tasty");
        review.setTimestamp(1700000000L);

        assertTrue(api.addReview("product-1", review).blockingGet());
        shadowOf(Looper.getMainLooper()).idle();

        List<Review> last = live.values().get(live.valueCount() - 1);
        assertEquals(1, last.size());
        assertEquals("Tasty", last.get(0).getTextReview());
    }
}
