/*
 * Robolectric tests drive the Start_Up activity through its day fields, number-picker dialogs and
 * the continue-confirmation dialog, then check what ends up in three SharedPreferences stores.
 * setUp gets handles to "woche_aktuell", "woche_letzte" and "started", and open() builds a fresh
 * activity. pick and weiter press dialog buttons and let the main looper run before anything is
 * checked. The stores keep their contents across open() calls within one test, so a second open in
 * planTheWeek sees the week number that the first run saved.
 */
package com.example.christian.info_projekt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Planning the week on Start_Up, through its own fields, pickers and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    ActivityController<Start_Up> controller;
    Start_Up activity;
    SharedPreferences aktuell, letzte, started;

    /**
     * Only fetches the stores and does not open the activity, so a test can seed preferences
     * before Start_Up reads them.
     */
    @Before
    public void setUp() {
        Context ctx = RuntimeEnvironment.getApplication();
        aktuell = ctx.getSharedPreferences("woche_aktuell", 0);
        letzte = ctx.getSharedPreferences("woche_letzte", 0);
        started = ctx.getSharedPreferences("started", 0);
    }

    private void open() {
        controller = Robolectric.buildActivity(Start_Up.class).setup();
        activity = controller.get();
    }

    /** Taps the field, checks the picker's range, picks the number and presses "OK". */
    private void pick(int field, int min, int max, int number) {
        activity.findViewById(field).performClick();
        // Runs pending main-looper work so that the picker dialog for this field is the latest
        // dialog when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom view is expected to be the NumberPicker itself, so the range can be
        // checked before a value is set.
        NumberPicker picker = (NumberPicker) shadowOf(dialog).getView();
        assertEquals(min, picker.getMinValue());
        assertEquals(max, picker.getMaxValue());
        picker.setValue(number);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int field) {
        return ((EditText) activity.findViewById(field)).getText().toString();
    }

    /**
     * Always clicks R.id.button2, checks the warning message, then presses whichever dialog button
     * is passed in, positive or negative.
     */
    private void weiter(int button) {
        activity.findViewById(R.id.button2).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Du kannst unter der Woche nicht hierher zurückkehren. Möchtest du wirklich fortfahren?",
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void planTheWeek() {
        // Seeds a previous week's plan and progress so the test can check that it moves to
        // "woche_letzte" once the new plan is confirmed.
        aktuell.edit().putInt("key_montag", 1).putInt("gesamt", 500).putInt("montag_ge", 7000)
                .putString("montag_list", "09:00%10:00").commit();
        open();
        assertEquals("1", text(R.id.montag));
        pick(R.id.montag, 0, 12, 3);
        pick(R.id.dienstag, 0, 12, 2);
        // The default total is the day sum, montag 3 plus dienstag 2 = 5, and that sum is also the
        // picker minimum checked on the next line.
        assertEquals("5", text(R.id.proweek));
        pick(R.id.proweek, 5, 84, 6);
        assertEquals("6", text(R.id.proweek));
        weiter(AlertDialog.BUTTON_POSITIVE);

        assertEquals(3, aktuell.getInt("key_montag", -1));
        assertEquals(2, aktuell.getInt("key_dienstag", -1));
        assertEquals(0, aktuell.getInt("key_mittwoch", -1));
        assertEquals(6, aktuell.getInt("key_gesamt", -1));
        // The stored total equals key_gesamt times 3600, here 6 × 3600 = 21600.
        assertEquals(21600, aktuell.getInt("gesamt", -1));
        assertFalse(aktuell.getBoolean("fertig", true));
        // last week's plan and progress moved, this week's progress cleared
        assertEquals(1, letzte.getInt("key_montag", -1));
        assertEquals(500, letzte.getInt("gesamt", -1));
        assertEquals(7000, letzte.getInt("montag_ge", -1));
        assertEquals("09:00%10:00", letzte.getString("montag_list", null));
        assertEquals(0, aktuell.getInt("montag_ge", -1));
        assertEquals("", aktuell.getString("montag_list", null));
        // Confirming records the current calendar week, and the later open() relies on that value
        // to skip planning.
        assertEquals(Calendar.getInstance().get(Calendar.WEEK_OF_YEAR), started.getInt("week_number", 0));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // a later start in the same week goes straight to MainActivity
        open();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void totalIsRaisedToTheDaySumAndAHigherOneKept() {
        open();
        // With every day at 0 the total picker starts at 0, so 20 is allowed.
        pick(R.id.proweek, 0, 84, 20);
        pick(R.id.freitag, 0, 12, 12);
        // The day sum of 12 is below 20, so the higher total is kept.
        assertEquals("20", text(R.id.proweek));
        pick(R.id.samstag, 0, 12, 12);
        // Saturday raises the sum to 24, which exceeds 20, so the total is raised to 24.
        assertEquals("24", text(R.id.proweek));
        // turning the device with a picker open
        activity.findViewById(R.id.montag).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreates the activity while a picker is open to check that the raised total survives a
        // configuration change.
        controller.recreate();
        activity = controller.get();
        assertEquals("24", text(R.id.proweek));
    }

    @Test
    public void emptyFieldAndNeinSaveNothing() {
        open();
        pick(R.id.montag, 0, 12, 4);
        weiter(AlertDialog.BUTTON_NEGATIVE);
        // Pressing the negative button saves nothing and leaves the activity open.
        assertFalse(aktuell.contains("key_montag"));
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.sonntag)).setText("");
        weiter(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Fülle bitte alle Felder aus!", ShadowToast.getTextOfLatestToast());
        assertFalse(aktuell.contains("key_montag"));
        assertFalse(started.contains("week_number"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
