/*
 * Runs IikoDataRepository against IikoServer, taking it from the app's Kodein container. setUp
 * rebuilds the container for each test. It edits the settings held by the container's Constants:
 * organization id, storage leftovers, cash payment type id and one active delivery terminal. Only
 * then does it ask for the "server" repository. The tests cover the menu with modifiers and
 * filtering, creating and finding a user, an order followed by the order history, an unknown phone
 * and a token request with a wrong password.
 */
package com.galmevio.shifu.data.repository.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;


import com.galmevio.shifu.data.net.api.firebaseAPI.responces.AppSettings;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.DeliveryTerminal;
import com.galmevio.shifu.data.repository.base.IDataRepository;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.model.shifu.PostOrderData;
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.domain.model.shifu.ProductGroupModifier;
import com.galmevio.shifu.domain.model.shifu.User;
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.galmevio.shifu.view.utils.constants.PaymentMethods;
import com.github.salomonbrys.kodein.TypesKt;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.iiko.IikoServer;

/**
 * IikoDataRepository as the app's Kodein container gives it (the "server" repository of the
 * flavor's Constants), against the iiko stand-in and its data (stubs/server/iiko.json), with the
 * settings the app would read from Firebase.
 */
@RunWith(RobolectricTestRunner.class)
public class IikoDataRepositoryTest {

    /**
     * GUID-shaped ids that setUp writes into the settings: the organization, the one delivery
     * terminal and the cash payment type.
     */
    private static final String ORGANIZATION = "6f1f6f00-5f1a-4c39-9d1e-000000000001";
    private static final String TERMINAL = "6f1f6f00-5f1a-4c39-9d1e-000000000002";
    private static final String CASH = "6f1f6f00-5f1a-4c39-9d1e-000000000401";

    private IikoDataRepository repository;

    @BeforeClass
    public static void startServer() throws IOException {
        // One server for the whole class.
        IikoServer.start();
    }

    @Before
    public void setUp() {
        // Work scheduled on the Android main thread runs at once on the test thread, so
        // blockingGet does not wait on a looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        KodeinX.INSTANCE.init(RuntimeEnvironment.getApplication());
        // The settings below are changed on the Constants instance the container returns.
        Constants constants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
        AppSettings app = constants.getSettings().getAppSettings();
        app.setOrganizationId(ORGANIZATION);
        app.setStorageLeftovers(true);
        app.getPaymentTypesIds().setCashPaymentId(CASH);
        DeliveryTerminal terminal = new DeliveryTerminal();
        terminal.setId(TERMINAL);
        terminal.setActive(true);
        constants.setPointStoreList(Collections.singletonList(terminal));
        // The "server" tag picks the flavor's back-end repository. The cast throws
        // ClassCastException if the container maps another type there.
        repository = (IikoDataRepository) KodeinX.kodein.Instance(TypesKt.TT(IDataRepository.class), "server");
    }

    private static Product named(List<Product> products, String name) {
        for (Product product : products) if (product.getName().equals(name)) return product;
        return null;
    }

    @Test
    public void productsComeWithModifiersAndWithoutWhatCannotBeSold() {
        // toList collects the whole menu stream, and blockingGet waits for it.
        List<Product> products = repository.getProducts().toList().blockingGet();

        Product roll = named(products, "Philadelphia roll");
        assertEquals(189.0, roll.getProductPrice(), 0.0);
        assertEquals("Rolls", roll.getCategoryName());
        assertEquals("Extra ginger", roll.getModifiers().get(0).getName());
        assertEquals(10.0, roll.getModifiers().get(0).getPrice(), 0.0);
        // First group modifier of the roll; its second entry is checked for a price of 15.0.
        ProductGroupModifier sauces = roll.getGroupModifiers().get(0);
        assertEquals("Sauces", sauces.getName());
        assertEquals(2, sauces.getModifiers().size());
        assertEquals(15.0, sauces.getModifiers().get(1).getPrice(), 0.0);
        // The stop-listed roll has nothing left, the tea isn't on the stop list; the lemonade may not be sold at the city's terminal
        assertEquals(0.0, named(products, "Dragon roll").getStorageLeftovers(), 0.0);
        assertFalse(named(products, "Green tea").hasStorageLeftovers());
        // Missing from the list altogether, unlike the two products above, which stay with no
        // stock.
        assertNull(named(products, "Lemonade"));
    }

    @Test
    public void createdUserIsFound() {
        // A seven-digit suffix from nanoTime makes a repeat of an existing phone unlikely, so
        // isUserExists starts false.
        String phone = "38067" + (1000000 + System.nanoTime() % 9000000);
        User user = new User();
        user.setmPhone(phone);
        user.setFirstName("Taras");
        user.setLastName("Shevchuk");
        user.setEmail("taras@example.com");
        user.setCardNumber("7007");

        assertFalse(repository.isUserExists(phone).blockingGet());
        assertTrue(repository.createUser(user, "1").blockingGet());
        User found = repository.getUser(phone).blockingGet();
        // The id is not set on the user sent, so it comes back from the server.
        assertNotNull(found.getId());
        assertEquals("Taras", found.getFirstName());
        assertEquals("Shevchuk", found.getLastName());
        assertEquals("7007", found.getCardNumber());
    }

    @Test
    public void addedOrderIsInTheHistory() {
        // Read without creating it first, so this phone must already be a client in the server's
        // data.
        String phone = "380501112233";
        User user = repository.getUser(phone).blockingGet();
        Product roll = named(repository.getProducts().toList().blockingGet(), "Philadelphia roll");
        roll.setAmount(2);
        PostOrderData order = new PostOrderData();
        order.setUser(user);
        order.setProducts(Collections.singletonList(roll));
        order.setPayMethod(PaymentMethods.CASH);
        order.setMoney(roll.getPriceForQuantity());
        // Two persons for the order.
        order.setQtyPerson(2);
        order.setDate(System.currentTimeMillis() + 3600_000);

        PostOrderResponse response = repository.postOrder(order).blockingGet();
        assertNotNull(response.getOrderId());
        // Two rolls at 189.0 each: 2 × 189 = 378.0.
        assertEquals(378.0, response.getSum(), 0.0);

        // Takes the first history entry as the order just posted.
        MyOrdersParentModel last = repository.getMyOrders(phone).blockingGet().get(0);
        assertEquals(378.0, last.getPrice(), 0.0);
        assertEquals("ACCEPTED", last.getStatus());
        assertEquals("Philadelphia roll", last.getProductList().get(0).getName());
        assertEquals(2, last.getProductList().get(0).getAmount());
    }

    @Test
    public void unknownPhoneIsNoUser() {
        assertFalse(repository.isUserExists("380000000001").blockingGet());
        // getUser fails rather than returning an empty user.
        assertThrows(RuntimeException.class, () -> repository.getUser("380000000001").blockingGet());
    }

    @Test
    public void wrongCredentialsGetNoToken() {
        // Built directly rather than from the container; only the password is overridden.
        IikoDataRepository wrong = new IikoDataRepository() {
            @Override
            protected String getPassword() {
                return "wrong";
            }
        };
        // The token request itself fails on the refused credentials.
        assertThrows(RuntimeException.class, () -> wrong.getToken().blockingGet());
    }
}
