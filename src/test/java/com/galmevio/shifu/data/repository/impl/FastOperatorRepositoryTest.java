package com.galmevio.shifu.data.repository.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;


import com.galmevio.shifu.data.repository.base.IDataRepository;
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.Address;
import com.galmevio.shifu.domain.model.shifu.PostOrderData;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.domain.model.shifu.User;
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.galmevio.shifu.view.utils.constants.PaymentMethods;
import com.galmevio.shifu.view.utils.constants.ServerTypes;

import java.io.IOException;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.fastoperator.FastOperatorServer;

/**
 * FastOperatorRepository as the app's container gives it ("server") for a flavor naming FAST_OPERATOR
 * or FAST_OPERATOR_V2, against the FastOperator stand-in (stubs/server/fastoperator.json), with the
 * brand the city settings give.
 */
@RunWith(RobolectricTestRunner.class)
public class FastOperatorRepositoryTest {

    @BeforeClass
    public static void startServer() throws IOException {
        FastOperatorServer.start();
    }

    /**
     * An anonymous Constants overrides only the server type and the domain, so the v1 and v2 tests
     * differ just in the type and the path segment, v1/ or v2/.
     */
    private static IDataRepository join(ServerTypes serverType) {
        Constants constants = new Constants() {
            @Override
            public ServerTypes getServerType() {
                return serverType;
            }

            @Override
            public String getDomainAPI() {
                return "https://fastoperator.example/" + (serverType == ServerTypes.FAST_OPERATOR_V2 ? "v2/" : "v1/");
            }
        };
        // Sets the brand id that city settings would otherwise fill, and turns on refusing orders
        // to streets outside delivery, so a street the server doesn't serve can be refused.
        constants.setBrandId("1");
        constants.getSettings().getAppSettings().setForbidOrderSentToStreetOutOfDelivery(true);
        return BackEndFlavorsKt.joinBackEnd(constants);
    }

    /** A delivery of two of the product to the street. */
    private static PostOrderData order(User user, Product product, String street) {
        Address address = new Address();
        address.setCity("Kyiv");
        address.setStreet(street);
        address.setHome("1");
        // Sets the amount on the product object itself before reading getPriceForQuantity, so the
        // money covers both items. The v1 test then expects 398 for two rolls priced 199.
        product.setAmount(2);
        PostOrderData order = new PostOrderData();
        order.setUser(user);
        order.setProducts(Collections.singletonList(product));
        order.setPayMethod(PaymentMethods.CASH);
        order.setMoney(product.getPriceForQuantity());
        order.setDelivery(true);
        order.setAddress(address);
        // Schedules the delivery one hour (3,600,000 ms) after the current clock time.
        order.setDate(System.currentTimeMillis() + 3600_000);
        return order;
    }

    private static Product named(IDataRepository repository, String name) {
        // Scans the whole menu for an exact, case-sensitive name match and returns null when none
        // matches.
        for (Product product : repository.getProducts().toList().blockingGet()) if (product.getName().equals(name)) return product;
        return null;
    }

    private static User newUser() {
        User user = new User();
        // For a non-negative clock, nanoTime % 9000000 plus 1000000 is a seven-digit number, for
        // example 1234567, giving 380631234567. A new number on each run makes reuse of an
        // existing customer unlikely.
        user.setmPhone("38063" + (1000000 + System.nanoTime() % 9000000));
        user.setFirstName("Ivan");
        user.setLastName("Franko");
        user.setDbo("1990-04-21");
        return user;
    }

    @Test
    public void v1MenuUserAndOrder() {
        IDataRepository repository = join(ServerTypes.FAST_OPERATOR);
        Product roll = named(repository, "Baked salmon roll");
        assertEquals("Baked rolls", roll.getCategoryName());
        assertEquals(199.0, roll.getProductPrice(), 0.0);
        assertEquals("https://fastoperator.example/img/parts/1101.png", roll.getPhoto());

        User user = newUser();
        String phone = user.getmPhone();
        // The fresh number must be unknown before createUser and found afterwards with the same
        // names and birth date.
        assertFalse(repository.isUserExists(phone).blockingGet());
        assertTrue(repository.createUser(user, "Kyiv").blockingGet());
        User found = repository.getUser(phone).blockingGet();
        assertEquals("Ivan", found.getFirstName());
        assertEquals("Franko", found.getLastName());
        assertEquals("1990-04-21", found.getDbo());

        assertNotNull(repository.postOrder(order(found, roll, "Khreshchatyk St")).blockingGet().getOrderId());
        // The first entry of the history is taken as the order just posted.
        MyOrdersParentModel last = repository.getMyOrders(phone).blockingGet().get(0);
        assertEquals(398.0, last.getPrice(), 0.0);
        assertEquals("NEW", last.getStatus());
        assertEquals(2, last.getProductList().get(0).getAmount());
    }

    @Test
    public void v1OrderToStreetNoDepartmentServesIsRefused() {
        IDataRepository repository = join(ServerTypes.FAST_OPERATOR);
        User user = repository.getUser("380501112233").blockingGet();
        PostOrderData order = order(user, named(repository, "Miso soup"), "Nowhere St");
        // blockingGet rethrows the error the repository's Single emits, wrapping a checked one in
        // a RuntimeException, so assertThrows catches either kind.
        assertThrows(RuntimeException.class, () -> repository.postOrder(order).blockingGet());
    }

    @Test
    public void v2UserWithCardAndOrder() {
        IDataRepository repository = join(ServerTypes.FAST_OPERATOR_V2);
        User known = repository.getUser("380501112233").blockingGet();
        assertEquals("Olena", known.getFirstName());
        assertEquals("120.50", known.getBonus());

        User user = newUser();
        assertTrue(repository.createUser(user, "Kyiv").blockingGet());
        User found = repository.getUser(user.getmPhone()).blockingGet();
        assertEquals("Franko", found.getLastName());
        // A newly created customer starts with a bonus of "0".
        assertEquals("0", found.getBonus());

        repository.postOrder(order(found, named(repository, "Philadelphia roll"), "Sahaidachnoho St")).blockingGet();
        MyOrdersParentModel last = repository.getMyOrders(user.getmPhone()).blockingGet().get(0);
        // 378 is the total recorded for two Philadelphia rolls.
        assertEquals(378.0, last.getPrice(), 0.0);
        assertEquals("Philadelphia roll", last.getProductList().get(0).getName());
    }

    @Test
    public void v2UnknownCustomerIsNoUser() {
        IDataRepository repository = join(ServerTypes.FAST_OPERATOR_V2);
        // For an unknown number, isUserExists answers false and getUser fails with an error
        // instead of returning an empty user.
        assertFalse(repository.isUserExists("380000000001").blockingGet());
        assertThrows(RuntimeException.class, () -> repository.getUser("380000000001").blockingGet());
    }
}
