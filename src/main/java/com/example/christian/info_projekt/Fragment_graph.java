/*
 * Draws a weekly bar chart that sets each day's recorded time beside that day's planned hours,
 * colours each recorded bar by how much of the plan it reaches, and opens a per-day list when a
 * bar or its hour label is tapped. onCreateView binds the views and loads the data through
 * ladedaten, then sizes everything to the screen in layoutanpassen and draws with graphanzeigen.
 * The arrows call wechslewoche, which switches between the current and the previous week's
 * preference files and redraws. The shared fields hold the loaded hours, the highest value reached
 * (maxerreicht) and the current top axis mark (maxangezeigt). graphanzeigen always extends the
 * axis legend before it scales the bars against that axis, and two preference listeners redraw on
 * data changes and restyle on settings changes.
 */
package com.example.christian.info_projekt;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

public class Fragment_graph extends Fragment {


    /**
     * Planned hours per day under key_montag … key_sonntag, read as plain ints and used directly
     * as hours both for scaling and in generatecolor. It opens the same file name as times, and
     * wechslewoche always repoints both fields together.
     */
    private SharedPreferences vorgenommenezeiten;
    /**
     * Recorded day totals in milliseconds, stored as ints under montag_ge … sonntag_ge.
     */
    private SharedPreferences times;
    TextView montag, dienstag, mittwoch, donnerstag, freitag, samstag, sonntag, gesamt; // Diagram
    TextView montag2, dienstag2, mittwoch2, donnerstag2, freitag2, samstag2, sonntag2; // Vorgenommenes Diagram
    /**
     * Six dividers between the day labels. layoutanpassen gives them a minimum height, and
     * onFragmentFocusChanged subtracts the first one's laid-out width from every label width.
     */
    ImageView[] divider;
    TextView wochen_titel; // TextView des Titels des Diagramms
    ImageView pfeillinks, pfeilrechts; // Imageview der Pfeile
    LinearLayout graph, legende; // LinearLayouts der Diagramme
    TextView text_montag, text_dienstag, text_mittwoch, text_donnerstag, text_freitag, text_samstag, text_sonntag; //TextView der Anzeige der Länge in Stunden
    ImageView strich; // Imageview des Striches auf dem Y-Achsen Ast
    /**
     * Y-axis labels indexed by hour mark. Slot 0 is never filled, slots 1 to 6 come from the
     * layout, and generatelegende grows the array so that its length stays maxangezeigt + 1.
     */
    TextView[] legendentext; // TextViews der Legende
    DisplayMetrics metrics; // Speichert alle Daten zur Displaygröße auf dem gerät
    /**
     * Root view of the fragment, kept so the settings listener can look up the background layout
     * again later.
     */
    View v;
    /**
     * Inside ladedaten and the data listener these briefly hold milliseconds before they are
     * divided down; every_time is the sum of all seven days.
     */
    private double monday, tuesday, wednesday, thursday, friday, saturday, sunday, every_time; // Länge der einzelnen Tage in Stunden
    private int angezeigtewoche = 1; // 1 entspricht der aktuellen Woche, 0 entspricht der letzten Woche
    private int day_of_week;
    /**
     * Kept in fields because SharedPreferences holds registered listeners only weakly. A listener
     * referenced nowhere else could be garbage-collected and would stop firing.
     */
    SharedPreferences.OnSharedPreferenceChangeListener listener,timelistener;

