/*
 * Fragment for an image item on top of MienBaseFragment. It hides the base toolbar container and
 * sends back navigation to the host activity, which must implement OnFragmentInteractionListener.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bratanor.xst.model.MienInfoVo;

public class PicMienFragment extends MienBaseFragment {

    private OnFragmentInteractionListener mListener;

    public PicMienFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach when the host lacks the interface, so onBack can call mListener without
        // a check.
        if (!(activity instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(activity.toString() + " must implement " +
                    "OnFragmentInteractionListener");
        }
        mListener = (OnFragmentInteractionListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared at detach, so onBack is only expected while the fragment is attached.
        mListener = null;
    }

    public static PicMienFragment newInstance(MienInfoVo mienInfoVo) {
        PicMienFragment fragment = new PicMienFragment();
        Bundle args = new Bundle();
        args.putParcelable("name_key", mienInfoVo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // INVISIBLE rather than GONE keeps the toolbar's space in the layout while hiding it.
        mRootMienToolbar.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onBack() {
        mListener.onBack();
    }

    public interface OnFragmentInteractionListener {
        void onBack();
    }
}
