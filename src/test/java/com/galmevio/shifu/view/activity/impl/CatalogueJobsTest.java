package com.galmevio.shifu.view.activity.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galmevio.shifu.R;
import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.data.dbSQL.impl.WishListDataBase;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.Categories;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.view.dialog.PredictionDialog;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.github.salomonbrys.kodein.TypesKt;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The catalogue screens as the app opens them, on the app's default back end with a one-product
 * catalogue and a signed-in user: product details, the wish list and the prediction.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueJobsTest {

    private Product product;
    private WishListDataBase wishList;

    @BeforeClass
    public static void startStandIns() {
        if (System.getProperty("firebase.database.file") == null) {
            System.setProperty("firebase.database.file", System.getProperty("stubs.server.dir") + "/firebase-db.json");
        }
    }

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());

        product = new Product();
        product.setId("p1");
        product.setName("Salmon roll");
        product.setPrice(120.0);
        product.setCategoryId("c1");
        ArrayMap<String, ArrayList<Product>> products = new ArrayMap<>();
        products.put("c1", new ArrayList<>(Collections.singletonList(product)));
        ProductListSingleton.getInstance().setProductList(products);
        ProductListSingleton.getInstance().setCategoriesList(Collections.singletonList(new Categories("c1", "Rolls")));

        IPreferencesManager preferences = KodeinX.kodein.Instance(TypesKt.TT(IPreferencesManager.class), null);
        preferences.setUserIdIiko("u1");
        preferences.setUserNumber("380671234567");
        preferences.setUserId(1);
        wishList = KodeinX.kodein.Instance(TypesKt.TT(WishListDataBase.class), null);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void productDetailsAddsToBasketAndWishList() {
        Intent intent = new Intent(Robolectric.setupActivity(FragmentActivity.class), ProductDetailsActivity.class)
                .putExtra(Constants.Companion.getPRODUCT_ID(), product);
        ProductDetailsActivity activity = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        assertEquals("Salmon roll", ((TextView) activity.findViewById(R.id.productName)).getText().toString());

        activity.findViewById(R.id.toBasket).performClick();
        activity.findViewById(R.id.wish_add_details).performClick();
        idle();
        BasketUseCase basket = KodeinX.kodein.Instance(TypesKt.TT(BasketUseCase.class), null);
        assertTrue(basket.getProductList().stream().anyMatch(p -> p.getId().equals("p1")));
        assertEquals(Collections.singletonList("p1"), wishList.getProductList());
    }

    @Test
    public void wishListShowsWishedProductsAndClears() {
        wishList.addProduct(product);
        WishListActivity activity = Robolectric.buildActivity(WishListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());

        activity.findViewById(R.id.btnClear).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(wishList.getProductList().isEmpty());
    }

    @Test
    public void predictionShowsOneOfTheStoredPredictions() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        PredictionDialog dialog = new PredictionDialog();
        dialog.show(host.getSupportFragmentManager(), null);
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String shown = ((TextView) dialog.getDialog().findViewById(R.id.text_prediction)).getText().toString();
        assertTrue(shown, Arrays.asList("Today is a good day to try something new.", "A pleasant surprise is waiting for you.",
                "Your patience will soon be rewarded.").contains(shown));
    }
}
