/*
 * Intro page fragment that inflates layout einleitung_zwei and returns it with no further setup,
 * so the fragment system attaches it to the container.
 */
package com.example.christian.info_projekt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class einleitung_zwei extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container.
        View rootView = inflater.inflate(R.layout.einleitung_zwei,container, false);


        return rootView;
    }
}
