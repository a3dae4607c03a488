/*
 * Each test goes through book. book joins a new Poster flavour, sets the mail and Telegram
 * switches, one city and one point whose spot id is the argument, and a user number and name. It
 * binds a view that turns the no-table and success messages into a future, then walks the
 * presenter through point, date, duration, guests and the reservation button. The sending tests
 * compare the stubs' record counts before and after. They read the new entries at the old counts
 * when something is sent, and check that both counts are unchanged when neither switch is on.
 */
package com.galmevio.shifu.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.galmevio.shifu.data.net.api.firebaseAPI.responces.AppSettings;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.City;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.TelegramSettings;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.repository.impl.BackEndFlavorsKt;
import com.galmevio.shifu.data.repository.impl.PosterFlavor;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.DeliveryId;
import com.galmevio.shifu.presenter.contracts.ReservationTableContract;
import com.galmevio.shifu.view.customView.TimePickerPopupWindow;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.github.salomonbrys.kodein.TypesKt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.ithinkers.IThinkersServer;
import stubs.poster.PosterServer;
import stubs.telegram.TelegramServer;

/**
 * A logged-in user books a table on the Poster back end (stubs/server/poster.json); the booking
 * is passed on by the iThinkers mail and to the city's Telegram chat, as the city's settings say.
 * A spot the back end does not know is refused with the no-table message. A booking with neither
 * channel switched on (PostReserveOrderException) is kept and confirmed, and nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationTablePresenterTest {

    /**
     * One hour in milliseconds, used to round the booking date.
     */
    private static final long HOUR = 3600_000L;

    @BeforeClass
    public static void startServers() throws IOException {
        // All three stubs run for the whole class.
        PosterServer.start();
        IThinkersServer.start();
        TelegramServer.start();
    }

    @Test
    public void bookingIsSentByMail() throws Exception {
        int mails = IThinkersServer.start().mails().size();
        int messages = TelegramServer.start().messages().size();
        // Spot "1" with both channels on; the new mail and message are the entries at the counts
        // taken just before.
        assertEquals("success", book("1", true));
        Map<String, String> mail = IThinkersServer.start().mails().get(mails);
        assertEquals("book@shifu.example", mail.get("mail"));
        // The mail must name the point and the user's number; on failure the whole text is shown.
        assertTrue(mail.get("order"), mail.get("order").contains("Centre") && mail.get("order").contains("380501112233"));
        // Telegram receives exactly the mail's text.
        assertEquals(mail.get("order"), TelegramServer.start().messages().get(messages).get("text"));
    }

    @Test
    public void bookingAtASpotTheBackEndRefusesShowsNoTable() throws Exception {
        // Only the spot differs from the successful booking; the back end's refusal reaches the
        // view as showNoTableMsg.
        assertEquals("no table", book("99", true));
    }

    @Test
    public void bookingWithNoChannelToPassItOnIsStillConfirmed() throws Exception {
        int mails = IThinkersServer.start().mails().size();
        int messages = TelegramServer.start().messages().size();
        assertEquals("success", book("1", false));
        // Neither stub has recorded anything new.
        assertEquals(mails, IThinkersServer.start().mails().size());
        assertEquals(messages, TelegramServer.start().messages().size());
    }

    /**
     * Books 2 guests for an hour tomorrow at this spot, passed on by mail and Telegram or by
     * neither; answers what the screen was told last.
     */
    private String book(String spot, boolean passOn) throws Exception {
        Constants flavor = new PosterFlavor();
        BackEndFlavorsKt.joinBackEnd(flavor);
        // Both switches live in the flavour's app settings, which the booking's passing-on is read
        // from.
        AppSettings app = flavor.getSettings().getAppSettings();
        app.setSendOrdersToMail(passOn);
        app.setSendTelegramMessage(passOn);
        City city = new City();
        city.setName("Kyiv");
        city.setSpot_id("1");
        city.setSendOrderEmail("book@shifu.example");
        TelegramSettings telegram = new TelegramSettings();
        telegram.setId("-100200");
        telegram.setToken("4200:order-bot");
        city.setTelegramSettings(telegram);
        flavor.getSettings().setCity(Collections.singletonList(city));
        flavor.setCurrentCityId("1");
        // One point, "Centre", with the given spot id; onPointSelected(0) picks it.
        flavor.setPointsStore(new ArrayList<>(Collections.singletonList(new DeliveryId("Centre", spot))));
        IPreferencesManager pref = KodeinX.kodein.Instance(TypesKt.TT(IPreferencesManager.class), null);
        pref.setUserNumber("380501112233");
        // Set in preferences before the presenter is built.
        pref.setUserName("Olena");

        CompletableFuture<String> outcome = new CompletableFuture<>();
        ReservationTablePresenter presenter = new ReservationTablePresenter();
        // Only showNoTableMsg and showSuccessReservationMsg complete the future; every other
        // callback, close included, does nothing.
        presenter.bindView(new ReservationTableContract() {
            @Override public String getComment() { return "By the window"; }
            @Override public void setPoints(List<String> points) { }
            @Override public void showSetPointMsg() { }
            @Override public void showDatePicker(List<? extends TimePickerPopupWindow.Period> periods) { }
            @Override public void showDurations(long minDuration, long maxDuration) { }
            @Override public void showDate(long date) { }
            @Override public void showDuration(long duration) { }
            @Override public void enableReservationButton() { }
            @Override public void disableReservationButton() { }
            @Override public void showProgress() { }
            @Override public void hideProgress() { }
            @Override public void showNoTableMsg() { outcome.complete("no table"); }
            @Override public void showSuccessReservationMsg() { outcome.complete("success"); }
            @Override public void close() { }
        });
        presenter.onPointSelected(0);
        // Truncates the current time to a whole hour since the epoch and adds 24 of them: at 10:37
        // UTC this gives 10:00 UTC the next day.
        presenter.onDateSelected((System.currentTimeMillis() / HOUR + 24) * HOUR);
        // 3600 here is the one hour the helper books for.
        presenter.onDurationSelected(3600);
        presenter.onPersonCountChanged(2);
        presenter.onBtnReservationClick();
        // Waits at most 30 s; if neither message comes, the call fails with a TimeoutException.
        return outcome.get(30, TimeUnit.SECONDS);
    }
}
