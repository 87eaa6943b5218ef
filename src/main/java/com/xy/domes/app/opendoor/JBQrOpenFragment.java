/*
 * QrOpenFragment variant with its own jb_fragment_qr_open layout and a back button that finishes
 * the host activity; every other click goes to the parent's handler.
 */
package com.xy.domes.app.opendoor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xy.domes.app.R;
import com.xy.domes.dtopendoor.QrOpenFragment;

public class JBQrOpenFragment extends QrOpenFragment {

    ImageView iv_back;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, getLayoutRes(R.layout.jb_fragment_qr_open));
    }

    @Override
    public void initLayout() {
        super.initLayout();
        iv_back = getView().findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This fragment registers itself as the listener for iv_back in initLayout, so any other
        // view id falls through to QrOpenFragment.
        if (v.getId() == R.id.iv_back) {
            getActivity().finish();
        } else {
            super.onClick(v);
        }
    }

}
