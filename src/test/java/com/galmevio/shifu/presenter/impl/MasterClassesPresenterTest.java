/*
 * Runs the master-class sign-up against the Poster flavour joined as the back end. The setup has
 * one city holding a mail address, two classes and Telegram settings, plus a user number in
 * preferences. A view built on futures reports the class list and the final outcome. The test
 * selects the second class and presses sign up, then reads the entries the iThinkers and Telegram
 * stubs recorded, at the counts taken before the sign-up.
 */
package com.galmevio.shifu.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galmevio.shifu.data.net.api.firebaseAPI.responces.City;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.TelegramSettings;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.repository.impl.BackEndFlavorsKt;
import com.galmevio.shifu.data.repository.impl.PosterFlavor;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.model.shifu.User;
import com.galmevio.shifu.presenter.contracts.MasterClassesContract;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.github.salomonbrys.kodein.TypesKt;

import java.io.IOException;
import java.util.Arrays;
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
 * A logged-in user of the Poster back end (stubs/server/poster.json) signs up for one of the city's
 * master classes; the sign-up is passed on by the iThinkers mail and to the city's Telegram chat.
 */
@RunWith(RobolectricTestRunner.class)
public class MasterClassesPresenterTest {

    @BeforeClass
    public static void startServers() throws IOException {
        // All three stubs run for the whole class before any presenter makes a request.
        PosterServer.start();
        IThinkersServer.start();
        TelegramServer.start();
    }

    @Test
    public void signUpIsSentByMailAndTelegram() throws Exception {
        Constants flavor = new PosterFlavor();
        // Joins the Poster flavour as the back end; the city settings below are then set on that
        // same flavour object.
        BackEndFlavorsKt.joinBackEnd(flavor);
        City city = new City();
        city.setName("Kyiv");
        city.setSpot_id("1");
        city.setSendOrderEmail("classes@shifu.example");
        // Index 1, "Ramen", is the class picked below.
        city.setMasterClasses(Arrays.asList("Rolls", "Ramen"));
        TelegramSettings telegram = new TelegramSettings();
        telegram.setId("-100300");
        telegram.setToken("4300:classes-bot");
        city.setTelegramSettings(telegram);
        flavor.getSettings().setCity(Collections.singletonList(city));
        flavor.setCurrentCityId("1");
        IPreferencesManager pref = KodeinX.kodein.Instance(TypesKt.TT(IPreferencesManager.class), null);
        pref.setUserNumber("380501112233");
        // start() is called again to reach the stub's records; the counts taken now are the
        // indexes the new mail and message will take.
        int mails = IThinkersServer.start().mails().size();
        int messages = TelegramServer.start().messages().size();

        // shown gets the class list; outcome gets whichever of select, success, error or closed
        // the presenter reports first.
        CompletableFuture<List<String>> shown = new CompletableFuture<>();
        CompletableFuture<String> outcome = new CompletableFuture<>();
        MasterClassesPresenter presenter = new MasterClassesPresenter();
        presenter.bindView(new MasterClassesContract() {
            @Override public void showProgress() { }
            @Override public void hideProgress() { }
            @Override public void showUser(User user) { }
            @Override public void showMasterClasses(List<String> masterClasses) { shown.complete(masterClasses); }
            @Override public void showSelectMasterClassMsg() { outcome.complete("select"); }
            @Override public void showSuccessSingInMsg() { outcome.complete("success"); }
            @Override public void showErrorMsg() { outcome.complete("error"); }
            // The comment text that must appear in the sent text.
            @Override public String getComment() { return "Two of us"; }
            @Override public void close() { outcome.complete("closed"); }
        });
        // Blocks up to 30 s for the list; get(1) picks "Ramen".
        presenter.onMasterClassSelected(shown.get(30, TimeUnit.SECONDS).get(1));
        presenter.onBtnSingUpClick();

        assertEquals("success", outcome.get(30, TimeUnit.SECONDS));
        // The entry at the earlier count is the one this sign-up added, e.g. index 3 when 3 mails
        // were recorded before.
        Map<String, String> mail = IThinkersServer.start().mails().get(mails);
        assertEquals("classes@shifu.example", mail.get("mail"));
        String text = mail.get("order");
        // The sent text must carry the user's name, the chosen class and the comment; on failure
        // the whole text is shown.
        assertTrue(text, text.contains("Olena") && text.contains("Ramen") && text.contains("Two of us"));
        // The Telegram message repeats the mail's text exactly.
        assertEquals(text, TelegramServer.start().messages().get(messages).get("text"));
    }
}
