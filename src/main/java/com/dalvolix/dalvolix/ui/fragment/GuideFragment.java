/*
 * One page of a guide sequence. It shows an image set through setImage_id and, after
 * setShowBUtton(true), a button that opens LoginActivity and finishes the host activity. Views are
 * looked up in getMyView and the click listener is attached in initView. The image and button
 * visibility are applied in onResume, so setter calls made after creation take effect on the next
 * resume. The button's starting visibility comes from the layout, and this code only ever makes it
 * visible, never hides it.
 */
package com.dalvolix.dalvolix.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.ui.activity.LoginActivity;

public class GuideFragment extends BaseFragment {
    /**
     * Drawable resource id applied in onResume; it stays 0 until setImage_id is called.
     */
    private int image_id;

    public void setImage_id(int image_id) {
        this.image_id = image_id;
    }

    public void setShowBUtton(boolean showBUtton) {
        this.showBUtton = showBUtton;
    }

    private boolean showBUtton = false;


    private View view;
    private Button button;
    private ImageView mImageView;

    @Override
    public View getMyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_guide, null);
        button = (Button) view.findViewById(R.id.btn_guide);
        mImageView = (ImageView) view.findViewById(R.id.iv_guide);
        return view;
    }

    @Override
    public void initView(View view) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
                // Finishing the host removes it from the back stack, so going back from the login
                // screen does not return to the guide.
                getActivity().finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mImageView.setImageResource(image_id);
        if (showBUtton) {
            button.setVisibility(View.VISIBLE);
        }
    }


}
