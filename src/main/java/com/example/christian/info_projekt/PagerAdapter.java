/*
 * Each time the pager asks for a position, getItem builds a new fragment for it. getCount's seven
 * keeps positions in 0 to 6, so the default branch serves position 0.
 */
package com.example.christian.info_projekt;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of MainActivity's ViewPager: the week graph first, then the six pages of the introduction.
 */
public class PagerAdapter extends FragmentPagerAdapter {

    public PagerAdapter(FragmentManager fm){
        super(fm);
    }

    @Override
    public Fragment getItem(int position){
        switch(position){
            case 1:
                return new einleitung_eins();
            case 2:
                return new einleitung_zwei();
            case 3:
                return new einleitung_drei();
            case 4:
                return new einleitung_vier();
            case 5:
                return new einleitung_funf();
            case 6:
                return new einleitung_sechs();
            // Reached for position 0, and for any position outside 1 to 6.
            default:
                return new Fragment_graph();
        }
    }

    @Override
    public int getCount(){
        // Must match the switch: a larger count would fill the extra pages with graph fragments
        // from the default branch.
        return 7;
    }
}
