/*
 * Shows the recorded study sessions of one day in a list, together with that day's total. The
 * intent extras pick the day ("tag", 1 for Sonntag through 7 for Samstag) and the week ("woche", 1
 * for the woche_aktuell preferences, anything else for woche_letzte). The day's _list string is
 * split into entries that ListArrayAdapter turns into rows, and its _ge value is formatted by
 * anzeigen into the total field. Background and title colours come from the settings preferences.
 * When the day has no entries, a dialog says so, and closing it ends the activity.
 */
package com.example.christian.info_projekt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListActivity extends Activity{

    /**
     * Total field. Only anzeigen writes it, so for a day value outside 1 to 7 it keeps its layout
     * text.
     */
    TextView gesamtdestages;
    SharedPreferences wocheaktuell;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.liste);

        ListView listview = (ListView) findViewById(R.id.listview);

        TextView titel = (TextView) findViewById(R.id.listetitel);
        gesamtdestages = (TextView) findViewById(R.id.listegesamt);
        LinearLayout titleback =(LinearLayout) findViewById(R.id.titelback);
        Log.d("liste", "ListView importiert");
        String list = "";

        //Woche der Tag und Woche erhalten
        Bundle bundle = this.getIntent().getExtras();
        // Bundle.getInt yields 0 for a missing key. A missing "tag" then matches no case below and
        // leads to the empty-list dialog.
        Integer day = bundle.getInt("tag");
        Log.d("liste", "day: " + day);

        // A missing "woche" likewise reads as 0 and selects woche_letzte.
        Integer woche = bundle.getInt("woche");
        Log.d("liste","woche: " + woche);
        SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);

        //Hintergrundfarbe ändern
        LinearLayout background = (LinearLayout) findViewById(R.id.hintergrund);
        background.setBackgroundColor(settings.getInt("background_color", Color.GRAY));

        //Titelfarben andern
        if(settings.getInt("diagram_color", Color.BLACK) == Color.BLACK){
            titel.setTextColor(Color.WHITE);
            gesamtdestages.setTextColor(Color.WHITE);
        }
        titel.setBackgroundColor(settings.getInt("diagram_color", Color.BLACK));
        gesamtdestages.setBackgroundColor(settings.getInt("diagram_color", Color.BLACK));
        titleback.setBackgroundColor(settings.getInt("diagram_color", Color.BLACK));

        //Daten bekommen
        //Daten von woche_aktuell bekommen, XXX_ge und XXX_list bekommen
        if(woche == 1) {
            wocheaktuell = getSharedPreferences("woche_aktuell", Context.MODE_PRIVATE);
        }else{
            wocheaktuell = getSharedPreferences("woche_letzte", Context.MODE_PRIVATE);
        }
        // Every case reads the same pair of keys for its weekday name: <tag>_list for the entries
        // and <tag>_ge for the total.
        switch (day){
            case 1:{
                list = wocheaktuell.getString("sonntag_list", "");
                titel.setText("Sonntag");
                anzeigen(wocheaktuell.getInt("sonntag_ge", 0));
                break;
            }
            case 2:{
                list = wocheaktuell.getString("montag_list", "");
                titel.setText("Montag");
                anzeigen(wocheaktuell.getInt("montag_ge", 0));
                break;
            }
            case 3:{
                list = wocheaktuell.getString("dienstag_list", "");
                titel.setText("Dienstag");
                anzeigen(wocheaktuell.getInt("dienstag_ge", 0));
                break;
            }
            case 4:{
                list = wocheaktuell.getString("mittwoch_list", "");
                titel.setText("Mittwoch");
                anzeigen(wocheaktuell.getInt("mittwoch_ge", 0));
                break;
            }
            case 5:{
                list = wocheaktuell.getString("donnerstag_list", "");
                titel.setText("Donnerstag");
                anzeigen(wocheaktuell.getInt("donnerstag_ge", 0));
                break;
            }
            case 6:{
                list = wocheaktuell.getString("freitag_list", "");
                titel.setText("Freitag");
                anzeigen(wocheaktuell.getInt("freitag_ge", 0));
                break;
            }
            case 7:{
                list = wocheaktuell.getString("samstag_list", "");
                titel.setText("Samstag");
                anzeigen(wocheaktuell.getInt("samstag_ge", 0));
                break;
            }
        }

        //wenn Einträge für den Tag vorhanden sind
        if(!list.equals("")) {
            // Entries are separated by '-', and each one is "start%end" as the adapter parses it.
            // For example, "08:15%09:50-14:00%14:30" gives two rows. String.split drops trailing
            // empty strings, so a trailing '-' adds no empty row.
            String[] liste = list.split("-");
            Log.d("liste", "Daten gesplitet mit '-'");

            //Adapter erstellen
            ArrayList<String> listen = new ArrayList<>();  //Daten (in einem String gesammelt) werden zu einem Array gemacht
            // Copied into an ArrayList because the adapter takes a List.
            for (int i = 0; i < liste.length; i++) {
                listen.add(liste[i]);
            }
            Log.d("liste", "ArrayList erstellt");
            //Adapter sorgt dafür, dass die daten ordentlich angezeigt werden
            final ListArrayAdapter adapter = new ListArrayAdapter(this, this, R.layout.listobject, listen);

            //Adapter wird gesetzt
            Log.d("liste", "Adapter gesetzt");
            listview.setAdapter(adapter);
        }else{
            Log.d("liste", "keine Daten vorhanden");
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("LernDosis");
            dialog.setMessage("Es sind für diesen Tag leider keine Zeiten verfügbar");
            // OK and any other dismissal, such as Back or a tap outside, both end the activity, so
            // the empty screen does not stay open.
            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    beenden();
                }
            })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            beenden();
                        }
                    });
            dialog.show();
            Log.d("liste", "dialog angezeigt");
        }
    }

    private void beenden(){
        Log.d("liste","ListActivity beendet");
        finish();
    }

    /**
     * Treats the stored total as milliseconds and builds zero-padded hours, minutes and seconds.
     * For example, 3725000 gives 3725 s, which is 62 min and 5 s, which is 1 h and 2 min, shown as
     * "01h02m05s". Hours are not capped, so 100 hours or more print with three digits or more.
     * Values under 1000 show "00h00m00s".
     */
    private void anzeigen(long millis){
        long verbleibendesekunden = millis/1000;
        long verbleibendeminuten = verbleibendesekunden / 60;
        verbleibendesekunden = verbleibendesekunden % 60;
        long verbleibendestunden = verbleibendeminuten / 60;
        verbleibendeminuten = verbleibendeminuten % 60;
        String text;
        if(verbleibendestunden < 10){
            text = "0"+verbleibendestunden + "h";
        }else{
            text = "" +verbleibendestunden + "h";
        }

        if(verbleibendeminuten < 10){
            text += "0"+verbleibendeminuten + "m";
        }else{
            text += "" +verbleibendeminuten + "m";
        }

        if(verbleibendesekunden < 10){
            text += "0"+verbleibendesekunden + "s";
        }else{
            text += "" +verbleibendesekunden + "s";
        }

        gesamtdestages.setText(text);
    }
}
