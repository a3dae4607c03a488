/*
 * Tests RKeeperFlavor in R_KEEPER_DELIVERY mode, with RKeeperServer serving the menu and
 * DlvUcsServer handling clients and delivery orders. Both servers start once per class. Each test
 * then joins the back end afresh, reloads the products, takes the "Philadelphia roll" and
 * registers a client under a new phone, so every test begins with one known client. order() builds
 * a cash order from that client, and each posted order is read back as the last entry of
 * DlvUcsServer's order list.
 */
package com.galmevio.shifu.data.repository.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;


import com.galmevio.shifu.data.repository.base.IDataRepository;
import com.galmevio.shifu.domain.model.shifu.PostOrderData;
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.domain.model.shifu.User;
import com.galmevio.shifu.view.utils.constants.PaymentMethods;
import com.galmevio.shifu.view.utils.constants.ServerTypes;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.rkeeper.DlvUcsServer;
import stubs.rkeeper.RKeeperServer;

/**
 * ServerTypes.R_KEEPER_DELIVERY as the app joins it: the menu of the r_keeper XML stand-in, clients
 * and delivery orders of the UCS delivery stand-in (stubs/server/rkeeper.json).
 */
@RunWith(RobolectricTestRunner.class)
public class RKeeperDeliveryDataRepositoryTest {

    private IDataRepository repository;
    private Product roll;
    private User user;

    @BeforeClass
    public static void startServers() throws IOException {
        RKeeperServer.start();
        DlvUcsServer.start();
    }

    @Before
    public void setUp() {
        repository = BackEndFlavorsKt.joinBackEnd(new RKeeperFlavor(ServerTypes.R_KEEPER_DELIVERY, "rk7pass"));
        // Products are reloaded for each test, so the amount that order() sets on a product does
        // not carry over between tests.
        List<Product> products = repository.getProducts().toList().blockingGet();
        roll = RKeeperDataRepositoryTest.named(products, "Philadelphia roll");
        // When nanoTime is non-negative, the remainder lies in 0..8999999 and the suffix in
        // 1000000..9999999, always seven digits. For example, a remainder of 234567 gives
        // "380661234567". Each run therefore registers a different phone.
        String phone = "38066" + (1000000 + System.nanoTime() % 9000000);
        user = new User();
        user.setmPhone(phone);
        user.setFirstName("Oksana");
        user.setLastName("Melnyk");
        user.setEmail("oksana@example.com");
        // Every test looks this client up by phone, so creation must succeed here.
        assertTrue(repository.createUser(user, "Kyiv").blockingGet());
    }

    private PostOrderData order(Product product) {
        // Mutates the product passed in; the order carries this same object.
        product.setAmount(2);
        PostOrderData order = new PostOrderData();
        order.setUser(user);
        order.setProducts(Collections.singletonList(product));
        order.setPayMethod(PaymentMethods.CASH);
        // Delivery is set 3,600,000 ms, one hour, after now.
        order.setDate(System.currentTimeMillis() + 3600_000);
        return order;
    }

    @Test
    public void createdClientIsFoundAndItsOrderKept() throws Exception {
        User found = repository.getUser(user.getPhone()).blockingGet();
        assertEquals(user.getId(), found.getId());
        assertEquals("Melnyk", found.getLastName());
        assertEquals("oksana@example.com", found.getEmail());

        PostOrderResponse response = repository.postOrder(order(roll)).blockingGet();
        // The expected total includes the amount of 2 set in order().
        assertEquals(378.0, response.getSum(), 0.0);
        // The last kept order is the one just posted; its visit_id must equal the order id the
        // repository returned.
        JsonObject kept = DlvUcsServer.start().orders().get(DlvUcsServer.start().orders().size() - 1);
        assertEquals(response.getOrderId(), kept.getAsJsonObject("visit").get("visit_id").getAsString());
        assertEquals(user.getPhone(), kept.getAsJsonObject("client").get("phone").getAsString());
        assertNotNull(kept.get("delivery_time"));
    }

    @Test
    public void clientWithoutAnEmailIsCreatedAndUpdated() {
        User noEmail = new User();
        // The prefix 38067 keeps this phone apart from the 38066 numbers made in setUp.
        noEmail.setmPhone("38067" + (1000000 + System.nanoTime() % 9000000));
        noEmail.setFirstName("Taras");
        assertTrue(repository.createUser(noEmail, "Kyiv").blockingGet());
        User found = repository.getUser(noEmail.getPhone()).blockingGet();
        // A client created without an email comes back with null, not an empty string.
        assertNull(found.getEmail());
        found.setLastName("Shevchuk");
        // Updating a client that still has no email must also succeed.
        assertTrue(repository.updateUser(found, "Kyiv").blockingGet());
    }

    @Test
    public void dishTheRestaurantLacksIsRefused() {
        Product unknown = new Product();
        // Id 9999 is absent from the menu loaded in setUp.
        unknown.setId("9999");
        unknown.setName("Ramen");
        Throwable refused = assertThrows(RuntimeException.class, () -> repository.postOrder(order(unknown)).blockingGet());
        // The server's refusal text is passed through unchanged as the exception message.
        assertEquals("404 Unknown dish 9999", refused.getMessage());
    }
}
