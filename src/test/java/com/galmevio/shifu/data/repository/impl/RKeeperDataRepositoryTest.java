/*
 * Runs ServerTypes.R_KEEPER, joined through BackEndFlavorsKt.joinBackEnd with an RKeeperFlavor and
 * a password, against RKeeperServer and UcsLicenceServer, both started once. The main test walks
 * the whole path: read the menu, register and find a user under a fresh phone, then post an order
 * that the licence step refuses with HTTP 403. It then checks that the refused order still left
 * exactly one opened order on RKeeperServer, carrying the client in its comment and no Session
 * element. The other test shows a wrong password fails the menu request.
 */
package com.galmevio.shifu.data.repository.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;


import com.galmevio.shifu.data.repository.base.IDataRepository;
import com.galmevio.shifu.domain.model.shifu.PostOrderData;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.domain.model.shifu.User;
import com.galmevio.shifu.view.utils.constants.PaymentMethods;
import com.galmevio.shifu.view.utils.constants.ServerTypes;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

import retrofit2.HttpException;
import stubs.rkeeper.RKeeperServer;
import stubs.rkeeper.UcsLicenceServer;

/**
 * ServerTypes.R_KEEPER as the app joins it, against the r_keeper XML stand-in (stubs/server/rkeeper.json)
 * and the UCS licence server, which refuses every licence: the order is opened and goes no further.
 */
@RunWith(RobolectricTestRunner.class)
public class RKeeperDataRepositoryTest {

    @BeforeClass
    public static void startServers() throws IOException {
        // Both servers are needed: the order is opened on the first and refused by the second.
        RKeeperServer.start();
        UcsLicenceServer.start();
    }

    static Product named(List<Product> products, String name) {
        for (Product product : products) if (product.getName().equals(name)) return product;
        return null;
    }

    @Test
    public void menuUserAndAnOrderStoppedAtTheLicence() throws IOException {
        // The flavor carries the server type and the password that joinBackEnd uses.
        IDataRepository repository = BackEndFlavorsKt.joinBackEnd(new RKeeperFlavor(ServerTypes.R_KEEPER, "rk7pass"));

        List<Product> products = repository.getProducts().toList().blockingGet();
        // Only active, priced dishes of active categories
        assertEquals(3, products.size());
        Product roll = named(products, "Philadelphia roll");
        // Read through getPrice here, where the other back ends' tests use getProductPrice.
        assertEquals(189.0, roll.getPrice(), 0.0);
        assertEquals("Rolls", roll.getCategoryName());
        assertEquals("http://photo.vendor.example/photo/rkeeper/philadelphia.png", roll.getPhoto());
        assertEquals("Extras", roll.getGroupModifiers().get(0).getName());
        // The first option of the first group, "Extras", costs 15.0.
        assertEquals(15.0, roll.getGroupModifiers().get(0).getModifiers().get(0).getPrice(), 0.0);

        // Seven-digit suffix from nanoTime, so the phone is likely new and isUserExists starts
        // false.
        String phone = "38063" + (1000000 + System.nanoTime() % 9000000);
        User user = new User();
        user.setmPhone(phone);
        user.setFirstName("Ivan");
        assertFalse(repository.isUserExists(phone).blockingGet());
        assertTrue(repository.createUser(user, "Kyiv").blockingGet());
        assertEquals("Ivan", repository.getUser(phone).blockingGet().getFirstName());

        roll.setAmount(1);
        PostOrderData order = new PostOrderData();
        order.setUser(user);
        order.setProducts(Collections.singletonList(roll));
        order.setPayMethod(PaymentMethods.CASH);
        // With an amount of 1, the money is the price of a single roll.
        order.setMoney(roll.getPriceForQuantity());
        // Count before posting, to show exactly one order is added despite the refusal.
        int before = RKeeperServer.start().orders().size();
        Throwable refused = assertThrows(RuntimeException.class, () -> repository.postOrder(order).blockingGet());
        // The cast throws ClassCastException if the error is any RuntimeException other than
        // retrofit's HttpException.
        assertEquals(403, ((HttpException) refused).code());
        List<Element> orders = RKeeperServer.start().orders();
        assertEquals(before + 1, orders.size());
        Element opened = orders.get(orders.size() - 1);
        // The opened order's comment is the first name, a comma and space, then the phone.
        assertEquals("Ivan, " + phone, opened.getAttribute("persistentComment"));
        // No Session element shows the order went no further than being opened.
        assertEquals(0, opened.getElementsByTagName("Session").getLength());
    }

    @Test
    public void wrongPasswordGetsNoMenu() {
        IDataRepository repository = BackEndFlavorsKt.joinBackEnd(new RKeeperFlavor(ServerTypes.R_KEEPER, "wrong"));
        // The menu request fails on the wrong password, so no products are read.
        assertThrows(RuntimeException.class, () -> repository.getProducts().toList().blockingGet());
    }
}
