/*
 * Shows a dialog of eight colour swatches under a custom title that previews the chosen colour,
 * and reports the choice through two hooks a subclass can override. onCreateDialog inflates the
 * swatch and title layouts, paints each swatch, and wires each one to showintitle with its index 1
 * to 8. showintitle recolours the title and records the matching Color int in currentcolor.
 * currentcolor is the state shared by the constructor, the swatch taps and both buttons: OK passes
 * it to onOK, Abbrechen to onAbbrechen. The preview at creation needs dtitel, so it runs only
 * after the title layout has been inflated.
 */
package com.example.christian.info_projekt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class LEDcolorChooser extends DialogFragment{
    TextView rot;
    TextView gruen;
    TextView blau;
    TextView gelb;
    TextView cyan;
    TextView magenta;
    TextView weiss;
    TextView aus;
    /**
     * Holds a Color int once showintitle has matched a value. If the constructor got an index 1 to
     * 8 instead, the preview at dialog creation turns it into the Color int, e.g. 3 becomes
     * Color.BLUE.
     */
    int currentcolor;

    /**
     * Title text view from titel_farben. It is null until onCreateDialog runs, so showintitle must
     * not be called before then.
     */
    TextView dtitel;

    LayoutInflater inflater;   //benötigt, um das dialog zu erstellen
    View v;                   //core view des dialogs
    View vt;                 //custom view des titels

    /**
     * Does nothing here. OK calls it with currentcolor, so a subclass overrides it to use the
     * picked colour.
     */
    public void onOK(int currcolor){}

    /**
     * Abbrechen calls this with currentcolor too. By then that holds any colour tapped before
     * cancelling, not necessarily the starting colour.
     */
    public void onAbbrechen(int currcolor){}

    /**
     * savedcolor is a Color int, e.g. the stored LED colour; showintitle shows it in the title when
     * the dialog is built.
     */
    public LEDcolorChooser(int savedcolor){
        currentcolor = savedcolor;
        // Kept over a rotation, as Android can't re-create the callers' anonymous subclasses.
        setRetainInstance(true);
    }

    /**
     * Maps index 1..8, or the matching Color int, to the title background and stores that Color
     * int in currentcolor. Any other value leaves both the background and currentcolor unchanged.
     */
    private void showintitle(int currentcolor){
        // Black text is reset on every call so that after the black swatch, which turns the text
        // white, any other colour gets black text again. A value that matches no case still gets
        // this reset.
        dtitel.setTextColor(Color.BLACK);
        switch(currentcolor){
            case 1: case Color.RED:{
                dtitel.setBackgroundColor(Color.RED);
                this.currentcolor = Color.RED;
                break;
            }
            case 2: case Color.GREEN:{
                dtitel.setBackgroundColor(Color.GREEN);
                this.currentcolor = Color.GREEN;
                break;
            }
            case 3: case Color.BLUE:{
                dtitel.setBackgroundColor(Color.BLUE);
                this.currentcolor = Color.BLUE;
                break;
            }
            case 4: case Color.YELLOW:{
                dtitel.setBackgroundColor(Color.YELLOW);
                this.currentcolor = Color.YELLOW;
                break;
            }
            case 5: case Color.CYAN:{
                dtitel.setBackgroundColor(Color.CYAN);
                this.currentcolor = Color.CYAN;
                break;
            }
            case 6: case Color.MAGENTA:{
                dtitel.setBackgroundColor(Color.MAGENTA);
                this.currentcolor = Color.MAGENTA;
                break;
            }
            case 7: case Color.WHITE:{
                dtitel.setBackgroundColor(Color.WHITE);
                this.currentcolor = Color.WHITE;
                break;
            }
            // A black background would hide black text, so this case alone switches the text to
            // white.
            case 8: case Color.BLACK:{
                dtitel.setBackgroundColor(Color.BLACK);
                this.currentcolor = Color.BLACK;
                dtitel.setTextColor(Color.WHITE);
                break;
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Runs each time the dialog is built, including on the retained fragment after a rotation,
        // so every view field is replaced with fresh views.
        inflater = getActivity().getLayoutInflater();   //auslesen des LayoutInflaters
        v = inflater.inflate(R.layout.ledcolorchooser, null); //Dialog und LayoutFile bekannt machen
        vt = inflater.inflate(R.layout.titel_farben, null);
        rot = (TextView) v.findViewById(R.id.ledred);
        gruen = (TextView) v.findViewById(R.id.ledgreen);
        blau = (TextView) v.findViewById(R.id.ledblue);
        gelb = (TextView) v.findViewById(R.id.ledyellow);
        cyan = (TextView) v.findViewById(R.id.ledcyan);
        magenta = (TextView) v.findViewById(R.id.ledmagenta);
        weiss = (TextView) v.findViewById(R.id.ledwhite);
        aus = (TextView) v.findViewById(R.id.ledblack);
        dtitel = (TextView) vt.findViewById(R.id.titeltext);
        // Each swatch is painted in code, in the same colour that its index selects in
        // showintitle.
        rot.setBackgroundColor(Color.RED);
        gruen.setBackgroundColor(Color.GREEN);
        blau.setBackgroundColor(Color.BLUE);
        gelb.setBackgroundColor(Color.YELLOW);
        cyan.setBackgroundColor(Color.CYAN);
        magenta.setBackgroundColor(Color.MAGENTA);
        weiss.setBackgroundColor(Color.WHITE);
        aus.setBackgroundColor(Color.BLACK);

        // The listeners pass the index, not the Color int. For example, tapping rot calls
        // showintitle(1), which turns the title red and sets currentcolor to Color.RED.
        rot.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showintitle(1);
            }
        });
        gruen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showintitle(2);
            }
        });
        blau.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showintitle(3);
            }
        });
        gelb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showintitle(4);
            }
        });
        cyan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showintitle(5);
            }
        });
        magenta.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showintitle(6);
            }
        });
        weiss.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showintitle(7);
            }
        });
        aus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showintitle(8);
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());   //Alertdialog wird erstellt, darauf stehen noch Bestätigen und Abbrechen Buttons
        builder.setView(v).// Füge Buttons hinzu
                        setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Hands over the last colour picked, or the constructor value if nothing
                        // was tapped.
                        onOK(currentcolor);
                    }
                }

                ).setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                onAbbrechen(currentcolor);
            }

        });
        // The custom title replaces the dialog's standard title, so dtitel is the only place where
        // the chosen colour is shown.
        builder.setCustomTitle(vt);
        // Must come after vt is inflated. Previews the starting colour and turns an index into its
        // Color int. A saved colour that matches none of the eight leaves the title's layout
        // background and currentcolor as they were.
        showintitle(currentcolor);
        return builder.create();        //erstellt einen Dialog mit den Einstellungen
    }
}
