/*
 * Screen for moving the account to a new phone number. The current number is shown from the stored
 * user record, and two LoaderManager requests drive the flow. The code button validates the new
 * number and starts loader 20 with a GetNewPhoneCodeRequest; a successful result starts a
 * 60-second countdown that disables the button. The OK button validates the number and the entered
 * code and starts loader 8 with a ChangePhoneRequest; a successful result asks the host to log
 * out. verifyPhoneInput and verifyCode store the trimmed inputs in mPhone and code, which the
 * request builders read, so validation must run first.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.dao.UserDao;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.helper.loader.MyLoader;
import com.bratanor.xst.model.request.ChangePhoneRequest;
import com.bratanor.xst.model.request.GetNewPhoneCodeRequest;
import com.bratanor.ygbase.YGFrameBaseFragment;
import com.bratanor.ygbase.utils.StringUtils;

public class ChangePhoneFragment extends YGFrameBaseFragment implements View.OnClickListener, LoaderManager.LoaderCallbacks<String> {
    private static final String ARG_PARAM1 = "param1";

    private String code;

    @InjectView(R.id.tv_old_phone_num)
    TextView tvOldPhoneNum;
    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.et_code)
    EditText etCode;
    @InjectView(R.id.bt_code)
    AppCompatButton btCode;
    @InjectView(R.id.bt_cancel)
    AppCompatButton btCancel;
    @InjectView(R.id.bt_ok)
    AppCompatButton btOk;
    @InjectView(R.id.tv_desc)
    TextView tvDesc;

    private MyCountDownTimer timer;
    /**
     * Length of the resend countdown (60 000 ms), ticking every 1 000 ms through INTERVAL.
     */
    private final long TIME = 60 * 1000L;
    private final long INTERVAL = 1 * 1000L;
    private OnFragmentInteractionListener mListener;


    private String mPhone;

    public ChangePhoneFragment() {
        // Required empty public constructor
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void initViews() {
        initTitle();
        initData();
        showContent();
    }

    public static ChangePhoneFragment newInstance(String param1) {
        ChangePhoneFragment fragment = new ChangePhoneFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    private void initTitle() {
        getToolBar().getLeftBtn().setOnClickListener(this);
        getToolBar().setTitle(getString(R.string.text_change_phone));
        // The description text is shown only for users whose role is ROLE_PARENT and is hidden for
        // every other role.
        if (CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_PARENT) {
            tvDesc.setVisibility(View.VISIBLE);
        } else {
            tvDesc.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // The old number is filled in only when a user ID is set and the local user record exists.
        // Otherwise the view keeps whatever text it already has, and that text is what both
        // requests send as the old number.
        if (!TextUtils.isEmpty(CurrUserData.getInstance().getUserID()) && UserDao.getInstance().getUser(CurrUserData.getInstance().getUserID()) != null)
            tvOldPhoneNum.setText(UserDao.getInstance().getUser(CurrUserData.getInstance().getUserID()).getTel());
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // Only ids 20 (code request) and 8 (phone change) get a MyLoader, which receives the
        // request bundle as args; any other id yields null.
        switch (id) {
            case 20:
                return new MyLoader(mContext, id, args);
            case 8:
                return new MyLoader(mContext, id, args);
            default:
                return null;
        }
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        // The finished loader is destroyed first because initLoader reuses a loader that still
        // exists under the same id; without this, a second tap would not start a fresh request.
        getLoaderManager().destroyLoader(loader.getId());
        switch (loader.getId()) {
            // verification code sent
            case 20:
                // The countdown starts only when responseFilter returns false for the response.
                if (!responseFilter(data))
                    startTimer();
                break;
            // phone number changed
            case 8:
                if (!responseFilter(data)) {
                    mListener.logout();
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59 500 ms left shows as "59s".
            long time = millisUntilFinished / 1000;
            // The view fields are nulled when the views are reset, and the timer can still tick
            // after that.
            if (btCode != null) {
                btCode.setText(time + "s");
            }
        }

        @Override
        public void onFinish() {
            // Finishing goes through cancelTimer, so the timer is dropped and the button text and
            // enabled state are restored.
            cancelTimer();
        }
    }

    private void startTimer() {
        // An existing timer is reused, and start() restarts its countdown from the full 60
        // seconds.
        if (timer == null) {
            timer = new MyCountDownTimer(TIME, INTERVAL);
        }
        timer.start();
        if (btCode != null) {
            btCode.setEnabled(false);
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (btCode != null) {
            btCode.setText("获取验证码");
            btCode.setEnabled(true);
        }
    }

    @OnClick({R.id.bt_cancel, R.id.bt_ok, R.id.bt_code})
    @Optional
    @Override
    public void onClick(View v) {
        // Clicks arrive both from the debouncing listeners on the three buttons and from the
        // toolbar's left button, which initTitle wires to this method directly; R.id.tvToolBarLeft
        // shares the back path with cancel.
        switch (v.getId()) {
            case R.id.bt_cancel:
            case R.id.tvToolBarLeft:
                mListener.back();
                break;
            case R.id.bt_ok:
                // The phone number is checked before the code so that mPhone holds the current
                // input when changePhone() builds the request; the first failing check shows its
                // message and stops.
                if (!verifyPhoneInput())
                    return;
                if (!verifyCode())
                    return;
                changePhone();
                break;
            case R.id.bt_code:
                if (!verifyPhoneInput())
                    return;
                sendCode();
                break;
        }
    }

    /**
     * 更换手机号
     */
    private void changePhone() {
        // The request is built from the code and new number cached by the verify methods, plus the
        // displayed old number.
        ChangePhoneRequest changePhoneRequest = new ChangePhoneRequest(code, mPhone, tvOldPhoneNum.getText().toString());
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_key_date", changePhoneRequest);
        getLoaderManager().initLoader(8, bundle, this);
    }

    private void sendCode() {
        GetNewPhoneCodeRequest getNewPhoneCodeRequest = new GetNewPhoneCodeRequest(tvOldPhoneNum.getText().toString(), mPhone);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_key_date", getNewPhoneCodeRequest);
        getLoaderManager().initLoader(20, bundle, this);
    }

    private boolean verifyPhoneInput() {
        mPhone = etPhone.getText().toString().trim();
        if (!StringUtils.isPhoneNO(mPhone)) {
            T.showToast(R.string.text_phone_err);
            return false;
        }
        return true;
    }

    private boolean verifyCode() {
        code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            T.showToast(R.string.text_code_err);
            return false;
        }
        return true;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public interface OnFragmentInteractionListener {
        void logout();

        void back();
    }
}
