package com.example.christian.info_projekt;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.Switch;

/**
 * Hosts the pager and the navigation drawer. Drawer entries open dialogs whose results are written
 * to the "settings" preferences file.
 */
public class MainActivity extends FragmentActivity implements NavigationView.OnNavigationItemSelectedListener {
    Switch nswitch;
    private NotificationManager notificationManager;
    private Notification notification;
    ViewPager mViewPager;
    public DrawerLayout drawer;
    Button openDrawer;
    NavigationView navigationView;
    SharedPreferences settings;

    /**
     * Lifecycle-Methode des Android-Systems<br>
     * Einbinden der Hauptelemente aus activity_main (View-Pager, NavigationView)
     * @param savedInstanceState Aktueller Zustand der Hauptaktivität
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        PagerAdapter padapter = new PagerAdapter(getSupportFragmentManager());
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(padapter);

        // Every colour and clock choice is read from and written back to this file, so it has to
        // be set before any drawer item can be handled.
        settings = getSharedPreferences("settings",Context.MODE_PRIVATE);

        // Navigation Drawer
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        nswitch = (Switch) navigationView.getMenu().findItem(R.id.notification).getActionView();
        nswitch.setChecked(settings.getBoolean("notification_on", false));

    }

     /**
     * Activitymethode, die standardmäßig für alle Aktivitäten gilt<br>
     * wird ausgeführt wenn die Aktivität verlassen wird
     */
    @Override
    protected void onPause() {
        Log.d("Override","OnPause");
        super.onPause();
    }

    /**
     *  Activitymethode, die standardmäßig für alle Aktivitäten gilt<br>
     *  wird ausgeführt wenn die App in den Vordergrund kommt
     */
    @Override
    protected void onResume() {
        Log.d("Override", "OnResume");
        super.onResume();
    }

    /**
     * Methodenreaktion auf Klicken der Zurück-Taste<br>
     * Wenn die Navigation geöffnet ist: schließe sie
     */
    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. The activity is left only when the drawer is already
        // shut.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Standardmethode zur Erzeugung von Options-Leisten<br>
     * @param menu Referenz auf zur Verfügung stehende Menüs
     * @return true
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Standardmethode, die bei Auswahl eines Eintrags im Optionsmenü aufgerufen wird
     * @param item Ausgewählter Menüeintrag
     * @return true bei action_settings, sonst Ergebnis der Oberklasse
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Returning true marks the settings item as handled, so the superclass never sees it.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Wird aufgerufen, wenn das Fenster den Fokus erhält oder verliert; schaltet den gespeicherten Wert "onWindowFocusChanged" um.
     * @param hasFocus Hat die App den Fokus (Vordergrund,Displayanzeige)
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        Editor reseteditor = settings.edit();
        // Both gaining and losing focus flip the flag, so a gain followed by a loss leaves it
        // unchanged. With nothing stored, the default true makes the first call write false.
        if(settings.getBoolean("onWindowFocusChanged",true)) {
            reseteditor.putBoolean("onWindowFocusChanged", false);
        }else{
            reseteditor.putBoolean("onWindowFocusChanged", true);
        }
        // commit writes synchronously before returning.
        reseteditor.commit();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
// Handle navigation view item clicks here.
        int id = item.getItemId();
System.out.println("dude");
        // Ids not listed here do nothing except close the drawer below.
        switch (id){
            case R.id.graph:changegraph();
                break;
            case R.id.led: changeled();
                break;
            case R.id.uhrform: changeuhr();
                break;
            case R.id.Hintergrundfarbe:changebackground();
                break;
            case R.id.notification: notification();
                break;
        }

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as selected in the navigation view.
        return true;
    }


    private void notification(){
        System.out.println("notification check");
        nswitch.toggle();
        if(nswitch.isChecked()){
            Editor editor = settings.edit();
            editor.putBoolean("notification_on", true); // speichere das im Settings file
            editor.commit();
        }else{
            Editor editor = settings.edit();
            editor.putBoolean("notification_on", false);
            editor.commit();
        }
        new NotificationControl(this, nswitch.isChecked(), false);
    }
    private void changegraph(){
        // The dialog opens at the saved colour. Black is used until one is stored.
        FarbenDialog dialog = new FarbenDialog (settings.getInt("diagram_color",Color.BLACK)){
            public void onOK(int rot, int gruen, int blau) {

                Editor editor = settings.edit();

                // Color.rgb always sets alpha to 0xff, e.g. (255, 0, 0) gives 0xffff0000, so
                // stored colours are opaque like the defaults.
                editor.putInt("diagram_color",Color.rgb(rot,gruen, blau));
                editor.commit();
                // The value is committed before the base handling runs.
                super.onOK(rot,gruen,blau);
            }
        };
        dialog.show(getFragmentManager(),"graph_farbe");
    }
    private void changeled(){
        // Unlike the RGB dialogs, this one hands back a finished colour int, which is stored
        // unchanged.
        LEDcolorChooser dialog = new LEDcolorChooser (settings.getInt("LED_color",Color.BLUE)){
            public void onOK(int currcolor) {

                Editor editor = settings.edit();

                editor.putInt("LED_color",currcolor);
                editor.commit();
                super.onOK(currcolor);
            }
        };
        dialog.show(getFragmentManager(),"LED_farbe");
    }

    private void changeuhr(){
        // Defaults to form 1 when nothing is stored. The value given to onOK is saved as
        // "Uhr_Form" as it stands.
        UhrWahl clockpicker = new UhrWahl(settings.getInt("Uhr_Form", 1)) {
            @Override
            public void onOK(int currwatch) {
                Editor editor = settings.edit();

                editor.putInt("Uhr_Form",currwatch);
                editor.commit();

            }
        };
        clockpicker.show(getFragmentManager(),"Uhr_Form");

    }
    private void changebackground(){
        // Same pattern as the graph colour, but with its own key and a default of grey.
        FarbenDialog dialog = new FarbenDialog (settings.getInt("background_color",Color.GRAY)){
            public void onOK(int rot, int gruen, int blau) {
                Editor editor = settings.edit();

                editor.putInt("background_color",Color.rgb(rot,gruen,blau));
                editor.commit();
                super.onOK(rot,gruen,blau);
            }
        };
 dialog.show(getFragmentManager(),"background_farbe");
    }
}
