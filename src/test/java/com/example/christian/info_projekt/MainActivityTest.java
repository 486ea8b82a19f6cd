/*
 * Builds MainActivity with Robolectric and reaches pager pages by the tag android:switcher:<pager
 * id>:<position> that FragmentPagerAdapter gives its fragments. Drawer items are tapped through
 * the NavigationView's menu, and their dialogs are fetched by tag. idle() advances the clock in 20
 * ms frames so the drawer's slide completes. Week data goes into the woche_aktuell and
 * woche_letzte preferences before open(). rotate() re-creates the activity while a dialog is
 * showing and checks that the graph is still shown.
 */
package com.example.christian.info_projekt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/** MainActivity: its pager, the drawer's dialogs and the week graph. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * One hour in milliseconds, the unit of the _ge values.
     */
    static final int HOUR = 3600000;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    SharedPreferences aktuell, letzte, settings;

    @Before
    public void setUp() {
        Context ctx = RuntimeEnvironment.getApplication();
        aktuell = ctx.getSharedPreferences("woche_aktuell", 0);
        letzte = ctx.getSharedPreferences("woche_letzte", 0);
        settings = ctx.getSharedPreferences("settings", 0);
    }

    private Fragment_graph open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        // The graph sits at position 0 of the pager.
        return (Fragment_graph) page(0);
    }

    /** Turns the device: Android re-creates the activity and its fragments. */
    private void rotate() {
        // recreate() destroys the activity and builds a new one, so activity must be read from the
        // controller again.
        controller.recreate();
        activity = controller.get();
        idle();
        assertTrue(page(0).getView().findViewById(R.id.graph).isShown());
    }

    /** Runs the looper for a second, with the frames that the drawer's slide needs. */
    private void idle() {
        // 50 frames of 20 ms make one second. computeScroll after each frame moves the drawer's
        // slide on, which idling alone does not.
        for (int frame = 0; frame < 50; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer().computeScroll();
        }
    }

    private Fragment page(int position) {
        // FragmentPagerAdapter adds its pages under this tag, so the lookup works only for pages
        // already created.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        // Commas become dots, so decimal numbers compare the same under any locale.
        return ((TextView) view(id)).getText().toString().replace(',', '.');
    }

    private static int color(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    private DrawerLayout drawer() {
        return (DrawerLayout) view(R.id.drawer_layout);
    }

    /** Opens the drawer and taps its item. */
    private void tap(int item) {
        // false opens without animation, so the drawer is open at once.
        drawer().openDrawer(GravityCompat.START, false);
        assertTrue(drawer().isDrawerOpen(GravityCompat.START));
        ((NavigationView) view(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** Taps the drawer's item and returns the dialog that it shows. */
    private DialogFragment choose(int item, String tag) {
        tap(item);
        idle();
        // Choosing an item is expected to close the drawer again.
        assertFalse(drawer().isDrawerOpen(GravityCompat.START));
        // The dialogs are android.app.DialogFragment, so they live in the platform fragment
        // manager, not the support one that holds the pager pages.
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Presses OK and then idles, so the effects of the dialog's listener have run before the test
     * checks them.
     */
    private void ok(DialogFragment dialog) {
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void pagerShowsTheGraphThenTheIntroduction() {
        open();
        ViewPager pager = (ViewPager) view(R.id.pager);
        // One graph page plus six introduction pages.
        assertEquals(7, pager.getAdapter().getCount());
        assertTrue(page(0).getView().findViewById(R.id.graph).isShown());
        Class<?>[] pages = {einleitung_eins.class, einleitung_zwei.class, einleitung_drei.class,
                einleitung_vier.class, einleitung_funf.class, einleitung_sechs.class};
        for (int i = 1; i <= 6; i++) {
            // Each page is created only when the pager reaches it, so it is selected before it is
            // looked up.
            pager.setCurrentItem(i);
            idle();
            assertEquals(pages[i - 1], page(i).getClass());
            assertTrue(page(i).getView().isShown());
        }
    }

    @Test
    public void diagramColourAndBackgroundColour() {
        open();
        FarbenDialog dialog = (FarbenDialog) choose(R.id.graph, "graph_farbe");
        // With no diagram_color stored, the dialog starts on black: all three bars at 0.
        assertEquals(0, dialog.rot.getProgress() + dialog.gruen.getProgress() + dialog.blau.getProgress());
        // Moving a bar recolours the dialog's title at once.
        dialog.rot.setProgress(255);
        assertEquals(Color.RED, color(dialog.dtitel));
        ok(dialog);
        // The colour is stored opaque, as 0xffff0000.
        assertEquals(0xffff0000, settings.getInt("diagram_color", 0));
        // Both diagram bars take the new colour once OK is pressed.
        assertEquals(Color.RED, color(view(R.id.diagrammo2)));
        assertEquals(Color.RED, color(view(R.id.diagramso2)));

        dialog = (FarbenDialog) choose(R.id.Hintergrundfarbe, "background_farbe");
        // The default background has red and blue at 0x88.
        assertEquals(0x88, dialog.rot.getProgress());
        assertEquals(0x88, dialog.blau.getProgress());
        dialog.rot.setProgress(0);
        dialog.gruen.setProgress(0);
        dialog.blau.setProgress(255);
        ok(dialog);
        assertEquals(0xff0000ff, settings.getInt("background_color", 0));
        assertEquals(Color.BLUE, color(view(R.id.layout_Graph)));
        // Reopening the dialog before rotate() makes the re-creation happen while a dialog is
        // shown.
        choose(R.id.Hintergrundfarbe, "background_farbe");
        rotate();
    }

    @Test
    public void ledColourShowsTheSavedColourAndStoresTheTappedOne() {
        open();
        LEDcolorChooser dialog = (LEDcolorChooser) choose(R.id.led, "LED_farbe");
        // With no LED_color stored, the title starts on blue.
        assertEquals(Color.BLUE, color(dialog.dtitel));
        dialog.v.findViewById(R.id.ledred).performClick();
        assertEquals(Color.RED, color(dialog.dtitel));
        ok(dialog);
        assertEquals(Color.RED, settings.getInt("LED_color", 0));

        dialog = (LEDcolorChooser) choose(R.id.led, "LED_farbe");
        assertEquals(Color.RED, color(dialog.dtitel));
        rotate();
    }

    @Test
    public void watchFormStoresTheTappedWatch() {
        open();
        UhrWahl dialog = (UhrWahl) choose(R.id.uhrform, "Uhr_Form");
        dialog.v.findViewById(R.id.uhr3).performClick();
        // The tapped watch is highlighted in blue and the others turn transparent.
        assertEquals(Color.rgb(33, 150, 243), color(dialog.u3));
        assertEquals(Color.TRANSPARENT, color(dialog.u1));
        ok(dialog);
        // The watch form is stored as the number of the tapped watch, here 3.
        assertEquals(3, settings.getInt("Uhr_Form", -1));
        choose(R.id.uhrform, "Uhr_Form");
        rotate();
    }

    /** Taps the notification switch and runs the HelperActivity that it starts, as Android would. */
    private void toggleCountdown(String action) {
        tap(R.id.notification);
        // The switch only starts HelperActivity with the action in DO. The test then builds that
        // activity itself and expects it to finish at once.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelperActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(action, started.getStringExtra("DO"));
        assertTrue(Robolectric.buildActivity(HelperActivity.class, started).setup().get().isFinishing());
        // Both the switch and notification_on must follow the action.
        assertEquals(action.equals("play"), activity.nswitch.isChecked());
        assertEquals(action.equals("play"), settings.getBoolean("notification_on", false));
    }

    @Test
    @Config(instrumentedPackages = "com.example.christian.info_projekt")
    public void notificationSwitchStartsAndPausesTheCountdown() {
        ShadowChoreographer.setPaused(true); // frames take no time of their own, so ticks come on the second
        HelperActivity.timer = null;
        // 3600 seconds is one hour, so three seconds after play the notification reads 00:59:57.
        // key_gesamt must stay 1 throughout.
        aktuell.edit().putInt("gesamt", 3600).putBoolean("fertig", false).putInt("key_gesamt", 1).commit();
        open();
        assertFalse(activity.nswitch.isChecked());
        toggleCountdown("play");
        CountdownTest.seconds(3);
        assertEquals("00:59:57", CountdownTest.shown());
        toggleCountdown("pause");
        idle();
        assertFalse(drawer().isDrawerOpen(GravityCompat.START));
        // While paused, these two seconds leave gesamt at 3597.
        CountdownTest.seconds(2);
        assertEquals(3597, aktuell.getInt("gesamt", 0));
        toggleCountdown("play");
        CountdownTest.seconds(2);
        // Play resumes from 3597, and two seconds bring it to 3595.
        assertEquals(3595, aktuell.getInt("gesamt", 0));
        assertEquals("00:59:55", CountdownTest.shown());
        assertEquals(1, aktuell.getInt("key_gesamt", 0));

        // A fresh MainActivity shows the switch on, from notification_on.
        open();
        assertTrue(activity.nswitch.isChecked());
    }

    @Test
    public void backClosesTheDrawerFirst() {
        open();
        drawer().openDrawer(GravityCompat.START, false);
        idle();
        // The first back press closes the open drawer and keeps the activity.
        activity.onBackPressed();
        idle();
        assertFalse(drawer().isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        // With the drawer closed, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void graphShowsTheWeekAndFollowsItsChanges() {
        // key_ values hold a day's planned hours and _ge values its time in milliseconds.
        aktuell.edit().putInt("key_montag", 2).putInt("montag_ge", HOUR)
                .putInt("dienstag_ge", 9 * HOUR).commit();
        Fragment_graph graph = open();
        assertEquals("1.00", text(R.id.text_montag));
        // One of two planned hours colours the bar orange, 255,170,0.
        assertEquals(Color.rgb(255, 170, 0), color(view(R.id.diagrammo)));
        assertEquals("9.00", text(R.id.text_dienstag));
        // the axis reaches the week's 10 hours
        assertEquals(11, (int) graph.maxangezeigt);
        assertEquals("11", ((TextView) graph.legende.getChildAt(1)).getText().toString());

        // while shown it follows woche_aktuell
        aktuell.edit().putInt("montag_ge", 2 * HOUR).commit();
        // The graph updates without reopening, so it is listening to woche_aktuell.
        assertEquals("2.00", text(R.id.text_montag));
        // Two of two planned hours turn the bar green.
        assertEquals(Color.rgb(0, 255, 0), color(view(R.id.diagrammo)));

        // the window's focus change re-sizes the day labels
        TextView montag = (TextView) view(R.id.text_montag);
        // Expected width is 12.8% of the screen width minus the first divider's width.
        int breite = (int) (graph.metrics.widthPixels * 0.128 - graph.divider[0].getWidth());
        assertTrue(montag.getMaxWidth() != breite);
        activity.onWindowFocusChanged(true);
        assertEquals(breite, montag.getMaxWidth());
    }

    @Test
    public void barColoursByShareOfThePlan() {
        aktuell.edit().putInt("key_dienstag", 0).putInt("dienstag_ge", HOUR)
                .putInt("key_mittwoch", 4).putInt("mittwoch_ge", 3 * HOUR)
                .putInt("key_donnerstag", 1).putInt("donnerstag_ge", 2 * HOUR)
                .putInt("key_freitag", 3).commit();
        open();
        // Tuesday has no plan, so its hour shows green. Wednesday has 3 of 4 hours, yellow.
        // Thursday has 2 of 1, green. Friday has 3 planned and none done, red.
        assertEquals(0xff00ff00, color(view(R.id.diagramdi)));
        assertEquals(Color.rgb(255, 255, 0), color(view(R.id.diagrammi)));
        assertEquals(Color.rgb(0, 255, 0), color(view(R.id.diagramdo)));
        assertEquals(Color.rgb(255, 0, 0), color(view(R.id.diagramfr)));
    }

    @Test
    public void legendGrowsWithPlannedAndLiveHours() {
        aktuell.edit().putInt("key_freitag", 8).commit();
        Fragment_graph graph = open();
        // The plan of 8 hours for Friday gives an axis of 9.
        assertEquals(9, (int) graph.maxangezeigt);
        // At an axis of 9 the legend holds 12 children.
        assertEquals(6 + 3 * 2, graph.legende.getChildCount());
        aktuell.edit().putInt("samstag_ge", 11 * HOUR + HOUR / 2).commit();
        // 11.5 hours on Saturday raise the axis to 12.
        assertEquals(12, (int) graph.maxangezeigt);
        assertEquals("12", ((TextView) graph.legende.getChildAt(1)).getText().toString());
        // the week's total bar stays within the graph
        aktuell.edit().putInt("montag_ge", 4 * HOUR).commit();
        // Adding 4 hours on Monday brings the week to 15.5 hours and the axis to 16.
        assertEquals(16, (int) graph.maxangezeigt);
        // The week's total bar must stay lower than the graph's minimum height.
        assertTrue(((TextView) view(R.id.diagramge)).getMaxHeight() < graph.graph.getMinimumHeight());
    }

    @Test
    public void arrowsSwitchToLastWeekAndBarsOpenItsDay() {
        aktuell.edit().putInt("montag_ge", HOUR).putInt("key_dienstag", 1).commit();
        letzte.edit().putInt("montag_ge", 5 * HOUR / 2).putInt("key_dienstag", 3).commit();
        Fragment_graph graph = open();
        // The arrow switches to woche_letzte, where Monday's 2.5 hours show as 2.50.
        view(R.id.imageButton).performClick();
        assertEquals("letzte Woche", text(R.id.welchewoche));
        assertEquals("2.50", text(R.id.text_montag));
        assertEquals(View.INVISIBLE, view(R.id.imageButton).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.imageView6).getVisibility());
        // A bar's height is the graph's minimum height times the hours over the axis maximum; here
        // Tuesday's planned 3 hours set the height of diagramdi2.
        assertEquals(graph.graph.getMinimumHeight() * 3 / graph.maxangezeigt,
                ((TextView) view(R.id.diagramdi2)).getMaxHeight());

        // Tapping Tuesday's bar opens ListActivity with tag 3, in week 0 because last week is
        // shown.
        view(R.id.diagramdi).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("tag", -1));
        assertEquals(0, intent.getIntExtra("woche", -1));

        view(R.id.imageView6).performClick();
        assertEquals("aktuelle Woche", text(R.id.welchewoche));
        assertEquals("1.00", text(R.id.text_montag));
        // The Sunday label opens tag 1, in week 1 after switching back to the current week.
        view(R.id.text_sonntag).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("tag", -1));
        assertEquals(1, intent.getIntExtra("woche", -1));
    }
}
