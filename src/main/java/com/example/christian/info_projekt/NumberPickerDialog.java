package com.example.christian.info_projekt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.NumberPicker;

/**
 * Dialog with one NumberPicker from min to max, starting at the given number. Override onOK to
 * receive the picked number; "Abbrechen" only closes the dialog.
 */
public class NumberPickerDialog extends DialogFragment {
    NumberPicker picker;
    int currentnumber;
    int min;
    int max;

    public NumberPickerDialog(int current, int min, int max){
        currentnumber = current;
        this.min = min;
        this.max = max;
        // Kept over a rotation, as Android can't re-create the callers' anonymous subclasses.
        setRetainInstance(true);
    }

    public void onOK(Integer currentNumber){}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        picker = new NumberPicker(getActivity());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // A number outside min..max is moved to the nearest end.
        picker.setValue(currentnumber);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(picker).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                onOK(picker.getValue());
            }
        }).setNegativeButton("Abbrechen", null);
        return builder.create();
    }
}
