package com.fenvitra.viewpager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Suppresses the lint check against fragments with a non-default constructor. The image id is
 * passed through the constructor and kept in the arguments, which the empty constructor that a
 * restore uses gets back.
 */
@SuppressLint("ValidFragment")
public final class ImagePageFragment extends Fragment {

    int imageResId;

    public ImagePageFragment() {
    }

    public ImagePageFragment(int imageResId) {

        this.imageResId = imageResId;
        Bundle arguments = new Bundle();
        arguments.putInt("imageResId", imageResId);
        setArguments(arguments);
    }
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        imageResId = getArguments().getInt("imageResId");

    }

    /**
     * Each page is built in code as one centred ImageView inside a LinearLayout, with no XML
     * layout.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView v = new ImageView(getActivity());
        v.setImageResource(imageResId);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        layout.setGravity(Gravity.CENTER);
        layout.addView(v);
        return layout;
    }
    
}
