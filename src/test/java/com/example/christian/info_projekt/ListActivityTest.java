/*
 * Opens each day list through an Intent with tag and woche extras, after putting the day's data
 * into SharedPreferences; setUp stores a Monday in woche_aktuell. Rows are read back from the
 * ListView's children as "von bis duration" strings. Colours are read from ColorDrawable
 * backgrounds, so each checked view must carry a plain colour background.
 */
package com.example.christian.info_projekt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The day lists, ListActivity and ListActivity2, as they are opened from the graph. */
@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {
    /**
     * Sessions are separated by - and each holds start and end separated by %: 09:15 to 10:50,
     * 13:00 to 13:45, and 14:00 to 14:00.
     */
    static final String MONTAG = "09:15%10:50-13:00%13:45-14:00%14:00";
    SharedPreferences aktuell, letzte, settings;

    @Before
    public void setUp() {
        Context ctx = RuntimeEnvironment.getApplication();
        aktuell = ctx.getSharedPreferences("woche_aktuell", 0);
        letzte = ctx.getSharedPreferences("woche_letzte", 0);
        settings = ctx.getSharedPreferences("settings", 0);
        // montag_ge is in milliseconds: 3725000 ms is 1 h 2 min 5 s.
        aktuell.edit().putString("montag_list", MONTAG).putInt("montag_ge", 3725000).commit();
    }

    private static <T extends Activity> T open(Class<T> type, int tag, int woche) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("tag", tag).putExtra("woche", woche);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling runs work posted during setup, such as filling the list or showing a dialog,
        // before the test looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int color(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    /** Each row as the ListView shows it: "von bis gelernteZeit". */
    private static void assertRows(ListView list, String... rows) {
        // The child count equals the row count only if every row fits on screen, as these short
        // lists do.
        assertEquals(rows.length, list.getChildCount());
        for (int i = 0; i < rows.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(rows[i], text(row, R.id.von) + " " + text(row, R.id.bis) + " " + text(row, R.id.gelernteZeit));
        }
    }

    @Test
    public void listActivityShowsTheDaysSessions() {
        // tag 2 with woche 1 selects Monday of the current week, as the title shows.
        ListActivity activity = open(ListActivity.class, 2, 1);
        assertEquals("Montag", text(activity.getWindow().getDecorView(), R.id.listetitel));
        // ListActivity formats the 3725000 ms as 01h02m05s.
        assertEquals("01h02m05s", activity.gesamtdestages.getText().toString());
        // A session that starts and ends at the same minute shows as <1min.
        assertRows((ListView) activity.findViewById(R.id.listview),
                "09:15 10:50 1h 35min", "13:00 13:45 45min", "14:00 14:00 <1min");
        // With no settings stored, the expected colours are grey for the background, black for the
        // title and white for the total's text.
        assertEquals(0xff888888, color(activity.findViewById(R.id.hintergrund)));
        assertEquals(Color.BLACK, color(activity.findViewById(R.id.titelback)));
        assertEquals(Color.WHITE, activity.gesamtdestages.getCurrentTextColor());
    }

    @Test
    public void listActivity2ShowsTheDayInItsActionBar() {
        settings.edit().putInt("background_color", Color.BLUE).commit();
        ListActivity2 activity = open(ListActivity2.class, 2, 1);
        assertEquals("Montag", activity.titel.getText().toString());
        // ListActivity2 shows the raw millisecond value rather than the formatted one.
        assertEquals("3725000", activity.gesamtdestages.getText().toString());
        // The title TextView is found under R.id.listview inside the action bar's custom view.
        assertSame(activity.titel, activity.getSupportActionBar().getCustomView().findViewById(R.id.listview));
        assertRows((ListView) activity.findViewById(R.id.listegesamt),
                "09:15 10:50 1h 35min", "13:00 13:45 45min", "14:00 14:00 <1min");
        assertEquals(Color.BLUE, color(activity.findViewById(R.id.ledblack)));
    }

    @Test
    public void wochePicksLastWeekAndSettingsColourTheTitle() {
        // woche 0 reads woche_letzte, where 45296000 ms is 12 h 34 min 56 s.
        letzte.edit().putString("montag_list", "08:00%10:00").putInt("montag_ge", 45296000).commit();
        settings.edit().putInt("diagram_color", Color.RED).putInt("background_color", Color.GREEN).commit();
        ListActivity activity = open(ListActivity.class, 2, 0);
        assertEquals("12h34m56s", activity.gesamtdestages.getText().toString());
        assertRows((ListView) activity.findViewById(R.id.listview), "08:00 10:00 2h 0min");
        assertEquals(Color.GREEN, color(activity.findViewById(R.id.hintergrund)));
        // diagram_color colours the title bar and background_color the screen; on the red title
        // the total's text is no longer white.
        assertEquals(Color.RED, color(activity.findViewById(R.id.titelback)));
        assertFalse(activity.gesamtdestages.getCurrentTextColor() == Color.WHITE);

        ListActivity2 second = open(ListActivity2.class, 2, 0);
        assertEquals("45296000", second.gesamtdestages.getText().toString());
    }

    @Test
    public void anEmptyDayClosesTheScreen() {
        // Nothing is stored for tag 3, so a dialog opens. The screen stays open until the dialog
        // is dismissed.
        ListActivity activity = open(ListActivity.class, 3, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Es sind für diesen Tag leider keine Zeiten verfügbar", shadowOf(dialog).getMessage().toString());
        assertFalse(activity.isFinishing());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // tag 1 also has no data; pressing the positive button closes the screen as well.
        activity = open(ListActivity.class, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // ListActivity2 behaves alike for an empty day, here tag 7 of last week.
        ListActivity2 second = open(ListActivity2.class, 7, 0);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Es sind für diesen Tag leider keine Zeiten verfügbar", shadowOf(dialog).getMessage().toString());
        assertFalse(second.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
    }
}
