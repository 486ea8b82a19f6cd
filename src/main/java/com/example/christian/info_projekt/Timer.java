/*
 * Counts a millisecond value in fixed steps on an Android Handler and reports it through
 * overridable hooks. A constructor fixes the mode and start value and builds one Runnable. start()
 * posts that Runnable, and each run moves currenttime by intervall, calls onTick, then either
 * reposts itself, turns the count upward or ends it. pause() and stop() remove the pending post,
 * and only stop() rewinds to startmilli. The fields are shared between the public methods and the
 * Runnable, which runs on the thread whose Looper the Handler took at construction.
 */
package com.example.christian.info_projekt;

import android.os.Handler;

public class Timer {

    /**
     * Value that stop() restores; currenttime also begins at the constructor's start argument.
     */
    private long startmilli;
    /**
     * -1 means no end: the Runnable then skips the direction switch and turns upward once
     * currenttime reaches 0.
     */
    private long endmilli;

    private int intervall;
    private long currenttime;
    private Handler handler;
    private Runnable runnable;
    /**
     * True while counting up; only the constructors, changedirection() and stop() write it.
     */
    private boolean innerdirection_up;
    private int direction; //direction=1 : von start time hoch bis end time
                           //direction=2 : von start time bis 0
                           //direction=3 : von start time bis 0 und wieder hoch

    public Timer(int dir, int invall, long start){
        // Handler() binds to the constructing thread's Looper, so the Timer must be built on a
        // thread that has one, and every tick runs there.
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
                // Direction 2 ends at 0: start 3000 with intervall 1000 reports 2000, 1000, 0 and
                // finishes on 0.
                endmilli = 0;
                innerdirection_up = false;
            }else{
                // Direction 3 keeps endmilli at -1, so it turns upward at 0 and then counts up
                // with no end.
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
    public Timer(int dir,int invall, long start, long end){
        handler = new Handler();
        direction = dir;
        intervall = invall;
        startmilli = start;
        // An end of -1 here behaves like the constructor without an end.
        endmilli = end;
        currenttime = start;
        innerdirection_up = direction != 2 && direction != 3;
        initialize();
    }

    private final void initialize(){
        runnable = new Runnable() {
            @Override
            public void run() {
                // The step is always intervall, so the count follows the number of ticks rather
                // than elapsed wall time.
                if(innerdirection_up){
                    currenttime += intervall;
                }else{
                    currenttime -= intervall;
                }

                // onTick runs before the end check, so it also sees the final value that onFinish
                // then receives.
                onTick(currenttime);

                if(endmilli!=-1) {

                    // A direction other than 1, 2 or 3 matches no case and posts nothing, so
                    // counting halts after this tick without onFinish.
                    switch (direction) {
                        case 1:
                            if (currenttime >= endmilli) {
                                // Also removes any other pending post of this Runnable, such as
                                // one left by a second start() call.
                                handler.removeCallbacks(runnable);
                                onFinish(currenttime);
                            } else {
                                handler.postDelayed(this, intervall);
                            }
                            break;
                        case 2:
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
                                // changedirection fires on each tick while currenttime is still at
                                // or below endmilli, so onChange can repeat.
                                changedirection();
                            }
                            handler.postDelayed(this, intervall);
                            break;
                    }
                }else{
                    // Without an end, reaching or passing 0 turns the count upward; an upward
                    // count never finishes on this path.
                    if (currenttime <= 0) {

                        changedirection();
                    }
                    handler.postDelayed(this, intervall);
                }
            }
        };
    }

    public final void start(){
        // The first tick comes one intervall after the call; after pause() this resumes from the
        // kept currenttime and direction.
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
        // Rewinds to startmilli and the direction the constructors would choose, then reports that
        // start value through onFinish.
        currenttime = startmilli;
        if(direction == 2 || direction ==3) {
            innerdirection_up = false;
        }else{
            innerdirection_up = true;
        }
        onFinish(currenttime);
    }

    public final void pause(){
        handler.removeCallbacks(runnable);
        onPause(currenttime);
    }

    private final void changedirection(){
        // Only ever turns upward; no code in the class turns a rising count back down except
        // stop().
        innerdirection_up = true;
        onChange(currenttime);
    }

    public final void setDirection(int direction) {
        // Affects only the end check in the switch; innerdirection_up keeps its current value.
        this.direction = direction;
    }

    public final void setEndmilli(long endmilli) {
        this.endmilli = endmilli;
    }

    public final void setIntervall(int intervall) {
        // Used both as the step size and as the delay for every later post.
        this.intervall = intervall;
    }

    public final void setStartmilli(long startmilli) {
        // Takes effect only at the next stop().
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
