/*
 * Runs the app's SmartTouch repository against the stub SmartTouch server, which is started once
 * for the class. One test reads the menu and loads a product photo through the app's Glide model
 * loader. It then creates a guest, reads it back, posts an order and checks what the server
 * recorded. The other test uses a wrong password and expects the menu request to fail with HTTP
 * 401.
 */
package com.galmevio.shifu.data.repository.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.galmevio.shifu.data.net.api.smarttouch.SmartTouchApi;
import com.galmevio.shifu.data.repository.base.IDataRepository;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.model.shifu.PostOrderData;
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.domain.model.shifu.User;
import com.galmevio.shifu.glide.SmartTouchModelLoader;
import com.galmevio.shifu.view.utils.constants.PaymentMethods;
import com.github.salomonbrys.kodein.TypesKt;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;
import stubs.smarttouch.SmartTouchServer;

/**
 * ServerTypes.SMART_TOUCH as the app joins it, against the SmartTouch stand-in
 * (stubs/server/smarttouch.json); photos load through the app's Glide loader.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartTouchRepositoryTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // The test's later start() call is used only to reach the server's recorded orders.
        SmartTouchServer.start();
    }

    @Test
    public void menuPhotoGuestAndOrder() throws Exception {
        // The flavor's argument is the password the server checks.
        IDataRepository repository = BackEndFlavorsKt.joinBackEnd(new SmartTouchFlavor("st-secret"));
        // toList().blockingGet() waits for every product getProducts emits.
        List<Product> products = repository.getProducts().toList().blockingGet();
        assertEquals(3, products.size());
        Product roll = RKeeperDataRepositoryTest.named(products, "Philadelphia roll");
        assertEquals("Rolls", roll.getCategoryName());
        assertEquals(189.0, roll.getPrice(), 0.0);

        SmartTouchModelLoader loader = new SmartTouchModelLoader(KodeinX.kodein.Instance(TypesKt.TT(SmartTouchApi.class), null));
        assertTrue(loader.handles(roll.getPhoto()));
        // Turns Glide's callback into a blocking wait: a failure completes the future
        // exceptionally so get rethrows it, and no answer within 30 s times out.
        CompletableFuture<Bitmap> photo = new CompletableFuture<>();
        loader.buildLoadData(roll.getPhoto(), 64, 64, new Options()).fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<Bitmap>() {
            @Override public void onDataReady(Bitmap data) { photo.complete(data); }
            @Override public void onLoadFailed(Exception e) { photo.completeExceptionally(e); }
        });
        assertNotNull(photo.get(30, TimeUnit.SECONDS));

        // A fresh phone each run: for a non-negative nanoTime the suffix has seven digits, e.g.
        // remainder 2345678 gives 380683345678.
        String phone = "38068" + (1000000 + System.nanoTime() % 9000000);
        User user = new User();
        user.setmPhone(phone);
        user.setFirstName("Mariia");
        user.setLastName("Tkach");
        user.setDbo("1995-10-20");
        user.setCardNumber("77" + phone);
        // getUser finds the guest by the same phone, and its card number must come back as "77" +
        // phone.
        assertTrue(repository.createUser(user, "Kyiv").blockingGet());
        User found = repository.getUser(phone).blockingGet();
        assertEquals("Mariia", found.getFirstName());
        assertEquals("77" + phone, found.getCardNumber());

        // Two rolls at 189.0 give the line sum 378.0 that the server must record; the order's
        // money is that same sum.
        roll.setAmount(2);
        PostOrderData order = new PostOrderData();
        order.setUser(found);
        order.setProducts(Collections.singletonList(roll));
        order.setPayMethod(PaymentMethods.CASH);
        order.setMoney(roll.getPriceForQuantity());
        PostOrderResponse response = repository.postOrder(order).blockingGet();
        assertTrue(response.getStatus());
        // The order just posted is taken to be the last one the server recorded.
        List<JsonObject> orders = SmartTouchServer.start().orders();
        JsonObject kept = orders.get(orders.size() - 1);
        assertEquals(response.getOrderId(), kept.get("ord_id").getAsString());
        JsonObject item = kept.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(1101, item.get("gi_id").getAsLong());
        assertEquals(378.0, item.get("ordi_sum").getAsDouble(), 0.0);
    }

    @Test
    public void wrongPasswordGetsNoMenu() {
        IDataRepository repository = BackEndFlavorsKt.joinBackEnd(new SmartTouchFlavor("wrong"));
        // blockingGet rethrows the error; the cast to HttpException reads its status, 401.
        Throwable refused = assertThrows(RuntimeException.class, () -> repository.getProducts().toList().blockingGet());
        assertEquals(401, ((HttpException) refused).code());
    }
}
