package com.example.christian.info_projekt;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

public class HelperActivity extends Activity {

    long millisInFuture = 10000;
    private HelperActivity ctx;
    SharedPreferences times;
    private int richtung;
    // The running countdown. Each DO starts this activity anew, so the timer is kept here for the
    // next start to reach.
    static Timer2 timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        Log.d("HelperActivity", "started");
        times = ctx.getSharedPreferences("woche_aktuell", Context.MODE_PRIVATE);
        // The stored value is in seconds and the timer needs milliseconds. The default of 10 gives
        // 10000 ms.
        millisInFuture = times.getInt("gesamt", 10) * 1000; //Wert in der SharedPreferences ist in Sekunden, für Argument benötigt man millisekunden

        // While "fertig" is unset, richtung is 3. Once onChange has stored true, later starts use
        // 1.
        if (!times.getBoolean("fertig", false)) {
            richtung = 3;
        } else {
            richtung = 1;
        }
        Log.d("HelperActivity", "parameter initialized");

        // Every tick has stored its time, so the old timer stops without losing any.
        if (timer != null) {
            timer.stop();
        }
        timer = new Timer2(richtung, 1000, millisInFuture) {
            public void onTick(long curr){
                SharedPreferences.Editor editor = times.edit();
                // The notification shows this value, so it is stored first.
                editor.putInt("gesamt", (int)(curr/1000));
                editor.commit();
                new NotificationControl(getApplicationContext(), true, true);
                Log.w("myApp", "onTick");
            }
            public void onPause(long curr) {
                Log.w("myApp", "onPause");
                SharedPreferences.Editor editor = times.edit();
                // Stores the remaining time back in whole seconds, truncating. For example, 12345
                // ms becomes 12.
                editor.putInt("gesamt", (int)(curr/1000));
                editor.commit();
            }
            public void onFinish(long curr) {
                Log.w("myApp", "onFinish");
            }
            public void onChange(long curr) {
                SharedPreferences.Editor editor = times.edit();
                editor.putBoolean("fertig", true);
                editor.commit();
                Log.w("myApp", "onChange");
            }
        };
        Log.d("HelperActivity", "Timer initialized");
        // The intent needs a String extra "DO". Values other than play or pause only build the
        // timer.
        String action = (String) getIntent().getExtras().get("DO");
        if (action.equals("play")) {
            play();
            Log.d("HelperActivity", "Action play");
        } else if (action. equals("pause")) {
            pause();
            Log.d("HelperActivity", "Action pause");
        }
        // No screen of its own; the static timer runs on.
        finish();
    }

    private void pause(){
        timer.pause();
        Log.d("HelperActivity", "pause executed");
    }

    private void play(){
        timer.start();
        Log.d("HelperActivity", "play executed");
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }
}
