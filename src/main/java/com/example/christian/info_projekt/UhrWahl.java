/*
 * Shows a dialog of six watch images and lets the user pick one by tapping, then reports the
 * choice. Each tap clears every background, highlights the tapped image and stores its index in
 * currentwatch. The OK and Abbrechen buttons both pass currentwatch to hooks that a caller
 * overrides, since the class itself does nothing with the result. The constructor seeds
 * currentwatch with a saved index and retains the instance, so the index outlives a rotation while
 * the views are looked up again in onCreateDialog.
 */
package com.example.christian.info_projekt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

public class UhrWahl extends DialogFragment {
    ImageView u0;
    ImageView u1;
    ImageView u2;
    ImageView u3;
    ImageView u4;
    ImageView u5;
    LayoutInflater inflater;
    Layout l;
    View l1;
    View v;

    /**
     * Index from 0 to 5 of the chosen image; starts as the constructor's saved value, and OK
     * without a tap returns that value.
     */
    int currentwatch;

    public UhrWahl(int saveduhr){
        currentwatch = saveduhr;
        // Kept over a rotation, as Android can't re-create the callers' anonymous subclasses.
        setRetainInstance(true);
    }

    /**
     * Clears all six backgrounds first so at most one image is highlighted after any tap.
     */
    private void setwatch(int currentwatch){
        u0.setBackgroundColor(Color.TRANSPARENT);
        u1.setBackgroundColor(Color.TRANSPARENT);
        u2.setBackgroundColor(Color.TRANSPARENT);
        u3.setBackgroundColor(Color.TRANSPARENT);
        u4.setBackgroundColor(Color.TRANSPARENT);
        u5.setBackgroundColor(Color.TRANSPARENT);
        // An index outside 0 to 5 matches no case: nothing is highlighted, yet the value is still
        // stored.
        switch(currentwatch){
            case 0:
                // The same blue marks whichever image is selected.
                u0.setBackgroundColor(Color.rgb(33,150,243));
                break;
            case 1:
                u1.setBackgroundColor(Color.rgb(33,150,243));
                break;
            case 2:
                u2.setBackgroundColor(Color.rgb(33,150,243));
                break;
            case 3:
                u3.setBackgroundColor(Color.rgb(33,150,243));
                break;
            case 4:
                u4.setBackgroundColor(Color.rgb(33,150,243));
                break;
            case 5:
                u5.setBackgroundColor(Color.rgb(33,150,243));
                break;
        }
        this.currentwatch = currentwatch;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        inflater = getActivity().getLayoutInflater();
        // Inflated without a parent because the AlertDialog builder takes the view and places it.
        v = inflater.inflate(R.layout.uhrform,null);

        u0 = (ImageView) v.findViewById(R.id.uhr0);
        u1 = (ImageView) v.findViewById(R.id.uhr1);
        u2 = (ImageView) v.findViewById(R.id.uhr2);
        u3 = (ImageView) v.findViewById(R.id.uhr3);
        u4 = (ImageView) v.findViewById(R.id.uhr4);
        u5 = (ImageView) v.findViewById(R.id.uhr5);
        // Each listener passes a fixed index, so image n always selects watch n.
        u0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setwatch(0);
            }
        });
        u1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setwatch(1);
            }
        });
        u2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setwatch(2);
            }
        });
        u3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setwatch(3);
            }
        });
        u4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setwatch(4);
            }
        });
        u5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setwatch(5);
            }
        });

        // No image is highlighted when the dialog opens, because setwatch runs only on taps.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setView(v).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads the field at click time, so the last tapped index is reported.
                onOK(currentwatch);
            }
        }).setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Also passes the last tapped index, not the value first given to the constructor.
                onAbbrechen(currentwatch);
            }
        });

        builder.setTitle("Wähle eine Uhr:");

        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * Hooks to override; currwatch receives the watch index from 0 to 5.
     */
    public void onOK(int currwatch) {
    }

    /**
     * Hook for the cancel button; it receives whatever currentwatch held at that moment.
     */
    public void onAbbrechen(int currwatch) {
    }
}
