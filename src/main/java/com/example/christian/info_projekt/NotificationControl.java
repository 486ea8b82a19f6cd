package com.example.christian.info_projekt;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Builds the "Lerndosis Control" notification showing the remaining time. It can also start
 * HelperActivity with a play or pause command.
 */
public class NotificationControl extends Notification {
    Context ctx;
    private NotificationManager notificationManager;
    private Notification notification;
    public static final String ACTION_STOP
            = "xxx.yyy.zzz.ACTION_STOP";
    final int ID = 1;
    long currenttime;
    boolean running;

    /**
     * Konstruktor<br>
     * Initialisiert Notificationcontrol: Attribute und PendingIntents (vorgemerkte Intents) mit zugewiesenen Aktionen
     * @param ctx Umgebung
     * @param running True, falls Lerndosis läuft (für PendingIntent zum Starten oder Pause, sowie korrekter Aktualisierung der Notification
     * @param update True, fall Methode nur für Notification-Update
     */
    public NotificationControl(Context ctx, boolean running, boolean update) {
        super();
        Log.d("Notification Control", "Constructor");
        this.ctx=ctx;
        this.running=running;
        notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        /* Erzeuge PendingIntent, der die MainActivity öffnet*/
        Intent mainintent = new Intent(ctx, MainActivity.class );
        // Tapping the notification body opens MainActivity.
        PendingIntent pendingNotificationIntent =
                PendingIntent.getActivity(ctx, 0,mainintent, 0);
        Log.d("Notification Control", "first Pending Intent created");
        /*Erzeuge Intent für die HelperActivity*/
        Intent play_pause_intent = new Intent(ctx,HelperActivity.class);
        /*Setze die DO-Eigenschaft je nach Zustand; ohne Update wird die HelperActivity direkt gestartet*/
        if(!update){
            // Without update, HelperActivity is started at once with the "DO" extra: "play" while
            // running, "pause" otherwise.
            if(running){
                play_pause_intent.putExtra("DO","play");
                ctx.startActivity(play_pause_intent);
            }else
            if(!running){
                play_pause_intent.putExtra("DO","pause");
                ctx.startActivity(play_pause_intent);
            }
        }
        // The extra is set again here for the pending intent below. A repeated putExtra overwrites
        // the same key, and the activity started above is not affected.
        if(running){
            play_pause_intent.putExtra("DO","play");
        }else
        if(!running){
            play_pause_intent.putExtra("DO","pause");
        }
         Log.d("Notification Control", "second Intent and putExtra"+update+running);
        // The time that HelperActivity's timer stored last; per anzeige, this value is in seconds.
        currenttime = ctx.getSharedPreferences("woche_aktuell", Context.MODE_PRIVATE).getInt("gesamt", 0);
        Log.d("Notification Control", "gesamt read");
        //PendingIntent für Play bzw. Pause
        final PendingIntent pending_Intent_other_button =  PendingIntent.getActivity(ctx, 0, play_pause_intent, 0);
        Log.d("Notification Control", "second PendingIntent");
        /* Erzeuge Notification mit allen wichtigen Eigenschaften*/
            notification = new Notification.Builder(ctx)
                    .setContentTitle("Lerndosis Control")
                    .setSmallIcon(R.drawable.alarm)
                    .setAutoCancel(false)
                    .setContentText(anzeige(currenttime))
                    .setContentIntent(pendingNotificationIntent)
                    .build();
        notificationManager.notify(ID, notification);
        Log.d("Notification Control", "Notification build");

    } // Ende Konstruktor

    /**
     * Methode die den Countdown formatiert anzeigt<br>
     * @param curr verbleibende Zeit in Sekunden
     * @return Countdown
     */
    private CharSequence anzeige(long curr) {
        // Splits seconds into hh:mm:ss with two-digit padding, e.g. 3725 gives "01:02:05". Hours
        // are not wrapped, so 360000 seconds gives "100:00:00".
        long verbleibendesekunden = curr;
        long verbleibendeminuten = verbleibendesekunden / 60;
        verbleibendesekunden = verbleibendesekunden % 60;
        long verbleibendestunden = verbleibendeminuten / 60;
        verbleibendeminuten = verbleibendeminuten % 60;
        String text = "";
        if (verbleibendestunden<10)
            text = text+"0"+verbleibendestunden;
        else
            text=text+verbleibendestunden;
        if (verbleibendeminuten<10)
            text = text+":0"+verbleibendeminuten;
        else
            text=text+":"+verbleibendeminuten;
        if (verbleibendesekunden<10)
            text = text+":0"+verbleibendesekunden;
        else
            text=text+":"+verbleibendesekunden;
        Log.d("Notification Control", "anzeige() executed");
        return text;
    }
} // Ende Klasse
