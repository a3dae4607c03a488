/*
 * Tests SquareFlavor, which goes through the Square SDK, against the local SquareServer. It covers
 * menu mapping, customer creation and lookup, order totals, listing a user's orders, and refusal
 * of an unknown location. The server starts once per class. setUp joins the back end afresh,
 * requires exactly two products and keeps the roll. order() puts that same roll object, with
 * amount 2, into a cash order at a given location one hour ahead, so modifier amounts a test sets
 * on the roll beforehand go into the order. Posted orders are read back as the last entry of
 * SquareServer's order list.
 */
package com.galmevio.shifu.data.repository.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;


import com.galmevio.shifu.data.net.api.firebaseAPI.responces.City;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.DeliveryTerminal;
import com.galmevio.shifu.data.repository.base.IDataRepository;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.model.shifu.PostOrderData;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.domain.model.shifu.ProductGroupModifier;
import com.galmevio.shifu.domain.model.shifu.User;
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.galmevio.shifu.view.utils.constants.PaymentMethods;
import com.github.salomonbrys.kodein.TypesKt;
import com.google.gson.JsonObject;
import com.squareup.square.exceptions.ApiException;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.square.SquareServer;

/**
 * ServerTypes.SQUARE as the app joins it: the Square SDK against the Square stand-in
 * (stubs/server/square.json).
 */
@RunWith(RobolectricTestRunner.class)
public class SquareDataRepositoryTest {

    private IDataRepository repository;
    private Product roll;

    @BeforeClass
    public static void startServer() throws IOException {
        SquareServer.start();
    }

    @Before
    public void setUp() {
        repository = BackEndFlavorsKt.joinBackEnd(new SquareFlavor());
        List<Product> products = repository.getProducts().toList().blockingGet();
        // Exactly two items are required, so any change to the server's catalogue fails every test
        // here.
        assertEquals(2, products.size());
        roll = RKeeperDataRepositoryTest.named(products, "Philadelphia roll");
    }

    private PostOrderData order(User user, String location) {
        // Changes the shared roll in place; modifier amounts chosen earlier in a test are kept.
        roll.setAmount(2);
        PostOrderData order = new PostOrderData();
        order.setUser(user);
        order.setProducts(Collections.singletonList(roll));
        order.setPayMethod(PaymentMethods.CASH);
        order.setCity(location);
        order.setDate(System.currentTimeMillis() + 3600_000);
        return order;
    }

    @Test
    public void menuCustomerAndOrder() throws Exception {
        assertEquals("Rolls", roll.getCategoryName());
        // Group 0 holds the item's variations and group 1 its modifier list, so the mapping must
        // keep that order.
        ProductGroupModifier variations = roll.getGroupModifiers().get(0);
        assertEquals(12.9, variations.getModifiers().get(0).getPrice(), 0.0);
        // The first variation comes preselected with amount 1.
        assertEquals(1, variations.getModifiers().get(0).getAmount());
        ProductGroupModifier sauces = roll.getGroupModifiers().get(1);
        assertEquals("Sauces", sauces.getName());
        assertEquals(0.5, sauces.getModifiers().get(0).getPrice(), 0.0);

        String phone = "38097" + (1000000 + System.nanoTime() % 9000000);
        User user = new User();
        user.setmPhone(phone);
        user.setFirstName("Petro");
        user.setLastName("Bondar");
        user.setDbo("1990-05-01");
        assertTrue(repository.createUser(user, "Kyiv").blockingGet());
        User found = repository.getUser(phone).blockingGet();
        assertEquals("Petro", found.getFirstName());
        // A birthday sent as a date comes back with the time "00:00:00" appended.
        assertEquals("1990-05-01 00:00:00", found.getDbo());
        // a customer who gave no birthday is found too
        User noBirthday = new User();
        noBirthday.setmPhone("38098" + (1000000 + System.nanoTime() % 9000000));
        noBirthday.setFirstName("Iryna");
        assertTrue(repository.createUser(noBirthday, "Kyiv").blockingGet());
        // This is the lookup path for a customer with no birthday.
        assertEquals("Iryna", repository.getUser(noBirthday.getmPhone()).blockingGet().getFirstName());

        // Selecting one sauce makes its 0.5 part of each roll's price.
        sauces.getModifiers().get(0).setAmount(1);
        String id = repository.postOrder(order(found, "L8W4F3Q0TGJ1K")).blockingGet().getOrderId();
        List<JsonObject> orders = SquareServer.start().orders();
        JsonObject kept = orders.get(orders.size() - 1);
        assertEquals(id, kept.get("id").getAsString());
        assertEquals(found.getId(), kept.get("customer_id").getAsString());
        // Square money is in the smallest currency unit. The variation is 12.9, or 1290, and the
        // sauce is 0.5, or 50, giving 1340 per roll; two rolls make 2680.
        assertEquals(2 * (1290 + 50), kept.getAsJsonObject("total_money").get("amount").getAsLong());
    }

    @Test
    public void anOrderOfTwoVariationsListsEachLine() {
        // the user's orders are searched at the delivery terminals of the settings' cities
        DeliveryTerminal terminal = new DeliveryTerminal();
        // The terminal id equals the location the order is posted to, so the order search covers
        // that location.
        terminal.setId("L8W4F3Q0TGJ1K");
        City city = new City();
        city.setDeliveryTerminals(Collections.singletonList(terminal));
        // Replaces the settings' city list with this single city.
        KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null).getSettings().setCity(Collections.singletonList(city));
        User user = repository.getUser("380501112233").blockingGet();
        PostOrderData order = order(user, "L8W4F3Q0TGJ1K");
        // The second line differs from the first only in its variation: it switches from the first
        // variation to the second, with amount 1.
        Product fourPieces = new Product(roll);
        fourPieces.setAmount(1);
        fourPieces.getGroupModifiers().get(0).getModifiers().get(0).setAmount(0);
        fourPieces.getGroupModifiers().get(0).getModifiers().get(1).setAmount(1);
        order.setProducts(Arrays.asList(roll, fourPieces));
        String id = repository.postOrder(order).blockingGet().getOrderId();

        // mine stays null if no listed order carries the new id, and the asserts below then fail
        // with a NullPointerException.
        MyOrdersParentModel mine = null;
        for (MyOrdersParentModel each : repository.getMyOrders("380501112233").blockingGet()) {
            if (id.equals(each.getOrderId())) mine = each;
        }
        // Lines come back in posting order: two rolls with the first variation, then one with the
        // second.
        assertEquals(2, mine.getProductList().get(0).getAmount());
        assertEquals(1, mine.getProductList().get(0).getGroupModifiers().get(0).getModifiers().get(0).getAmount());
        assertEquals(1, mine.getProductList().get(1).getAmount());
        assertEquals(1, mine.getProductList().get(1).getGroupModifiers().get(0).getModifiers().get(1).getAmount());
    }

    @Test
    public void orderForAnUnknownLocationIsRefused() {
        User user = repository.getUser("380501112233").blockingGet();
        Throwable refused = assertThrows(RuntimeException.class, () -> repository.postOrder(order(user, "NOWHERE")).blockingGet());
        // blockingGet wraps the SDK's checked ApiException, so the HTTP status is read from the
        // cause.
        assertEquals(404, ((ApiException) refused.getCause()).getResponseCode());
    }
}
