/*
 * Checks the three back ends that keep their menu and users in the Firebase Realtime Database:
 * ServerTypes.FIREBASE, FIREBASE_PANDA and FRONTPAD. Each test builds a Constants with its server
 * type, secret and a price divider of 100. BackEndFlavorsKt.joinBackEnd picks the repository, and
 * the test's JSON nodes are then written into the database before the menu is read. userOrders is
 * the shared end of the path: it registers a user under a fresh phone, reads it back and posts a
 * cash order for two of a product. The FRONTPAD tests also read the orders FrontPadServer
 * recorded.
 */
package com.galmevio.shifu.data.repository.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;


import com.galmevio.shifu.data.repository.base.IDataRepository;
import com.galmevio.shifu.domain.model.shifu.PostOrderData;
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.domain.model.shifu.User;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.galmevio.shifu.view.utils.constants.PaymentMethods;
import com.galmevio.shifu.view.utils.constants.ServerTypes;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.frontpad.FrontPadServer;

/**
 * The back ends over the Firebase database (its stand-in, with the nodes each test writes as the
 * admin would): FIREBASE, FIREBASE_PANDA and FRONTPAD (menu and users in Firebase, orders to the
 * FrontPad stand-in, stubs/server/frontpad.json), each as the app's container gives it ("server")
 * for a flavor naming it, at the spot the city settings give.
 */
@RunWith(RobolectricTestRunner.class)
public class FirebaseBackEndsTest {

    /** Spots as Firebase gives them: an array, or an object where the keys are not 0..n-1. */
    private static final String MENU = "{'products': {"
            + "'101': {'name': {'en': 'Philadelphia roll'}, 'menuCategoryId': 'rolls', 'spots': {'3': {'spot_id': '1', 'price': '18900', 'visible': '1'}}},"
            + "'102': {'name': {'en': 'California roll'}, 'menuCategoryId': 'rolls', 'spots': [{'spot_id': '1', 'price': '15900', 'visible': '0'}]}},"
            + "'categories': {'rolls': {'icon': 'rolls.png', 'name': {'en': 'Rolls'}, 'spots': {'3': {'spot_id': '1', 'visible': '1'}}}}}";

    @BeforeClass
    public static void startServer() throws IOException {
        // Started once for the class; the FRONTPAD tests call start() again later only to reach
        // orders().
        FrontPadServer.start();
    }

    /**
     * Builds the repository for one back end and seeds the database. The Constants subclass fixes
     * the server type, the token (the secret) and a divider of 100, so a price of "18900" reads as
     * 189.0. Spot "1" matches the spot_id entries in MENU. The nodes are written after the
     * repository is joined.
     */
    private static IDataRepository join(ServerTypes serverType, String secret, String data) {
        Constants constants = new Constants() {
            @Override
            public ServerTypes getServerType() {
                return serverType;
            }

            @Override
            public String getTokenAPI() {
                return secret;
            }

            @Override
            public int getPriceDivider() {
                return 100;
            }
        };
        constants.setSpotId("1");
        IDataRepository repository = BackEndFlavorsKt.joinBackEnd(constants);
        // Gson parses the single-quoted JSON leniently into nested maps, lists and strings; a bare
        // number such as menuCategoryId 3 arrives as the Double 3.0.
        Map<String, Object> nodes = new Gson().fromJson(data, Map.class);
        for (Map.Entry<String, Object> node : nodes.entrySet()) {
            // Each top-level key, such as "products" or "categories", replaces that whole child of
            // the root.
            FirebaseDatabase.getInstance().getReference().child(node.getKey()).setValue(node.getValue());
        }
        return repository;
    }

    /**
     * Returns the first product with exactly that name, or null; the tests use null to show a
     * product was filtered out of the menu.
     */
    private static Product named(List<Product> products, String name) {
        for (Product product : products) if (product.getName().equals(name)) return product;
        return null;
    }

    /** Creates a user, finds it and orders two of the product for it. */
    private static PostOrderResponse userOrders(IDataRepository repository, Product product) {
        User user = new User();
        // For a non-negative nanoTime the remainder is 0..8999999, so the suffix has seven digits;
        // a remainder of 2345678 gives "380673345678". A fresh phone keeps the isUserExists check
        // below false.
        user.setmPhone("38067" + (1000000 + System.nanoTime() % 9000000));
        user.setFirstName("Olha");
        // Must come before createUser: a phone already registered would fail here.
        assertFalse(repository.isUserExists(user.getmPhone()).blockingGet());
        assertTrue(repository.createUser(user, "Kyiv").blockingGet());
        User found = repository.getUser(user.getmPhone()).blockingGet();
        assertEquals("Olha", found.getFirstName());

        // Sets the amount on the menu product itself, so the caller's object changes too. The
        // money is then whatever getPriceForQuantity gives, and the response sum must match it
        // exactly (delta 0.0).
        product.setAmount(2);
        PostOrderData order = new PostOrderData();
        order.setUser(found);
        order.setProducts(Collections.singletonList(product));
        order.setPayMethod(PaymentMethods.CASH);
        order.setMoney(product.getPriceForQuantity());
        // Due one hour ahead, in milliseconds.
        order.setDate(System.currentTimeMillis() + 3600_000);
        PostOrderResponse response = repository.postOrder(order).blockingGet();
        assertTrue(response.getStatus());
        assertEquals(product.getPriceForQuantity(), response.getSum(), 0.0);
        return response;
    }

