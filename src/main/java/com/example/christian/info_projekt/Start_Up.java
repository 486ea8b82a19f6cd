/*
 * Collects a weekly study plan once per calendar week: a total and one value per weekday, each
 * picked through a NumberPickerDialog and kept in the "woche_aktuell" preferences. On start it
 * compares the current week of the year with the one saved in "started" and goes straight to
 * MainActivity when they match. Every accepted picker value runs checkeingabe, which keeps the
 * total at least as large as the sum of the days. Confirming the form first moves last week's plan
 * and progress to "woche_letzte" and clears the progress. It then saves the new plan, the total in
 * seconds and the week number, and opens MainActivity.
 */
package com.example.christian.info_projekt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class Start_Up extends Activity {
    Button next;
    /**
     * The numbers live only as text in these fields; every picker and checkeingabe read them back
     * with Integer.parseInt, so each field must hold digits when clicked or checked.
     */
    EditText gesamt,montag,dienstag,mittwoch, donnerstag, freitag, samstag, sonntag;
    /**
     * Labels beside the input fields; their widths are aligned in onWindowFocusChanged.
     */
    TextView gesamtt,montagt,dienstagt,mittwocht, donnerstagt, freitagt, samstagt, sonntagt;
    /**
     * "woche_aktuell" holds the planned values under the key_* keys and the running progress under
     * "gesamt", the *_ge ints and the *_list strings.
     */
    SharedPreferences times;// Editable
    /**
     * "started" holds only week_number, the calendar week in which the plan was last confirmed.
     */
    SharedPreferences prf;
    /**
     * mingesamt is the sum of the weekday values and the lower bound of the total picker; it stays
     * 0 until checkeingabe first runs, so until a picker is confirmed the total picker allows 0
     * even if the stored days add up to more.
     */
    int mingesamt, number_of_week;
    Calendar kalender;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        times = getSharedPreferences("woche_aktuell", Context.MODE_PRIVATE);

        setContentView(R.layout.startup3);

        // checke Woche, ob aktuell
        kalender= Calendar.getInstance();
        number_of_week =kalender.get(Calendar.WEEK_OF_YEAR);
        // prüfe auf richtige Woche
        prf = getSharedPreferences("started",Context.MODE_PRIVATE);
        // The default 0 never equals a WEEK_OF_YEAR value, which starts at 1, so on the first run
        // the form is always shown.
        int saved_week_number = prf.getInt("week_number", 0);
        if(saved_week_number==number_of_week){
            Intent intent = new Intent(this,MainActivity.class);
            startActivity(intent);
            // finish() does not leave onCreate; all the setup below still runs before the activity
            // goes away.
            finish();
        }



        // Button mit Alertdialog
        next= (Button)findViewById(R.id.button2);
        // Saving sits behind a confirmation because once week_number is stored, onCreate skips
        // this form for the rest of that week.
        next.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
              AlertDialog. Builder dialog = new AlertDialog. Builder(Start_Up. this);
                dialog.setTitle("LernDosis");
                dialog.setMessage("Du kannst unter der Woche nicht hierher zurückkehren. " +
                        "Möchtest du wirklich fortfahren?");
                dialog.setPositiveButton("Ja", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick( DialogInterface dialog, int which) {
                       methodnext();
                    }
                }). setNegativeButton("Nein", new DialogInterface.OnClickListener() {

                    // "Nein" changes nothing; the builder closes the dialog on either button by
                    // itself.
                    @Override
                    public void onClick( DialogInterface dialog, int which) {
                    }
                });
                dialog.show();
            }
        });


        //alle button mit Numberdialog
        gesamt = (EditText)findViewById(R.id.proweek);
        gesamt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The upper bound 84 is seven days times the daily maximum of 12. The lower bound
                // is the current day sum, e.g. days adding up to 6 keep the total picker from
                // going below 6.
                NumberPickerDialog dialog = new NumberPickerDialog(Integer.parseInt(gesamt.getText().toString()),mingesamt, 84){
                    public void onOK(Integer currentNumber) {
                        gesamt.setText(String.valueOf(currentNumber));
                        // checkeingabe lifts the new total back to the day sum if it is lower, in
                        // case mingesamt was still out of date when the dialog opened.
                        checkeingabe();
                       super.onOK(currentNumber);
                    }
                };

                dialog.show(getFragmentManager(), "dialogge");

            }
        });
        montag = (EditText)findViewById(R.id.montag);
        montag.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each weekday is limited to 0..12 and its dialog opens at the value currently
                // shown in the field.
                NumberPickerDialog dialog = new NumberPickerDialog(Integer.parseInt(montag.getText().toString()),0, 12) {
                    public void onOK(Integer currentNumber) {
                        montag.setText(String.valueOf(currentNumber));
                        // A raised day can push the total up: with a total of 5 and days summing
                        // to 4, setting Monday from 0 to 3 gives a sum of 7, so the total field
                        // becomes 7.
                        checkeingabe();
                        super.onOK(currentNumber);
                    }
                };

                dialog.show(getFragmentManager(), "dialogmo");
            }

        });
        dienstag = (EditText)findViewById(R.id.dienstag);
        dienstag.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                 // Same pattern as Monday; only the field and the fragment tag differ.
                 NumberPickerDialog dialog = new NumberPickerDialog(Integer.parseInt(dienstag.getText().toString()),0, 12) {
                                            public void onOK(Integer currentNumber) {
                     dienstag.setText(String.valueOf(currentNumber));
                     checkeingabe();
                    super.onOK(currentNumber);
                                            }
                                        };

                dialog.show(getFragmentManager(), "dialogdi");
            }
        });
        mittwoch = (EditText)findViewById(R.id.mittwoch);
        mittwoch.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                NumberPickerDialog dialog = new NumberPickerDialog(Integer.parseInt(mittwoch.getText().toString()),0, 12) {
                    public void onOK(Integer currentNumber) {
                        mittwoch.setText(String.valueOf(currentNumber));
                        checkeingabe();
                        super.onOK(currentNumber);
                    }
                };
                dialog.show(getFragmentManager(), "dialogmi");

            }


            });

        donnerstag = (EditText)findViewById(R.id.donnerstag);
        donnerstag.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                NumberPickerDialog dialog = new NumberPickerDialog(Integer.parseInt(donnerstag.getText().toString()),0, 12) {
                    public void onOK(Integer currentNumber) {
                        donnerstag.setText(String.valueOf(currentNumber));
                        checkeingabe();
                        super.onOK(currentNumber);
                    }
                };
                dialog.show(getFragmentManager(), "dialogdo");

            }


        });
        freitag = (EditText)findViewById(R.id.freitag);
        freitag.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                NumberPickerDialog dialog = new NumberPickerDialog(Integer.parseInt(freitag.getText().toString()),0, 12) {
                    public void onOK(Integer currentNumber) {
                        freitag.setText(String.valueOf(currentNumber));
                        checkeingabe();
                        super.onOK(currentNumber);
                    }
                };
                dialog.show(getFragmentManager(), "dialogfr");

            }


        });
        samstag = (EditText)findViewById(R.id.samstag);
        samstag.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                NumberPickerDialog dialog = new NumberPickerDialog(Integer.parseInt(samstag.getText().toString()), 0, 12) {
                    public void onOK(Integer currentNumber) {
                        samstag.setText(String.valueOf(currentNumber));
                        checkeingabe();
                        super.onOK(currentNumber);
                    }
                };
                dialog.show(getFragmentManager(), "dialogsa");

            }


        });
        sonntag =  (EditText)findViewById(R.id.sonntag);
        sonntag.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                NumberPickerDialog dialog = new NumberPickerDialog(Integer.parseInt(sonntag.getText().toString()),0, 12) {
                    public void onOK(Integer currentNumber) {
                        sonntag.setText(String.valueOf(currentNumber));
                        checkeingabe();
                        super.onOK(currentNumber);
                    }
                };
                dialog.show(getFragmentManager(), "dialogso");

            }
        });