    /**
     * maxerreicht stays null until ladedaten first runs. Comparing it with a double unboxes it, so
     * ladedaten has to run before the data listener fires or graphanzeigen is called.
     */
    Integer maxangezeigt, maxerreicht; // Maximal vorhandene Zeitmarke auf Y-Achse, höchster erreichter Wert


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_graph, container, false);     //View Einbinden

        // Diagram einbinden
        montag = (TextView) v.findViewById(R.id.diagrammo);
        dienstag = (TextView) v.findViewById(R.id.diagramdi);
        mittwoch = (TextView) v.findViewById(R.id.diagrammi);
        donnerstag = (TextView) v.findViewById(R.id.diagramdo);
        freitag = (TextView) v.findViewById(R.id.diagramfr);
        samstag = (TextView) v.findViewById(R.id.diagramsa);
        sonntag = (TextView) v.findViewById(R.id.diagramso);
        gesamt = (TextView) v.findViewById(R.id.diagramge);

        // Graph, Pfeile, Wochentitel
        graph = (LinearLayout) v.findViewById(R.id.graph);
        pfeillinks = (ImageView) v.findViewById(R.id.imageButton);
        pfeilrechts = (ImageView) v.findViewById(R.id.imageView6);
        // The left arrow passes true and shows last week; the right arrow passes false and returns
        // to the current week.
        pfeillinks.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                wechslewoche(true);
            }
        });
        pfeilrechts.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                wechslewoche(false);
            }
        });
        wochen_titel = (TextView) v.findViewById(R.id.welchewoche);

        // Vorgenommenes Diagram
        maxangezeigt = 6;
        legendentext = new TextView[7];
        montag2 = (TextView) v.findViewById(R.id.diagrammo2);
        dienstag2 = (TextView) v.findViewById(R.id.diagramdi2);
        mittwoch2 = (TextView) v.findViewById(R.id.diagrammi2);
        donnerstag2 = (TextView) v.findViewById(R.id.diagramdo2);
        freitag2 = (TextView) v.findViewById(R.id.diagramfr2);
        samstag2 = (TextView) v.findViewById(R.id.diagramsa2);
        sonntag2 = (TextView) v.findViewById(R.id.diagramso2);

        // Legende
        legende = (LinearLayout) v.findViewById(R.id.legende);
        legendentext[1] = (TextView) v.findViewById(R.id.one);
        legendentext[2] = (TextView) v.findViewById(R.id.two);
        legendentext[3] = (TextView) v.findViewById(R.id.three);
        legendentext[4] = (TextView) v.findViewById(R.id.four);
        legendentext[5] = (TextView) v.findViewById(R.id.five);
        legendentext[6] = (TextView) v.findViewById(R.id.six);
        strich = (ImageView) v.findViewById(R.id.langerstrich);

        // Text Zeitanzeige und Dividers
        text_montag = (TextView) v.findViewById(R.id.text_montag);
        text_dienstag = (TextView) v.findViewById(R.id.text_dienstag);
        text_mittwoch = (TextView) v.findViewById(R.id.text_mittwoch);
        text_donnerstag = (TextView) v.findViewById(R.id.text_donnerstag);
        text_freitag = (TextView) v.findViewById(R.id.text_freitag);
        text_samstag = (TextView) v.findViewById(R.id.text_samstag);
        text_sonntag = (TextView) v.findViewById(R.id.text_sonntag);
        divider = new ImageView[6];
        divider[0] = (ImageView) v.findViewById(R.id.dot1);
        divider[1] = (ImageView) v.findViewById(R.id.dot2);
        divider[2] = (ImageView) v.findViewById(R.id.dot3);
        divider[3] = (ImageView) v.findViewById(R.id.dot4);
        divider[4] = (ImageView) v.findViewById(R.id.dot5);
        divider[5] = (ImageView) v.findViewById(R.id.dot6);


        // Both fields open the current week's file first, which matches the default
        // angezeigtewoche of 1.
        vorgenommenezeiten = getActivity().getSharedPreferences("woche_aktuell", Context.MODE_PRIVATE);
        times = getActivity().getSharedPreferences("woche_aktuell", Context.MODE_PRIVATE);
        getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);

        // Redraws whenever any key in the data file changes. Unlike ladedaten, it does not reset
        // maxerreicht to 6 first, so it starts from the previous maximum and can only raise it.
        timelistener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                // Reads through times. After wechslewoche that may be the woche_letzte file, while
                // the listener itself stays registered on the woche_aktuell preferences.
                monday = times.getInt("montag_ge", 0);
                tuesday = times.getInt("dienstag_ge", 0);
                wednesday = times.getInt("mittwoch_ge", 0);
                thursday = times.getInt("donnerstag_ge", 0);
                friday = times.getInt("freitag_ge", 0);
                saturday = times.getInt("samstag_ge", 0);
                sunday = times.getInt("sonntag_ge", 0);
                // The sum is taken while the values are still milliseconds, so every_time also
                // needs the same conversion below.
                every_time=monday+tuesday+wednesday+thursday+friday+saturday+sunday;
                System.out.println(" "+monday+" "+tuesday+" "+wednesday+" "+thursday+" "+friday+" "+saturday+" "+sunday+" "+every_time);

                // Uhrzeit zu Stunden
                monday = monday / 1000 / 60 / 60;
                tuesday = tuesday / 1000 / 60 / 60;
                wednesday = wednesday / 1000 / 60 / 60;
                thursday = thursday / 1000 / 60 / 60;
                friday = friday / 1000 / 60 / 60;
                saturday = saturday / 1000 / 60 / 60;
                sunday = sunday / 1000 / 60 / 60;
                every_time= every_time / 1000 / 60 / 60;

                //Höchsten erreichten Wert bestimmen
               if(monday > maxerreicht)maxerreicht = (int) monday;
                if(tuesday > maxerreicht)maxerreicht = (int) tuesday;
                if(wednesday > maxerreicht)maxerreicht = (int) wednesday;
                if(thursday > maxerreicht)maxerreicht = (int) thursday;
                if(friday > maxerreicht)maxerreicht = (int) friday;
                if(saturday > maxerreicht)maxerreicht = (int) saturday;
                if(sunday > maxerreicht)maxerreicht = (int) sunday;
                if(every_time > maxerreicht)maxerreicht = (int) every_time;
                // Planned values are already whole hours, so they are compared without conversion.
                for (String tag : new String[]{"montag", "dienstag", "mittwoch", "donnerstag", "freitag", "samstag", "sonntag"})
                    if(vorgenommenezeiten.getInt("key_" + tag, 0) > maxerreicht)maxerreicht = vorgenommenezeiten.getInt("key_" + tag, 0);
                System.out.println(" "+monday+" "+tuesday+" "+wednesday+" "+thursday+" "+friday+" "+saturday+" "+sunday+" "+every_time);
                // graphanzeigen extends the legend first, so bars are rescaled against any new top
                // mark.
                graphanzeigen();
            }
        };
        // Registered only on the preferences instance that times refers to at this point, the
        // current week's file.
        times.registerOnSharedPreferenceChangeListener(timelistener);


        // Must run before graphanzeigen, because it gives maxerreicht its first value.
        ladedaten();    //Laden der Daten

        // Day codes for listeoeffnen run Sunday = 1, Monday = 2 … Saturday = 7. A day's recorded
        // bar, planned bar and hour label all send the same code.
        montag.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("fragment graph", "montag onclick");
                listeoeffnen(2);
            }
        });
        dienstag.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("fragment graph", "dienstag onclick");
                listeoeffnen(3);
            }
        });
        mittwoch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("fragment graph", "mittwoch onclick");
                listeoeffnen(4);
            }
        });
        donnerstag.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("fragment graph", "donnerstag onclick");
                listeoeffnen(5);
            }
        });
        freitag.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("fragment graph", "freitag onclick");
                listeoeffnen(6);
            }
        });
        samstag.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("fragment graph", "samstag onclick");
                listeoeffnen(7);
            }
        });
        sonntag.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("fragment graph", "sonntag onclick");
                listeoeffnen(1);
            }
        });


        // Planned bars open the same list as the recorded bar of their day.
        montag2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("fragment graph", "montag onclick");
                listeoeffnen(2);
            }
        });
        dienstag2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("fragment graph", "dienstag onclick");
                listeoeffnen(3);
            }
        });
        mittwoch2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("fragment graph", "mittwoch onclick");
                listeoeffnen(4);
            }
        });
        donnerstag2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("fragment graph", "donnerstag onclick");
                listeoeffnen(5);
            }
        });
        freitag2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("fragment graph", "freitag onclick");
                listeoeffnen(6);
            }
        });
        samstag2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("fragment graph", "samstag onclick");
                listeoeffnen(7);
            }
        });
        sonntag2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("fragment graph", "sonntag onclick");
                listeoeffnen(1);
            }
        });


        // The hour labels under the bars also open their day's list.
        text_montag.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("fragment graph", "montag onclick");
                listeoeffnen(2);
            }
        });
        text_dienstag.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("fragment graph", "dienstag onclick");
                listeoeffnen(3);
            }
        });
        text_mittwoch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("fragment graph", "mittwoch onclick");
                listeoeffnen(4);
            }
        });
        text_donnerstag.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("fragment graph", "donnerstag onclick");
                listeoeffnen(5);
            }
        });
        text_freitag.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("fragment graph", "freitag onclick");
                listeoeffnen(6);
            }
        });
        text_samstag.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("fragment graph", "samstag onclick");
                listeoeffnen(7);
            }
        });
        text_sonntag.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("fragment graph", "sonntag onclick");
                listeoeffnen(1);
            }
        });


        // Must come before graphanzeigen, because every bar and legend height is scaled from the
        // graph's minimum height set there.
        layoutanpassen();   // passt das layout an die geräte größe an
        graphanzeigen();

        //Lade Einstellungen
        SharedPreferences settings=getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        LinearLayout background=(LinearLayout)v.findViewById(R.id.layout_Graph);
        background.setBackgroundColor(settings.getInt("background_color", Color.GRAY));

        // Only the planned bars take diagram_color. The recorded bars get their colour from
        // generatecolor in graphanzeigen.
        montag2.setBackgroundColor(settings.getInt("diagram_color",Color.BLACK));
        dienstag2.setBackgroundColor(settings.getInt("diagram_color",Color.BLACK));
        mittwoch2.setBackgroundColor(settings.getInt("diagram_color",Color.BLACK));
        donnerstag2.setBackgroundColor(settings.getInt("diagram_color",Color.BLACK));
        freitag2.setBackgroundColor(settings.getInt("diagram_color",Color.BLACK));
        samstag2.setBackgroundColor(settings.getInt("diagram_color",Color.BLACK));
        sonntag2.setBackgroundColor(settings.getInt("diagram_color",Color.BLACK));

        // Reacts to three settings keys and only prints the others. A change of the
        // onWindowFocusChanged key serves as the signal to recompute the label widths with
        // onFragmentFocusChanged.
        listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                if(key.equals("background_color")) {
                    // Looks the background up again through v on every change, rather than keeping
                    // a reference to it.
                    LinearLayout background=(LinearLayout)v.findViewById(R.id.layout_Graph);
                    background.setBackgroundColor(settings.getInt("background_color", Color.GRAY));
                }
                else if(key.equals("diagram_color")){
                    montag2.setBackgroundColor(settings.getInt("diagram_color",Color.BLACK));
                    dienstag2.setBackgroundColor(settings.getInt("diagram_color",Color.BLACK));
                    mittwoch2.setBackgroundColor(settings.getInt("diagram_color",Color.BLACK));
                    donnerstag2.setBackgroundColor(settings.getInt("diagram_color",Color.BLACK));
                    freitag2.setBackgroundColor(settings.getInt("diagram_color",Color.BLACK));
                    samstag2.setBackgroundColor(settings.getInt("diagram_color",Color.BLACK));
                    sonntag2.setBackgroundColor(settings.getInt("diagram_color",Color.BLACK));
                }
                else if(key.equals("onWindowFocusChanged")){
                    onFragmentFocusChanged();
                }
                System.out.println(key);
            }
        };

        settings.registerOnSharedPreferenceChangeListener(listener);



        return v;
    }

    /**
     * Loads one week into the hour fields and sets maxerreicht from scratch. The value is the
     * larger of 6 and the truncated highest of the seven day values, the week total and the seven
     * planned values. It reads from whichever files times and vorgenommenezeiten currently point
     * to, so wechslewoche must repoint them before calling it.
     */
    private void ladedaten() {
        monday = times.getInt("montag_ge", 0);
        tuesday = times.getInt("dienstag_ge", 0);
        wednesday = times.getInt("mittwoch_ge", 0);
        thursday = times.getInt("donnerstag_ge", 0);
        friday = times.getInt("freitag_ge", 0);
        saturday = times.getInt("samstag_ge", 0);
        sunday = times.getInt("sonntag_ge", 0);
        every_time=monday+tuesday+wednesday+thursday+friday+saturday+sunday;
        System.out.println(" "+monday+" "+tuesday+" "+wednesday+" "+thursday+" "+friday+" "+saturday+" "+sunday+" "+every_time);


        // Uhrzeit zu Stunden
        monday = monday / 1000 / 60 / 60;
        tuesday = tuesday / 1000 / 60 / 60;
        wednesday = wednesday / 1000 / 60 / 60;
        thursday = thursday / 1000 / 60 / 60;
        friday = friday / 1000 / 60 / 60;
        saturday = saturday / 1000 / 60 / 60;
        sunday = sunday / 1000 / 60 / 60;
        every_time= every_time / 1000 / 60 / 60;

        System.out.println(" "+monday+" "+tuesday+" "+wednesday+" "+thursday+" "+friday+" "+saturday+" "+sunday+" "+every_time);


        // Six is the floor, so the axis keeps at least its six built-in marks. The week's total and
        // the planned hours are included so that no bar rises past the axis.
        maxerreicht = 6;
        // The (int) cast truncates: 6.9 h leaves maxerreicht at 6, while 7.2 h raises it to 7.
        if(monday > maxerreicht)maxerreicht = (int) monday;
        if(tuesday > maxerreicht)maxerreicht = (int) tuesday;
        if(wednesday > maxerreicht)maxerreicht = (int) wednesday;
        if(thursday > maxerreicht)maxerreicht = (int) thursday;
        if(friday > maxerreicht)maxerreicht = (int) friday;
        if(saturday > maxerreicht)maxerreicht = (int) saturday;
        if(sunday > maxerreicht)maxerreicht = (int) sunday;
        if(every_time > maxerreicht)maxerreicht = (int) every_time;
        // Each planned value is read once for the test and again for the assignment; both reads
        // come from the same file.
        if(vorgenommenezeiten.getInt("key_montag",0) > maxerreicht)maxerreicht = vorgenommenezeiten.getInt("key_montag",0);
        if(vorgenommenezeiten.getInt("key_dienstag",0) > maxerreicht)maxerreicht = vorgenommenezeiten.getInt("key_dienstag",0);
        if(vorgenommenezeiten.getInt("key_mittwoch",0) > maxerreicht)maxerreicht = vorgenommenezeiten.getInt("key_mittwoch",0);
        if(vorgenommenezeiten.getInt("key_donnerstag",0) > maxerreicht)maxerreicht = vorgenommenezeiten.getInt("key_donnerstag",0);
        if(vorgenommenezeiten.getInt("key_freitag",0) > maxerreicht)maxerreicht = vorgenommenezeiten.getInt("key_freitag",0);
        if(vorgenommenezeiten.getInt("key_samstag",0) > maxerreicht)maxerreicht = vorgenommenezeiten.getInt("key_samstag",0);
        if(vorgenommenezeiten.getInt("key_sonntag",0) > maxerreicht)maxerreicht = vorgenommenezeiten.getInt("key_sonntag",0);

    }

    /**
     * true shows the previous week and false the current one. Both preference fields are
     * repointed, the arrows are toggled so only the arrow to the other week is visible, and
     * angezeigtewoche is updated for listeoeffnen before reloading and redrawing. maxangezeigt is
     * not lowered, so the axis keeps any marks added for the other week.
     */
    private void wechslewoche(boolean letztewoche) {
        if (letztewoche) {
            vorgenommenezeiten = getActivity().getSharedPreferences("woche_letzte", Context.MODE_PRIVATE);
            times = getActivity().getSharedPreferences("woche_letzte", Context.MODE_PRIVATE);
            pfeillinks.setVisibility(View.INVISIBLE);
            pfeilrechts.setVisibility(View.VISIBLE);
            angezeigtewoche = 0;
            wochen_titel.setText("letzte Woche");
            ladedaten();
            graphanzeigen();

        } else {
            vorgenommenezeiten = getActivity().getSharedPreferences("woche_aktuell", Context.MODE_PRIVATE);
            times = getActivity().getSharedPreferences("woche_aktuell", Context.MODE_PRIVATE);
            pfeillinks.setVisibility(View.VISIBLE);
            pfeilrechts.setVisibility(View.INVISIBLE);
            angezeigtewoche = 1;
            wochen_titel.setText("aktuelle Woche");
            ladedaten();
            graphanzeigen();
        }
    }