    @Test
    public void firebaseMenuUserAndOrder() {
        IDataRepository repository = join(ServerTypes.FIREBASE, "", MENU);
        List<Product> menu = repository.getProducts().toList().blockingGet();
        // This product's spots come as an object keyed '3' rather than an array.
        Product roll = named(menu, "Philadelphia roll");
        // 18900 / 100 = 189.0.
        assertEquals(189.0, roll.getProductPrice(), 0.0);
        assertEquals("Rolls", roll.getCategoryName());
        // Its only spot entry, given as an array, has visible '0', so it is left out of the menu.
        assertNull(named(menu, "California roll"));
        // FirebaseDataRepository sends the order nowhere: it answers for it itself
        userOrders(repository, roll);
    }

    @Test
    public void firebaseUnknownPhoneIsNoUser() {
        IDataRepository repository = join(ServerTypes.FIREBASE, "", MENU);
        assertFalse(repository.isUserExists("380000000002").blockingGet());
        // blockingGet rethrows runtime errors and wraps checked ones, so RuntimeException covers
        // both.
        assertThrows(RuntimeException.class, () -> repository.getUser("380000000002").blockingGet());
    }

    @Test
    public void firebasePandaMenuUserAndOrder() {
        // Products as an array with flat names and prices. Udon has no spots and its own
        // categoryName. Ramen is hidden at spot '1'.
        IDataRepository repository = join(ServerTypes.FIREBASE_PANDA, "", "{'products': ["
                + "{'id': 'p1', 'name': 'Udon', 'price': '12900', 'menuCategoryId': 3, 'categoryName': 'Noodles'},"
                + "{'id': 'p2', 'name': 'Ramen', 'price': '14900', 'menuCategoryId': 3, 'spots': [{'spotId': '1', 'visible': '0'}]}]}");
        List<Product> menu = repository.getProducts().toList().blockingGet();
        Product udon = named(menu, "Udon");
        // 12900 / 100 = 129.0.
        assertEquals(129.0, udon.getProductPrice(), 0.0);
        assertEquals("Noodles", udon.getCategoryName());
        assertNull(named(menu, "Ramen"));
        userOrders(repository, udon);
    }

    @Test
    public void firebasePandaPriceThatIsNoNumberFailsTheMenu() {
        IDataRepository repository = join(ServerTypes.FIREBASE_PANDA, "", "{'products': [{'id': 'p3', 'name': 'Soba', 'price': 'free'}]}");
        // 'free' cannot be parsed, and the failure ends the whole menu stream, not just this
        // product.
        assertThrows(NumberFormatException.class, () -> repository.getProducts().toList().blockingGet());
    }

    @Test
    public void frontPadMenuUserAndOrder() throws IOException {
        // The same MENU serves the menu and users; orders go to FrontPadServer with the secret as
        // token.
        IDataRepository repository = join(ServerTypes.FRONTPAD, "frontpad-secret", MENU);
        Product roll = named(repository.getProducts().toList().blockingGet(), "Philadelphia roll");
        PostOrderResponse response = userOrders(repository, roll);

        List<Map<String, String>> orders = FrontPadServer.start().orders();
        // Takes the last recorded order as this test's own, which holds while no other order is
        // posted in between.
        Map<String, String> kept = orders.get(orders.size() - 1);
        assertEquals(response.getOrderId(), kept.get("order_id"));
        // "101" is the product's key in MENU's products node; product_kol[0] carries the amount of
        // 2 set in userOrders.
        assertEquals("101", kept.get("product[0]"));
        assertEquals("2", kept.get("product_kol[0]"));
        assertEquals("Olha", kept.get("name"));
        // the order's own date and time, to the minute
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(new Date(response.getPostOrderData().getDate())), kept.get("datetime"));
    }

    @Test
    public void frontPadRefusesAWrongSecret() throws IOException {
        IDataRepository repository = join(ServerTypes.FRONTPAD, "wrong", MENU);
        Product roll = named(repository.getProducts().toList().blockingGet(), "Philadelphia roll");
        // The count before the order; an unchanged count afterwards shows the refused order was
        // not kept.
        int before = FrontPadServer.start().orders().size();
        // userOrders' failed assertions throw AssertionError, which is not a RuntimeException. So
        // only an error from a repository call can pass this check.
        assertThrows(RuntimeException.class, () -> userOrders(repository, roll));
        assertEquals(before, FrontPadServer.start().orders().size());
    }
}
