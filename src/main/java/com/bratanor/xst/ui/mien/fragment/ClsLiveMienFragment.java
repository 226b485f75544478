package com.bratanor.xst.ui.mien.fragment;

import android.os.Bundle;

import com.bratanor.xst.model.MienInfoVo;

/**
 * A classroom-camera live (source 2): like a third-party device live, it counts down to the start
 * time, then hands the camera's stream URL to the host for playback; the owner can end it. The owner's
 * live just started keeps playing the camera's stream that the prepare page opened.
 */
public class ClsLiveMienFragment extends ThirdDeviceMienFragment {

    public static ClsLiveMienFragment newInstance(MienInfoVo mienInfo, String serviceTime, long msLocal) {
        // A live just started on the prepare page has no address of its own ("" from MienInfoVo):
        // its camera's stream already plays, so there is nothing more to start.
        if ("".equals(mienInfo.getUrl())) {
            mienInfo.setUrl(null);
        }
        ClsLiveMienFragment fragment = new ClsLiveMienFragment();
        Bundle args = new Bundle();
        args.putParcelable("name_key", mienInfo);
        args.putString("name_key_2", serviceTime);
        args.putLong("name_key_3", msLocal);
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnFragmentInteractionListener extends ThirdDeviceMienFragment.OnFragmentInteractionListener {
    }
}
