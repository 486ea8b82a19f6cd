/*
 * Counts a millisecond value on an Android Handler by the wall-clock time measured between runs,
 * as described above the class. start() stamps time1; each run stamps time2 and moves currenttime
 * by the difference. A downward count that drops below 0 is reflected upward in that same run, and
 * then onTick, the end check and a repost follow. pause() and stop() cancel the pending post;
 * stop() also rewinds to startmilli. Every field is shared between the public methods and the
 * Runnable on the Handler's thread.
 */
package com.example.christian.info_projekt;

import android.os.Handler;

/**
 * Like Timer2, but when a downward count passes below 0 it turns upward in the same tick and
 * mirrors the overshoot, except in direction 2, which finishes.
 */
public class Timer3 {

    private long startmilli;
    private long endmilli;

    private int intervall;
    private long currenttime;
    private Handler handler;
    private Runnable runnable;
    private boolean innerdirection_up;
    private int direction; //direction=1 : von start time hoch bis end time
    //direction=2 : von start time bis 0
    //direction=3 : von start time bis 0 und wieder hoch

    private int time1;
    private int time2;//Zeitstempel des letzten und des aktuellen Ticks

    public Timer3(int dir, int invall, long start){
        // Binds to the constructing thread's Looper; all ticks and hooks run on that thread.
        handler = new Handler();
        endmilli = -1;
        direction = dir;
        intervall = invall;
        if(direction==1){
            startmilli = start;
            innerdirection_up = true;
        }else{
            if(direction==2){
                startmilli = start;
                // Direction 2 is the only mode given a fixed end, 0, which the switch below uses
                // to finish.
                endmilli = 0;
                innerdirection_up = false;
            }else{
                if(direction==3){
                    startmilli = start;
                    innerdirection_up = false;
                }
            }
        }
        currenttime = start;
        initialize();
    }

    /**
     * Like the constructor without end time, direction 1 counts up and 2 and 3 count down first.
     */
    public Timer3(int dir,int invall, long start, long end){
        handler = new Handler();
        direction = dir;
        intervall = invall;
        startmilli = start;
        endmilli = end;
        currenttime = start;
        innerdirection_up = direction != 2 && direction != 3;
        initialize();
    }

    private final void initialize(){
        runnable = new Runnable() {
            @Override
            public void run() {
                // The cast keeps the low 32 bits; the int difference with time1 stays correct
                // while gaps are under about 24 days.
                time2 = (int) System.currentTimeMillis();

                if(innerdirection_up){
                    currenttime += (time2-time1);
                }else{
                    currenttime -= (time2-time1);
                    // Direction 2 is left out so it can reach its end of 0 and finish instead of
                    // turning.
                    if(currenttime<0 && direction!=2){
                        // Called before the sign flip, so onChange receives the negative value: at
                        // 300 with a 1000 ms gap it gets -700.
                        changedirection();
                        // Mirrors the overshoot: -700 becomes 700, so the tick reports a value
                        // already rising from 0.
                        currenttime = -currenttime;
                    }
                }

                // Runs after any reflection, so onTick never sees a negative value in directions 1
                // and 3.
                onTick(currenttime);
                // The next gap is measured from this tick's timestamp.
                time1=time2;

                if(endmilli!=-1) {

                    switch (direction) {
                        case 1:
                            if (currenttime >= endmilli) {
                                handler.removeCallbacks(runnable);
                                onFinish(currenttime);
                            } else {
                                handler.postDelayed(this, intervall);
                            }
                            break;
                        case 2:
                            // Direction 2 skips the reflection above, so onFinish can get a small
                            // negative value such as -12.
                            if (currenttime <= endmilli) {
                                handler.removeCallbacks(runnable);
                                onFinish(currenttime);
                            } else {
                                handler.postDelayed(this, intervall);
                            }
                            break;
                        case 3:
                            // Counting goes on upward after the turn.
                            if (currenttime <= endmilli) {
                                // If endmilli is at least the mirrored value, this calls
                                // changedirection again in the same tick, firing onChange twice.
                                changedirection();
                            }
                            handler.postDelayed(this, intervall);
                            break;
                    }
                }else{
                    // Catches an exact 0, which the strict < 0 test above lets through, and turns
                    // upward there.
                    if (currenttime <= 0) {

                        changedirection();
                    }
                    handler.postDelayed(this, intervall);
                }
            }
        };
    }

    public final void start(){
        // Stamping here leaves time spent paused out of the next gap.
        time1 =(int) System.currentTimeMillis();
        handler.postDelayed(runnable, intervall);
    }

    public void onTick(long curr){

    }

    public void onFinish(long curr){

    }

    public void onPause(long curr){

    }

    public void onChange(long curr){

    }

    public final void stop(){
        handler.removeCallbacks(runnable);
        // Restores startmilli and the direction the constructors would choose, then reports it
        // through onFinish.
        currenttime = startmilli;
        if(direction == 2 || direction ==3) {
            innerdirection_up = false;
        }else{
            innerdirection_up = true;
        }
        onFinish(currenttime);
    }

    public final void pause(){
        // Keeps currenttime and direction for a later start().
        handler.removeCallbacks(runnable);
        onPause(currenttime);
    }

    private final void changedirection(){
        innerdirection_up = true;
        onChange(currenttime);
    }

    public final void setDirection(int direction) {
        // Affects the end check and which directions are reflected at 0; innerdirection_up stays
        // as it is.
        this.direction = direction;
    }

    public final void setEndmilli(long endmilli) {
        this.endmilli = endmilli;
    }

    public final void setIntervall(int intervall) {
        // Changes only the posting rate; step size comes from measured time.
        this.intervall = intervall;
    }

    public final void setStartmilli(long startmilli) {
        // Used only by the next stop().
        this.startmilli = startmilli;
    }

    public final int getDirection() {
        return direction;
    }

    public final int getIntervall() {
        return intervall;
    }

    public final long getCurrenttime() {
        return currenttime;
    }

    public final long getEndmilli() {
        return endmilli;
    }

    public final long getStartmilli() {
        return startmilli;
    }

}