//dem Übersichtsteil geben wir die gespeicherten Werte
        gesamt.setText(""+times.getInt("key_gesamt", 0));
        // The stored values, or 0 when absent, fill the fields so that every parseInt in the click
        // handlers sees a number; the listeners read the text only on a click, so setting it after
        // registering them is early enough.
        montag.setText(""+times.getInt("key_montag", 0));
        dienstag.setText(""+times.getInt("key_dienstag", 0));
        mittwoch.setText(""+times.getInt("key_mittwoch", 0));
        donnerstag.setText(""+times.getInt("key_donnerstag", 0));
        freitag.setText(""+times.getInt("key_freitag", 0));
        samstag.setText(""+times.getInt("key_samstag", 0));
        sonntag.setText(""+times.getInt("key_sonntag", 0));



        // These labels are looked up here but used only in onWindowFocusChanged.
        gesamtt = (TextView)findViewById(R.id.proweekt);
        montagt = (TextView)findViewById(R.id.montagt);
        dienstagt = (TextView)findViewById(R.id.dienstagt);
        mittwocht = (TextView)findViewById(R.id.mittwocht);
        donnerstagt = (TextView)findViewById(R.id.donnerstagt);
        freitagt = (TextView)findViewById(R.id.freitagt);
        samstagt = (TextView)findViewById(R.id.samstagt);
        sonntagt = (TextView)findViewById(R.id.sonntagt);


    }
    /**
     * Parses all eight fields, stores the weekday sum in mingesamt for the next total picker and
     * raises the total field when it falls below that sum.
     */
    private void checkeingabe (){//prüfe ob Eingaben sinnvoll
        int gesamtzahl,montagzahl,dienstagzahl,mittwochzahl,donnerstagzahl, freitagzahl, samstagzahl, sonntagzahl;

        gesamtzahl = Integer.parseInt(gesamt.getText().toString());
        montagzahl = Integer.parseInt(montag.getText().toString());
        dienstagzahl = Integer.parseInt(dienstag.getText().toString());
        mittwochzahl = Integer.parseInt(mittwoch.getText().toString());
        donnerstagzahl = Integer.parseInt(donnerstag.getText().toString());
        freitagzahl = Integer.parseInt(freitag.getText().toString());
        samstagzahl = Integer.parseInt(samstag.getText().toString());
        sonntagzahl = Integer.parseInt(sonntag.getText().toString());

        mingesamt = montagzahl + dienstagzahl + mittwochzahl + donnerstagzahl +
                freitagzahl+ samstagzahl+ sonntagzahl;

         // Example: days 2, 3, 0, 0, 1, 0, 0 give 6; a total of 4 becomes 6, while a total of 8
         // stays.
         if ( gesamtzahl<mingesamt) {
             gesamt.setText(""+mingesamt);
         }

    }
    /**
     * Runs only after the confirmation dialog; if any field is empty it shows a Toast and saves
     * nothing.
     */
    private void methodnext(){

        if(!(gesamt.getText().toString().isEmpty()) && !(montag.getText().toString().isEmpty()) && !(dienstag.getText().toString().isEmpty()) && !(mittwoch.getText().toString().isEmpty()) && !(donnerstag.getText().toString().isEmpty()) && !(freitag.getText().toString().isEmpty()) && !(samstag.getText().toString().isEmpty()) && !(sonntag.getText().toString().isEmpty())) {
            // verschiebewochen must come first: it reads the old plan and progress from times
            // before they are overwritten below, and it resets "gesamt" to 0, which this method
            // then replaces.
            verschiebewochen();
            Editor editor = times.edit();
            editor.putInt("key_gesamt", Integer.parseInt(gesamt.getText().toString()));
            editor.putInt("key_montag", Integer.parseInt(montag.getText().toString()));
            editor.putInt("key_dienstag", Integer.parseInt(dienstag.getText().toString()));
            editor.putInt("key_mittwoch", Integer.parseInt(mittwoch.getText().toString()));
            editor.putInt("key_donnerstag", Integer.parseInt(donnerstag.getText().toString()));
            editor.putInt("key_freitag", Integer.parseInt(freitag.getText().toString()));
            editor.putInt("key_samstag", Integer.parseInt(samstag.getText().toString()));
            editor.putInt("key_sonntag", Integer.parseInt(sonntag.getText().toString()));
            editor.commit();

            // Gesamtzeit der Woche in Sekunden speichern
            SharedPreferences editabletimes;
            // This is the same "woche_aktuell" file as times, written through a second editor.
            editabletimes = getSharedPreferences("woche_aktuell", Context.MODE_PRIVATE);
            SharedPreferences.Editor gesamteditor = editabletimes.edit();
            // The total is multiplied by 3600 to get seconds, e.g. 10 becomes 36000;
            // NotificationControl reads this key as seconds for its countdown text. "fertig"
            // starts the new week as false.
            gesamteditor.putInt("gesamt", Integer.parseInt(gesamt.getText().toString()) * 3600);
            gesamteditor.putBoolean("fertig", false);
            gesamteditor.commit();

            //speichere aktuelle Woche in  prf
            Editor edit = prf.edit();
            // The week number is written last, so a week is marked as set up only after the plan
            // has been committed; from then on onCreate forwards straight to MainActivity.
            edit.putInt("week_number", number_of_week);
            edit.commit();

            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }else{

                        Toast.makeText(getApplicationContext(),"Fülle bitte alle Felder aus!", Toast.LENGTH_LONG).show();
            }
    }

    /**
     * Copies the current week's plan and progress from times into "woche_letzte" and then resets
     * the progress in times, so a new week starts at zero.
     */
    private void verschiebewochen(){
        // speichere gesamt und alle Wochentage
        SharedPreferences letztewoche;
        letztewoche=getSharedPreferences("woche_letzte",Context.MODE_PRIVATE);
        Editor verschiebeeditor = letztewoche.edit();
        // The planned key_* values are copied but not cleared here; methodnext overwrites them
        // right afterwards.
        verschiebeeditor.putInt("key_gesamt", times.getInt("key_gesamt",0));
        verschiebeeditor.putInt("key_montag", times.getInt("key_montag",0));
        verschiebeeditor.putInt("key_dienstag", times.getInt("key_dienstag",0));
        verschiebeeditor.putInt("key_mittwoch", times.getInt("key_mittwoch",0));
        verschiebeeditor.putInt("key_donnerstag", times.getInt("key_donnerstag",0));
        verschiebeeditor.putInt("key_freitag", times.getInt("key_freitag",0));
        verschiebeeditor.putInt("key_samstag", times.getInt("key_samstag",0));
        verschiebeeditor.putInt("key_sonntag", times.getInt("key_sonntag",0));

        // Progress values missing in times are copied as 0, and missing lists as empty strings.
        verschiebeeditor.putInt("gesamt", times.getInt("gesamt",0));
        verschiebeeditor.putInt("montag_ge", times.getInt("montag_ge",0));
        verschiebeeditor.putInt("dienstag_ge", times.getInt("dienstag_ge",0));
        verschiebeeditor.putInt("mittwoch_ge", times.getInt("mittwoch_ge",0));
        verschiebeeditor.putInt("donnerstag_ge", times.getInt("donnerstag_ge",0));
        verschiebeeditor.putInt("freitag_ge", times.getInt("freitag_ge",0));
        verschiebeeditor.putInt("samstag_ge", times.getInt("samstag_ge",0));
        verschiebeeditor.putInt("sonntag_ge", times.getInt("sonntag_ge",0));
        verschiebeeditor.putString("montag_list",times.getString("montag_list",""));
        verschiebeeditor.putString("dienstag_list",times.getString("dienstag_list",""));
        verschiebeeditor.putString("mittwoch_list",times.getString("mittwoch_list",""));
        verschiebeeditor.putString("donnerstag_list",times.getString("donnerstag_list",""));
        verschiebeeditor.putString("freitag_list",times.getString("freitag_list",""));
        verschiebeeditor.putString("samstag_list",times.getString("samstag_list",""));
        verschiebeeditor.putString("sonntag_list",times.getString("sonntag_list",""));

        // Da wir die Progressdaten der Woche verschoben haben, löschen wir diese nun
        Editor loescheeditor = times.edit();
        // Only the progress is cleared: the total, the per-day *_ge counters and the *_list
        // strings.
        loescheeditor.putInt("gesamt", 0);
        loescheeditor.putInt("montag_ge", 0);
        loescheeditor.putInt("dienstag_ge", 0);
        loescheeditor.putInt("mittwoch_ge", 0);
        loescheeditor.putInt("donnerstag_ge", 0);
        loescheeditor.putInt("freitag_ge", 0);
        loescheeditor.putInt("samstag_ge", 0);
        loescheeditor.putInt("sonntag_ge", 0);

        loescheeditor.putString("montag_list","");
        loescheeditor.putString("dienstag_list","");
        loescheeditor.putString("mittwoch_list","");
        loescheeditor.putString("donnerstag_list","");
        loescheeditor.putString("freitag_list","");
        loescheeditor.putString("samstag_list","");
        loescheeditor.putString("sonntag_list","");

        // Committing the clearing first loses nothing, because verschiebeeditor already holds the
        // values that were read when each put ran.
        loescheeditor.commit();
        verschiebeeditor.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
         // No menu is inflated here; the superclass result is returned unchanged.
         return super.onCreateOptionsMenu(menu);
    }

    // gleicht die Breite der Beschriftungen an die des Donnerstag-Textfelds an
    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        // Runs on every focus change, gained or lost, and sets the labels to the width donnerstagt
        // has at that moment.
        super.onWindowFocusChanged(hasFocus);
        // donnerstagt is the reference width, so it is the only label not resized below.
        int textview_breite = donnerstagt.getWidth();
        Log.d("adaptscreen","textview_breite: "+textview_breite+" "+donnerstag.getMeasuredWidth());
        gesamtt.setWidth(textview_breite);
        montagt.setWidth(textview_breite);
        dienstagt.setWidth(textview_breite);
        mittwocht.setWidth(textview_breite);
        freitagt.setWidth(textview_breite);
        samstagt.setWidth(textview_breite);
        sonntagt.setWidth(textview_breite);
    }
}
