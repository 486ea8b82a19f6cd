/*
 * Shows one day's recorded sessions using the support action bar: the day name and the total go
 * into a custom action bar view, and the entries fill the list in the content layout. The extras
 * "tag" and "woche" select the weekday and the preferences file in the same way as in
 * ListActivity. The day's _list string is split into rows for ListArrayAdapter. The total is shown
 * as the raw stored number, without formatting. When there are no entries, a dialog appears, and
 * only its OK button ends the activity.
 */
package com.example.christian.info_projekt;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListActivity2 extends ActionBarActivity {
    TextView gesamtdestages;
    SharedPreferences wocheaktuell;
    TextView titel;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nav_header_main);

        ListView listview = (ListView) findViewById(R.id.listegesamt);

        getActionBar();
        final ActionBar actionbar = getSupportActionBar();
        // The action bar shows a custom view only with this flag on, and the lookups of titel and
        // gesamtdestages need the custom view to be set first.
        actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setCustomView(R.layout.notification_media_action);

        // Both text views come from the action bar's custom view, not from the content layout, so
        // these lines must stay after setCustomView.
        titel = (TextView) actionbar.getCustomView().findViewById(R.id.listview);
        gesamtdestages = (TextView) actionbar.getCustomView().findViewById(R.id.gelernteZeit);
        Log.d("liste", "ListView importiert");
        String list = "";

        //Woche der Tag und Woche erhalten
        Bundle bundle = this.getIntent().getExtras();
        // Missing extras read as 0. With "tag" missing, no day case matches and the empty dialog
        // appears; with "woche" missing, 0 selects woche_letzte.
        Integer day = bundle.getInt("tag");
        Log.d("liste", "day: " + day);

        Integer woche = bundle.getInt("woche");
        Log.d("liste","woche: " + woche);
        SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);

        //Hintergrundfarbe ändern
        LinearLayout background = (LinearLayout) findViewById(R.id.ledblack);
        background.setBackgroundColor(settings.getInt("background_color", 100));

        //Daten bekommen
        //Daten von woche_aktuell bekommen, XXX_ge und XXX_list bekommen
        if(woche == 1) {
            wocheaktuell = getSharedPreferences("woche_aktuell", Context.MODE_PRIVATE);
        }else{
            wocheaktuell = getSharedPreferences("woche_letzte", Context.MODE_PRIVATE);
        }
        // Unlike ListActivity, each case writes the total as the plain stored int, so 3725000
        // appears as "3725000".
        switch (day){
            case 1:{
                list = wocheaktuell.getString("sonntag_list", "");
                titel.setText("Sonntag");
                gesamtdestages.setText(""+wocheaktuell.getInt("sonntag_ge", 0));
                break;
            }
            case 2:{
                list = wocheaktuell.getString("montag_list", "");
                titel.setText("Montag");
                gesamtdestages.setText(""+wocheaktuell.getInt("montag_ge", 0));
                break;
            }
            case 3:{
                list = wocheaktuell.getString("dienstag_list", "");
                titel.setText("Dienstag");
                gesamtdestages.setText(""+wocheaktuell.getInt("dienstag_ge", 0));
                break;
            }
            case 4:{
                list = wocheaktuell.getString("mittwoch_list", "");
                titel.setText("Mittwoch");
                gesamtdestages.setText(""+wocheaktuell.getInt("mittwoch_ge", 0));
                break;
            }
            case 5:{
                list = wocheaktuell.getString("donnerstag_list", "");
                titel.setText("Donnerstag");
                gesamtdestages.setText(""+wocheaktuell.getInt("donnerstag_ge", 0));
                break;
            }
            case 6:{
                list = wocheaktuell.getString("freitag_list", "");
                titel.setText("Freitag");
                gesamtdestages.setText(""+wocheaktuell.getInt("freitag_ge", 0));
                break;
            }
            case 7:{
                list = wocheaktuell.getString("samstag_list", "");
                titel.setText("Samstag");
                gesamtdestages.setText(""+wocheaktuell.getInt("samstag_ge", 0));
                break;
            }
        }

        //wenn Einträge für den Tag vorhanden sind
        if(!list.equals("")) {
            // Uses the same '-' separated "start%end" format as ListActivity, and each piece
            // becomes one row.
            String[] liste = list.split("-");
            Log.d("liste", "Daten gesplitet mit '-'");

            //Adapter erstellen
            ArrayList<String> listen = new ArrayList<>();  //Daten (in einem String gesammelt) werden zu einem Array gemacht
            for (int i = 0; i < liste.length; i++) {
                listen.add(liste[i]);
            }
            Log.d("liste", "ArrayList erstellt");
            //Adapter sorgt dafür, dass die daten ordentlich angezeigt werden
            final ListArrayAdapter adapter = new ListArrayAdapter(this, this, R.layout.notification_media_cancel_action, listen);

            //Adapter wird gesetzt
            Log.d("liste", "Adapter gesetzt");
            listview.setAdapter(adapter);
        }else{
            Log.d("liste", "keine Daten vorhanden");
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("LernDosis");
            dialog.setMessage("Es sind für diesen Tag leider keine Zeiten verfügbar");
            // Only OK calls beenden. Dismissing the dialog any other way leaves the activity open
            // with an empty list.
            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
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
}
