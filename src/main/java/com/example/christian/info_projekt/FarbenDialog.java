package com.example.christian.info_projekt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Dialog that mixes a colour from red, green and blue bars (0 to 255) and shows it in the title.
 * Override onOK to receive the three parts; "Abbrechen" only closes the dialog.
 */
public class FarbenDialog extends DialogFragment {
    SeekBar rot;
    SeekBar gruen;
    SeekBar blau;
    int currentcolor;

    TextView dtitel;

    LayoutInflater inflater;
    LinearLayout v;          //core view des dialogs
    View vt;                 //custom view des titels

    public FarbenDialog(int color){
        currentcolor = color;
        // Kept over a rotation, as Android can't re-create the callers' anonymous subclasses.
        setRetainInstance(true);
    }

    public void onOK(int rot, int gruen, int blau){}

    /**
     * Shows the mixed colour behind the title, with black text on light and white text on dark
     * colours.
     */
    private void showintitle(){
        int r = rot.getProgress();
        int g = gruen.getProgress();
        int b = blau.getProgress();
        dtitel.setBackgroundColor(Color.rgb(r, g, b));
        if(r * 299 + g * 587 + b * 114 > 128000){
            dtitel.setTextColor(Color.BLACK);
        }else{
            dtitel.setTextColor(Color.WHITE);
        }
    }

    private SeekBar farbbalken(String name, int wert){
        TextView text = new TextView(getActivity());
        text.setText(name);
        v.addView(text);
        SeekBar balken = new SeekBar(getActivity());
        balken.setMax(255);
        balken.setProgress(wert);
        // Set after the start value, so the title is drawn only once all three bars exist.
        balken.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showintitle();
            }
            public void onStartTrackingTouch(SeekBar seekBar) {}
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        v.addView(balken);
        return balken;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        inflater = getActivity().getLayoutInflater();
        vt = inflater.inflate(R.layout.titel_farben, null);
        dtitel = (TextView) vt.findViewById(R.id.titeltext);
        v = new LinearLayout(getActivity());
        v.setOrientation(LinearLayout.VERTICAL);
        rot = farbbalken("Rot", Color.red(currentcolor));
        gruen = farbbalken("Grün", Color.green(currentcolor));
        blau = farbbalken("Blau", Color.blue(currentcolor));
        showintitle();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                onOK(rot.getProgress(), gruen.getProgress(), blau.getProgress());
            }
        }).setNegativeButton("Abbrechen", null);
        builder.setCustomTitle(vt);
        return builder.create();
    }
}
