/*
 * Each test changes a node of the sample Firebase database under updateControl or blackList, then
 * starts MainActivity as the launcher. It checks where SplashLoadingPresenter sends the app: to
 * the blocked screen, seen as the next started activity, or to the text of the latest alert
 * dialog, which waitFor waits for. The After method writes the default values back, so the next
 * test starts from an unblocked app at version 1.0.
 */
package com.galmevio.shifu.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.view.activity.impl.AppBlockedActivity;
import com.galmevio.shifu.view.activity.impl.MainActivity;
import com.github.salomonbrys.kodein.TypesKt;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Each outcome of the start-up checks of SplashLoadingPresenter (version gate and black list), from
 * the launcher activity as the app starts, over the sample Firebase file.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashLoadingOutcomesTest {

    /**
     * Shared references to the two nodes the tests change.
     */
    private final DatabaseReference updateControl = FirebaseDatabase.getInstance().getReference().child("updateControl");
    private final DatabaseReference blackListText = FirebaseDatabase.getInstance().getReference().child("blackList").child("text");

    @After
    public void restoreVersionGate() {
        // The defaults: not blocked, no forced message, version 1.0, and the Russian black-list
        // text that one test removes.
        updateControl.child("blockApp").setValue(false);
        updateControl.child("androidErrorMessage").setValue(null);
        updateControl.child("android").setValue("1.0");
        blackListText.child("textRu").setValue("Ваш аккаунт заблокирован.");
    }

    @Test
    public void aBlockedAppOpensTheBlockedScreen() {
        updateControl.child("blockApp").setValue(true);
        MainActivity activity = start();
        // The blocked state shows as an activity start, not a dialog.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppBlockedActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aForcedMessageIsShownAndGoesNoFurther() {
        updateControl.child("androidErrorMessage").setValue("Closed for maintenance");
        start();
        assertEquals("Closed for maintenance", dialogMessage());
    }

    @Test
    public void aNewerVersionAsksForTheUpdate() {
        // A version above the default 1.0 brings the update dialog.
        updateControl.child("android").setValue("2.0");
        start();
        assertEquals("A new version is out.", dialogMessage());
    }

    @Test
    public void aBlackListedPhoneGetsTheBlackListText() {
        IPreferencesManager preferences = KodeinX.kodein.Instance(TypesKt.TT(IPreferencesManager.class), null);
        // This number is on the sample black list; the English text is expected.
        preferences.setUserNumber("+380990000000");
        start();
        assertEquals("Your account is blocked.", dialogMessage());
    }

    @Test
    public void aBlackListedPhoneStaysBlockedWhenATranslationIsMissing() {
        // With the Russian text removed, the dialog still appears, but its message is empty.
        blackListText.child("textRu").setValue(null);
        IPreferencesManager preferences = KodeinX.kodein.Instance(TypesKt.TT(IPreferencesManager.class), null);
        preferences.setUserNumber("+380990000000");
        start();
        assertEquals("", dialogMessage());
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what the start-up checks post to the main looper while the activity starts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String dialogMessage() {
        // Waits for any alert dialog, then reads the latest one's message.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getMessage().toString();
    }

    /** Lets background work deliver to the main thread until the condition holds (20 s at most). */
    private static void waitFor(BooleanSupplier condition) {
        // 400 rounds of 50 ms, 20 s in all: each round sleeps in real time so Firebase callbacks
        // can arrive, then runs 50 ms of main-looper time to deliver them.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Fails if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }
}
