/*
 * Turns entries of the form "start%end", with each time written as hours:minutes, into list rows
 * that show the start, the end and the length between them. The constructor maps each entry string
 * to its position in mIdMap. getItemId reads that position back, which is what hasStableIds relies
 * on. getView builds each row from the listobject layout and works out the length in minutes from
 * the two times.
 */
package com.example.christian.info_projekt;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class ListArrayAdapter extends ArrayAdapter<String> {

    /**
     * If an entry appears twice, the later position overwrites the earlier one, so both rows
     * return the same id.
     */
    HashMap<String, Integer> mIdMap = new HashMap<String, Integer>();   //Verknüpfung von id und string
    Context context;
    Activity activity;

    /*@param activity wird benötigt, da im beim inflater die View ermittelt wird
        @param context (hier im Prinzip nur wichtig mit "super"

        Die Daten werden als Argumente übergeben.
     */

    public ListArrayAdapter(Activity activity, Context context, int textViewResourceId , List<String> objects){
        super(context, textViewResourceId, objects);

        this.context = context;
        this.activity = activity;
        for(int i = 0; i < objects.size(); i++){
            mIdMap.put(objects.get(i), i);
        }
        Log.d("listeAdapter", "Konstruktor");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        Log.d("listeAdapter", "getView");
        String item = getItem(position);
        LayoutInflater inflater = activity.getLayoutInflater();
        // A new row is inflated on every call, always from listobject, whatever layout id was
        // given to the constructor. convertView is not reused.
        View v = inflater.inflate(R.layout.listobject, null);

        //item in seine Bestandteile brechen
        String[] values = item.split("%");
        // values[0] = anfang, values[1] = ende
        Log.d("listeAdapter", "item gesplittet mit'%'");

        //Views bekommen, die gesetzt werden sollen
        TextView dauer = (TextView) v.findViewById(R.id.gelernteZeit);
        TextView anfang = (TextView) v.findViewById(R.id.von);
        TextView ende = (TextView) v.findViewById(R.id.bis);
        Log.d("listeAdapter", "Views geholt");


        // Precondition: the item contains a '%', and each half holds integer hours and minutes
        // around a ':'.
        String[] anfangen = values[0].split(":");
        String[] enden = values[1].split(":");  //enden, da "ende"bereits vergeben ist

        //Länge in min
        Integer anfang_stundeninminuten = Integer.parseInt(anfangen[0]) * 60;
        Integer ende_stundeninminuten = Integer.parseInt(enden[0]) * 60;
        Long anfanginminuten = (long) (anfang_stundeninminuten + Integer.parseInt(anfangen[1]));
        Long endeinminuten = (long) (ende_stundeninminuten + Integer.parseInt(enden[1]));
        // Example: "08:15%09:50" gives 495 and 590 minutes, so laenge is 95.
        long laenge = endeinminuten - anfanginminuten;
        Log.d("listeAdapter", "länge berechnet");
        //dauer
        int stux = 0;
        int minx = 0;
        // A length of 95 splits into 1 h and 35 min and shows "1h 35min". A length of 45 shows
        // "45min". Equal times give 0 and show "<1min".
        if(laenge >= 60) {
            stux = (int) (laenge / 60);
            minx = (int) (laenge % 60);
        }else{
            minx = (int) laenge;
        }

        if(stux == 0 && minx == 0){
            dauer.setText("<1min");
        }else if(stux == 0) {
            dauer.setText(minx + "min");
        }else{
            dauer.setText(stux + "h " + minx + "min");
        }

        //von bis
        anfang.setText(values[0]);
        ende.setText(values[1]);
        Log.d("listeAdapter", "Texte gesetzt:");
        Log.d("listeAdapter", "Anfang:"+values[0]);
        Log.d("listeAdapter","Ende:"+values[1]);

        return v;
    }

    @Override
    public long getItemId(int position){
        Log.d("listeAdapter","getItemId");
        String item = getItem(position);
        // Returns the position that the constructor stored for this string.
        return mIdMap.get(item);
    }

    @Override
    public boolean hasStableIds(){
        return true;
    }
}
