/*
 * Tests the repository that ServerTypes.POSTER gives, and the container's APIInterfacePoster for
 * promotions, against PosterServer. The server starts once per class and its token feeds the
 * settings. setUp re-inits the container each test and writes the domain, token, promotion and
 * leftovers switches, new client group, and spot and terminal 1 into the Constants settings before
 * taking the repository. newUser gives tests a fresh client, while the reservation test uses a
 * client the server data already holds. Tests cover menu visibility and discounts, updating a
 * user, orders due at different times, table reservations and an unknown client.
 */
package com.galmevio.shifu.data.repository.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;


import com.galmevio.shifu.data.entities.Table;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.AppSettings;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.DeliveryTerminal;
import com.galmevio.shifu.data.net.api.posterAPI.interfaceAPI.APIInterfacePoster;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.repository.base.IDataRepository;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.model.shifu.PostOrderData;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.domain.model.shifu.ProductGroupModifier;
import com.galmevio.shifu.domain.model.shifu.User;
import com.galmevio.shifu.exceptions.UserNotFoundException;
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.galmevio.shifu.view.utils.constants.PaymentMethods;
import com.galmevio.shifu.view.utils.constants.ServerTypes;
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

import stubs.poster.PosterServer;

/**
 * ServerTypes.POSTER's repository and the Poster API of the app's container, against the Poster
 * stand-in (stubs/server/poster.json), with the domain, token and options that the Firebase
 * settings give, at spot 1.
 */
@RunWith(RobolectricTestRunner.class)
public class PosterDataRepositoryTest {

    /**
     * Phone of a client expected in the server's data, since freeTableIsReservedOnce reads it
     * without creating it.
     */
    private static final String OLENA = "380501112233";
    /**
     * One day in milliseconds: 24 × 3,600,000 = 86,400,000.
     */
    private static final long DAY = 24 * 3600_000L;

    /**
     * Static, so each setUp reads its token from the one server started for the class.
     */
    private static PosterServer server;
    private IDataRepository repository;
    private APIInterfacePoster api;

    @BeforeClass
    public static void startServer() throws IOException {
        server = PosterServer.start();
    }

    @Before
    public void setUp() {
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        KodeinX.INSTANCE.init(RuntimeEnvironment.getApplication());
        Constants constants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
        AppSettings settings = constants.getSettings().getAppSettings();
        settings.setDomain(PosterServer.DOMAIN);
        settings.setToken(server.token());
        settings.setPromotion(true);
        settings.setStorageLeftovers(true);
        // Group id the settings give for newly created clients.
        settings.setNewClientGroupId("1");
        constants.setSpotId("1");
        DeliveryTerminal terminal = new DeliveryTerminal();
        terminal.setId("1");
        terminal.setActive(true);
        constants.setPointStoreList(Collections.singletonList(terminal));
        // Taken from the enum rather than by a container tag.
        repository = ServerTypes.POSTER.getRepository();
        // Used only to count promotions directly from the API.
        api = KodeinX.kodein.Instance(TypesKt.TT(APIInterfacePoster.class), null);
    }

    private static Product named(List<Product> products, String name) {
        for (Product product : products) if (product.getName().equals(name)) return product;
        return null;
    }

    private User newUser() {
        User user = new User();
        // Seven-digit suffix from nanoTime, so each call likely gets a new phone.
        user.setmPhone("38067" + (1000000 + System.nanoTime() % 9000000));
        user.setFirstName("Taras");
        user.setLastName("Shevchuk");
        user.setEmail("taras@example.com");
        user.setDbo("1991-08-24");
        // An empty card number, not a null one.
        user.setCardNumber("");
        assertTrue(repository.createUser(user, "Kyiv").blockingGet());
        // Returns the user as read back, so the caller gets the id the server gave.
        return repository.getUser(user.getPhone()).blockingGet();
    }

    @Test
    public void menuHasModifiersVariantsPromotionsAndHiddenProducts() {
        List<Product> products = repository.getProducts().toList().blockingGet();

        Product roll = named(products, "Philadelphia roll");
        assertEquals(189.0, roll.getProductPrice(), 0.0);
        ProductGroupModifier sauces = roll.getGroupModifiers().get(0);
        assertEquals("Sauces", sauces.getName());
        assertEquals(15.0, sauces.getModifiers().get(1).getPrice(), 0.0);
        // A 20% discount from the promotion; postedOrdersAreInMyOrders prices the taken order at
        // 0.8 of the full amount.
        assertTrue(roll.isDiscount());
        assertEquals(20.0, roll.getDiscountValue(), 0.0);
        assertTrue(roll.getVisible() && roll.hasStorageLeftovers());
        Product lemonade = named(products, "Lemonade");
        // Second option of the lemonade's first modifier group.
        assertEquals(60.0, lemonade.getGroupModifiers().get(0).getModifiers().get(1).getPrice(), 0.0);
        assertFalse(lemonade.isDiscount());
        // Hidden by its flag, hidden with its category, not sold at this spot
        assertFalse(named(products, "California roll").getVisible());
        assertFalse(named(products, "Staff soup").getVisible());
        assertNull(named(products, "Dragon roll"));
        // Exactly one promotion comes from the API.
        assertEquals(1, api.getPromotions().toList().blockingGet().size());
    }