/**
 * Starts ListActivity with extras "tag" (the day code) and "woche" (1 for the current week, 0 for
 * last week). The week value is angezeigtewoche as it stands at tap time.
 */
private void listeoeffnen(int i){
    Intent intent = new Intent(getActivity(), ListActivity.class);
    intent.putExtra("tag", i);
    Log.d("fragment graph", "liste oeffnen mit: " +i+" und: "+angezeigtewoche);
    intent.putExtra("woche", angezeigtewoche);
    startActivity(intent);
}


    /**
     * Scales every bar as graph height × hours / maxangezeigt. For example, with a graph height of
     * 1654 px, 1.5 h and 9 marks: 1654 × 1.5 / 9 = 275.67, so the bar is 275 px. The call to
     * generatelegende comes first because it may raise maxangezeigt.
     */
    private void graphanzeigen() {
        generatelegende();
        // The total bar uses the same scale, which is why every_time is included when maxerreicht
        // is computed.
        gesamt.setHeight((int)(graph.getMinimumHeight() * (every_time) / maxangezeigt));
        montag.setHeight((int) (graph.getMinimumHeight() * (monday) / maxangezeigt));
        dienstag.setHeight((int) (graph.getMinimumHeight() * (tuesday) / maxangezeigt));
        mittwoch.setHeight((int) (graph.getMinimumHeight() * (wednesday) / maxangezeigt));
        donnerstag.setHeight((int) (graph.getMinimumHeight() * (thursday) / maxangezeigt));
        freitag.setHeight((int) (graph.getMinimumHeight() * (friday) / maxangezeigt));
        samstag.setHeight((int) (graph.getMinimumHeight() * (saturday) / maxangezeigt));
        sonntag.setHeight((int) (graph.getMinimumHeight() * (sunday) / maxangezeigt));
        // Planned bars are computed in whole numbers, so the result truncates. For example, 1654 ×
        // 5 / 9 = 918.
        montag2.setHeight((graph.getMinimumHeight() * (vorgenommenezeiten.getInt("key_montag", 0)) / (maxangezeigt)));
        dienstag2.setHeight((graph.getMinimumHeight() * (vorgenommenezeiten.getInt("key_dienstag", 0)) / (maxangezeigt)));
        mittwoch2.setHeight((graph.getMinimumHeight() * (vorgenommenezeiten.getInt("key_mittwoch", 0)) / (maxangezeigt)));
        donnerstag2.setHeight((graph.getMinimumHeight() * (vorgenommenezeiten.getInt("key_donnerstag", 0)) / (maxangezeigt)));
        freitag2.setHeight((graph.getMinimumHeight() * (vorgenommenezeiten.getInt("key_freitag", 0)) / (maxangezeigt)));
        samstag2.setHeight((graph.getMinimumHeight() * (vorgenommenezeiten.getInt("key_samstag", 0)) / (maxangezeigt)));
        sonntag2.setHeight((graph.getMinimumHeight() * (vorgenommenezeiten.getInt("key_sonntag", 0)) / (maxangezeigt)));
        Log.d("graph", "heights set");

        // Each recorded bar's colour compares that day's hours with its planned hours; see
        // generatecolor.
        montag.setBackgroundColor(generatecolor(monday, vorgenommenezeiten.getInt("key_montag", 0)));
        dienstag.setBackgroundColor(generatecolor(tuesday, vorgenommenezeiten.getInt("key_dienstag", 0)));
        mittwoch.setBackgroundColor(generatecolor(wednesday, vorgenommenezeiten.getInt("key_mittwoch", 0)));
        donnerstag.setBackgroundColor(generatecolor(thursday, vorgenommenezeiten.getInt("key_donnerstag", 0)));
        freitag.setBackgroundColor(generatecolor(friday, vorgenommenezeiten.getInt("key_freitag", 0)));
        samstag.setBackgroundColor(generatecolor(saturday, vorgenommenezeiten.getInt("key_samstag", 0)));
        sonntag.setBackgroundColor(generatecolor(sunday, vorgenommenezeiten.getInt("key_sonntag", 0)));
        Log.d("graph", "color set");

        // Hour labels show the recorded hours with two decimals.
        text_montag.setText("" +runden(monday));
        text_dienstag.setText("" +runden(tuesday));
        text_mittwoch.setText("" +runden(wednesday));
        text_donnerstag.setText("" +runden(thursday));
        text_freitag.setText("" +runden(friday));
        text_samstag.setText("" +runden(saturday));
        text_sonntag.setText("" +runden(sunday));
    }

    /**
     * The "0.00" pattern always gives two decimals and at least one integer digit: 1.5 becomes
     * "1.50" and 0 becomes "0.00". The decimal separator follows the default locale.
     */
    public String runden(double zahl) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(zahl);
    }

    private void generatelegende() {
        Log.d("generatelegende","maxangezeigt= "+maxangezeigt+" maxerreicht= "+maxerreicht);
        // i is the index of the highest existing label, so each new label goes into slot i + 1.
        int i = maxangezeigt;
        // Legende um Markierungen erweitern, bis der höchste Wert abgedeckt ist
        while (maxangezeigt <= maxerreicht) {
            // The array is copied into one that is a single slot longer, so slot i + 1 exists for
            // the new label.
            TextView[] legendentextcopy =legendentext;
            legendentext  = new TextView[legendentextcopy.length+1];
            for(int in = 0 ; in <legendentextcopy.length ; in++){
                Log.d("generatelegende","in= "+in);
                legendentext[in] = legendentextcopy[in];
            }

            Log.d("generatelegende","i= "+i);
            legendentext [i+1] = new TextView(getContext());
            legendentext[ i+1].setText("" + (i+1));
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            legendentext[ i+1].setLayoutParams(layoutParams1);
            legendentext[ i+1].setTextColor(Color.WHITE);
            // Index 0 puts the new number ahead of all existing legend children, so higher marks
            // stack in front of lower ones.
            legende.addView(legendentext[ i+1], 0);



            View view = new View(getContext());
            // One dp converted to pixels; at density 2 the separator line is 2 px tall.
            float px = 1*  getResources().getDisplayMetrics().density;
            Log.d("generatelegende","px= "+px);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int) px);

            view.setLayoutParams(layoutParams2);
            view.setBackgroundColor(Color.WHITE);
            // Also inserted at index 0, so each step leaves the line directly in front of its new
            // number.
            legende.addView(view, 0);

            // maxangezeigt and i advance together, so i equals maxangezeigt at the start of every
            // pass. With maxerreicht 8, marks 7, 8 and 9 are added and the loop ends with
            // maxangezeigt at 9.
            maxangezeigt++;
            i++;
        }

        Log.d("generatelegende", "legendentext.length= "+legendentext.length);