    @Test
    public void userIsCreatedFoundAndUpdated() {
        User user = newUser();
        assertEquals("Taras", user.getFirstName());
        assertEquals("Shevchuk", user.getLastName());
        user.setLastName("Franko");
        user.setEmail("franko@example.com");
        assertTrue(repository.updateUser(user, "Lviv").blockingGet());
        User found = repository.getUser(user.getPhone()).blockingGet();
        assertEquals("Franko", found.getLastName());
        assertEquals("franko@example.com", found.getEmail());
        // The updated client still counts as existing under the same phone.
        assertTrue(repository.isUserExists(user.getPhone()).blockingGet());
    }

    @Test
    public void postedOrdersAreInMyOrders() {
        User user = newUser();
        // Stores the new client's id in preferences before ordering. Integer.parseInt throws
        // NumberFormatException if the server's id is not a plain integer.
        KodeinX.kodein.<IPreferencesManager>Instance(TypesKt.TT(IPreferencesManager.class), null).setUserId(Integer.parseInt(user.getId()));
        Product roll = named(repository.getProducts().toList().blockingGet(), "Philadelphia roll");
        roll.setAmount(2);
        // Chooses one of the second sauce, priced 15.0.
        roll.getGroupModifiers().get(0).getModifiers().get(1).setAmount(1);
        PostOrderData order = new PostOrderData();
        order.setUser(user);
        order.setCity("1");
        order.setProducts(Collections.singletonList(roll));
        order.setPayMethod(PaymentMethods.CASH);
        // Due now.
        order.setDate(System.currentTimeMillis());
        assertTrue(repository.postOrder(order).blockingGet().getStatus());
        // The same order object is posted again, differing only in being due one DAY later.
        order.setDate(System.currentTimeMillis() + DAY);
        assertTrue(repository.postOrder(order).blockingGet().getStatus());

        // The order due now was taken (a closed transaction at the promotion's price), the other waits
        List<MyOrdersParentModel> orders = repository.getMyOrders(user.getPhone()).blockingGet();
        assertEquals(2, orders.size());
        MyOrdersParentModel taken = orders.get(0);
        assertEquals("CLOSED", taken.getStatus());
        // (189 + 15) = 204, × 2 = 408, × 0.8 = 326.4; the 0.001 delta absorbs floating-point
        // error.
        assertEquals(2 * (189 + 15) * 0.8, taken.getPrice(), 0.001);
        assertEquals(2, taken.getProductList().get(0).getAmount());
        // The chosen sauce comes back as the first modifier of the first group.
        assertEquals("Spicy sauce", taken.getProductList().get(0).getGroupModifiers().get(0).getModifiers().get(0).getName());
        assertEquals("NEW", orders.get(1).getStatus());
        assertEquals("Philadelphia roll", orders.get(1).getProductList().get(0).getName());
    }

    @Test
    public void freeTableIsReservedOnce() {
        // Integer division truncates to the start of the current UTC day, then two days are added.
        // If now is 10.3 DAY, this gives 10 DAY + 2 DAY = 12 DAY, always in the future.
        long evening = System.currentTimeMillis() / DAY * DAY + 2 * DAY;
        User olena = repository.getUser(OLENA).blockingGet();
        // Two tables are free for that slot before any reservation.
        assertEquals(2, repository.getAvailableTables("1", 7200, 2, evening).blockingGet().size());
        // Reserves table "2" for four guests from evening, with a length of 7200.
        assertTrue(repository.createReservation("1", "2", 7200, 4, evening, olena, "").blockingGet());
        // A window starting an hour later still overlaps that reservation, so only table "1" is
        // offered.
        List<Table> free = repository.getAvailableTables("1", 3600, 2, evening + 3600_000).blockingGet();
        assertEquals(1, free.size());
        assertEquals("1", free.get(0).getId());
        // Reserving the taken table again at the same start fails; any Exception type passes.
        assertThrows(Exception.class, () -> repository.createReservation("1", "2", 3600, 2, evening, olena, "").blockingGet());
    }

    @Test
    public void unknownClientIsNotFound() {
        assertFalse(repository.isUserExists("380000000001").blockingGet());
        // Unlike the other back ends, this one fails with the specific UserNotFoundException.
        assertThrows(UserNotFoundException.class, () -> repository.getUser("380000000001").blockingGet());
        User nobody = new User();
        // An id with no client behind it: updateUser answers false instead of failing.
        nobody.setId("999");
        nobody.setFirstName("Nobody");
        nobody.setLastName("");
        nobody.setEmail("nobody@example.com");
        nobody.setDbo("2000-01-01");
        assertFalse(repository.updateUser(nobody, "Kyiv").blockingGet());
    }
}