// Every label, including the six from the layout, is reset to one axis step so the marks line up
// with the bar scale; 1654 / 9 gives 183 px. Slot 0 is skipped because it is never filled.
for(i = 1 ;i < legendentext.length ; i++){
        legendentext[i].setHeight( graph.getMinimumHeight() /maxangezeigt);
    Log.d("generatelegende", "i= "+i);
}

    }



    /**
     * ratio = recorded / planned. With no plan (zeit 0) the result is plain green; otherwise it is
     * a red-to-green ramp whose green channel fills up to 75 % and whose red channel then fades
     * out by 100 %.
     */
    private int generatecolor(double wert, int zeit) { //Macht Aus dem Wert des Tages und dem vorgenommenen Wert eine Farbe
        int color1;
        Log.d("generatecolor", "started");
        if (zeit != 0) {
            Log.d("generatecolor", "if started");
            double verhältnis = wert / zeit;
            Log.d("generatecolor", "verhältnis 1 " + verhältnis);
            double verhältnis2 = 1 - verhältnis;
            Log.d("generatecolor", "verhältnis 2 " + verhältnis2);

            int red;
            int green;
            // Below 75 %, red stays at 255 and green rises linearly from 0 at ratio 0 to 255 at
            // 0.75. For example, ratio 0.5 gives green 170, so rgb(255,170,0).
            if (verhältnis<0.75) {
                red = 255;
                green = (int) (255 / 0.75 * verhältnis);
                // The clamps keep each channel within 0..255 for Color.rgb.
                if(green<0)green=0;
                if(green>255)green=255;
                Log.d("generatecolor", "green=" +green);
            } else {
                green = 255;
                red = (int) (255 / 0.25 * verhältnis2);
                if(red<0)red=0;
                if(red>255)red=255;
                Log.d("generatecolor", "red=" +red);
            }


            color1 = Color.rgb(red,green,0);
            Log.d("generatecolor", "color1=" + color1);
        } else {
            Log.d("generatecolor", "else started");
            color1 = Color.GREEN;
        }
        return color1;
    }

    /**
     * Sizes bars, margins, the graph area, the legend and the labels from the screen metrics. The
     * graph's minimum height set here is the reference height that graphanzeigen and
     * generatelegende scale against.
     */
    private void layoutanpassen() {     //Dient dem anpassen des Layouts an die GEräteGröße
        metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        //Balken Fixieren
        //Breite anpassen
        montag.setWidth((int) (metrics.widthPixels * 0.048));
        dienstag.setWidth((int) (metrics.widthPixels * 0.048));
        mittwoch.setWidth((int) (metrics.widthPixels * 0.048));
        donnerstag.setWidth((int) (metrics.widthPixels * 0.048));
        freitag.setWidth((int) (metrics.widthPixels * 0.048));
        samstag.setWidth((int) (metrics.widthPixels * 0.048));
        sonntag.setWidth((int) (metrics.widthPixels * 0.048));

        montag2.setWidth((int) (metrics.widthPixels * 0.048));
        dienstag2.setWidth((int) (metrics.widthPixels * 0.048));
        mittwoch2.setWidth((int) (metrics.widthPixels * 0.048));
        donnerstag2.setWidth((int) (metrics.widthPixels * 0.048));
        freitag2.setWidth((int) (metrics.widthPixels * 0.048));
        samstag2.setWidth((int) (metrics.widthPixels * 0.048));
        sonntag2.setWidth((int) (metrics.widthPixels * 0.048));

        //Höhe anpassen
        float pxx = 60 * getResources().getDisplayMetrics().density;//60dp als px
        Log.d("layoutanpassen", "pxx= "+pxx);

        // 25 dp and 48 dp are subtracted along with the 60 dp above, leaving the rest of the
        // screen height for the graph.
        float px0 = 25 * getResources().getDisplayMetrics().density;
        float px = 48 * getResources().getDisplayMetrics().density;
        Log.d("layoutanpassen", "Satusbar: "+px0+"  Navigationsbar: "+px);
        graph.setMinimumWidth((int) (metrics.widthPixels * 0.90));
        // For example, at density 2 on a 1920 px high screen: 1920 − 120 − 50 − 96 = 1654 px.
        graph.setMinimumHeight((int) (metrics.heightPixels - pxx -px0 -px));
        Log.d("layoutanpassen","graph.getMinimumHeight="+graph.getMinimumHeight());


        //Abstand rechts und lints
        montag.setPadding((int) (metrics.widthPixels * 0.010), 0, (int) (metrics.widthPixels * 0.010), 0);
        dienstag.setPadding((int) (metrics.widthPixels * 0.010), 0, (int) (metrics.widthPixels * 0.010), 0);
        mittwoch.setPadding((int) (metrics.widthPixels * 0.010), 0, (int) (metrics.widthPixels * 0.010), 0);
        donnerstag.setPadding((int) (metrics.widthPixels * 0.010), 0, (int) (metrics.widthPixels * 0.010), 0);
        freitag.setPadding((int) (metrics.widthPixels * 0.010), 0, (int) (metrics.widthPixels * 0.010), 0);
        samstag.setPadding((int) (metrics.widthPixels * 0.010), 0, (int) (metrics.widthPixels * 0.010), 0);
        sonntag.setPadding((int) (metrics.widthPixels * 0.010), 0, (int) (metrics.widthPixels * 0.010), 0);
        //LayoutParams für mittleres Diagramm
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Recorded bars get a 1.6 % right margin and planned bars a 1.6 % left margin. Each group
        // shares a single LayoutParams object.
        params.setMargins(0, 0, (int) (metrics.widthPixels * 0.016), 0);

        montag.setLayoutParams(params);
        dienstag.setLayoutParams(params);
        mittwoch.setLayoutParams(params);
        donnerstag.setLayoutParams(params);
        freitag.setLayoutParams(params);
        samstag.setLayoutParams(params);
        sonntag.setLayoutParams(params);

        //LayoutParams für vorgenommene Diagramm
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params2.setMargins(((int) (metrics.widthPixels * 0.016)), 0, 0, 0);

        montag2.setLayoutParams(params2);
        dienstag2.setLayoutParams(params2);
        mittwoch2.setLayoutParams(params2);
        donnerstag2.setLayoutParams(params2);
        freitag2.setLayoutParams(params2);
        samstag2.setLayoutParams(params2);
        sonntag2.setLayoutParams(params2);


//Legende
        //Ziffer
        legendentext[1].setHeight(graph.getMinimumHeight() / maxangezeigt);
        legendentext[2].setHeight(graph.getMinimumHeight() / maxangezeigt);
        legendentext[3].setHeight(graph.getMinimumHeight() / maxangezeigt);
        legendentext[4].setHeight(graph.getMinimumHeight() / maxangezeigt);
        legendentext[5].setHeight(graph.getMinimumHeight() / maxangezeigt);
        legendentext[6].setHeight(graph.getMinimumHeight() / maxangezeigt);
        //Y-Achse
        float h = (float)(3.8*(metrics.densityDpi / 160f));
        strich.setMinimumHeight((int) (graph.getMinimumHeight()+h));

        // A provisional width of 10 % of the screen; onFragmentFocusChanged later replaces it with
        // a value based on the divider width.
        text_montag.setWidth((int)(metrics.widthPixels*0.1));
        text_dienstag.setWidth((int)(metrics.widthPixels*0.1));
        text_mittwoch.setWidth((int)(metrics.widthPixels*0.1));
        text_donnerstag.setWidth((int)(metrics.widthPixels*0.1));
        text_freitag.setWidth((int)(metrics.widthPixels*0.1));
        text_samstag.setWidth((int)(metrics.widthPixels*0.1));
        text_sonntag.setWidth((int)(metrics.widthPixels*0.1));


        // Each divider is at least one text line tall, matching the hour labels beside it.
        for(int i  = 0 ; i<divider.length ; i++){
            divider[i].setMinimumHeight(text_montag.getLineHeight());
        }



    }

    /**
     * Sets each hour label to 12.8 % of the screen width minus the first divider's laid-out width;
     * on a 1080 px screen with a 2 px divider that is 136 px. getWidth returns 0 until the view
     * has been laid out, so this only takes effect when it runs after layout. It also needs
     * metrics, which layoutanpassen sets.
     */
    public void onFragmentFocusChanged(){
        Log.d("layoutanpassen","Divider Width: "+divider[0].getWidth()+" "+divider[0].getMeasuredWidthAndState()+" "+divider[0].getMeasuredWidth()+" "+divider[0].getMinimumWidth());
        text_montag.setWidth((int)(metrics.widthPixels*0.128-divider[0].getWidth()));
        text_dienstag.setWidth((int)(metrics.widthPixels*0.128-divider[0].getWidth()));
        text_mittwoch.setWidth((int)(metrics.widthPixels*0.128-divider[0].getWidth()));
        text_donnerstag.setWidth((int)(metrics.widthPixels*0.128-divider[0].getWidth()));
        text_freitag.setWidth((int)(metrics.widthPixels*0.128-divider[0].getWidth()));
        text_samstag.setWidth((int)(metrics.widthPixels*0.128-divider[0].getWidth()));
        text_sonntag.setWidth((int)(metrics.widthPixels*0.128-divider[0].getWidth()));
    }


}
