package com.bratanor.xst.ui.my.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.bratanor.util.DensityUtil;
import com.bratanor.util.FileUtils;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.T;
import com.bratanor.widget.dialog.BottomMenuDialog;
import com.bratanor.xst.R;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.ui.common.activity.SelectGalleryActivity;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.main.activity.DialogActivity;
import com.bratanor.xst.ui.main.activity.MainActivity;
import com.bratanor.xst.ui.my.activity.ChgRoleActivity;
import com.bratanor.xst.ui.my.activity.ChildMealActivity;
import com.bratanor.xst.ui.my.activity.HelpCenterActivity;
import com.bratanor.xst.ui.my.activity.MsgActivity;
import com.bratanor.xst.ui.my.activity.MyChildAccountActivity;
import com.bratanor.xst.ui.my.activity.MyCollectionActivity;
import com.bratanor.xst.ui.my.activity.MyWalletActivity;
import com.bratanor.xst.ui.my.activity.SettingsActivity;
import com.bratanor.xst.ui.my.activity.StuPermissionActivity;
import com.bratanor.xst.ui.my.adapter.MyChildAdapter;
import com.bratanor.xst.dao.UserDao;
import com.bratanor.xst.data.ConstData;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.eventbus.ImStatusEvent;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.eventbus.UserInfoEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetParentMeetingListHelper;
import com.bratanor.xst.helper.MyChildHelper;
import com.bratanor.xst.helper.MyWalletHelper;
import com.bratanor.xst.helper.OSSHelper;
import com.bratanor.xst.helper.PointsHelper;
import com.bratanor.xst.helper.UnreadHelper;
import com.bratanor.xst.helper.UserHelper;
import com.bratanor.xst.helper.UserInfoHelper;
import com.bratanor.xst.model.AdminVo;
import com.bratanor.xst.model.CheckDirectorVo;
import com.bratanor.xst.model.ChildInfoVo;
import com.bratanor.xst.model.MyWalletRecordVo;
import com.bratanor.xst.model.PointsRespVo;
import com.bratanor.xst.model.StudentVo;
import com.bratanor.xst.model.TeacherVo;
import com.bratanor.xst.model.UserVo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Subscription;

/**
 * Profile tab fragment. Event handlers and the crop/upload callbacks write to the bound views, so
 * EventBus registration is tied to the view's lifetime.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    /* 头像文件 */
    private static final int REQUEST_CUT_PHOTO = 1;
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_TAKEPHOTO = 3;// 从相机中拍照
    private BottomMenuDialog mAddDialog;
    /**
     * Set each time the avatar is tapped. The camera, gallery, crop and upload steps that follow
     * all write to or read this one file.
     */
    private File tempFile = null;
    private UserVo mUserVo;

    /**
     * Has the same value, 12, as REQ_CODE_MEAL_RECHARGE. Results from MsgActivity are therefore
     * handled by the meal-recharge branches of onActivityResult.
     */
    public static final int REQ_CODE_JUMP = 12;
    private static final int REQ_CODE_SETTINGS = 11;
    private static final int REQ_CODE_MEAL_RECHARGE = 12;

    @InjectView(R.id.iv_head)
    ImageView mIvHead;
    @InjectView(R.id.tv_real_name)
    TextView mTvRealName;
    @InjectView(R.id.tv_sch_name)
    TextView mTvSchName;
    @InjectView(R.id.tv_nick_name)
    TextView mTvNickName;
    @InjectView(R.id.tv_tel)
    TextView mTvTel;
    @InjectView(R.id.tv_points)
    TextView mTvPoints;
    @InjectView(R.id.root_all_child)
    LinearLayout mRootAllChild;
    @InjectView(R.id.rv_all_child)
    RecyclerView mRvAllChild;
    @InjectView(R.id.ll_chg_role)
    LinearLayout mLlChgRole;
    @InjectView(R.id.ll_my_collection)
    LinearLayout mLlMyCollection;
    @InjectView(R.id.ll_settings)
    LinearLayout mLlSettings;
    @InjectView(R.id.ll_stu_permission)
    LinearLayout mLlStuPermission;
    @InjectView(R.id.ll_account)
    LinearLayout llAccount;
    @InjectView(R.id.ll_message)
    LinearLayout llMessage;
    @InjectView(R.id.tv_unread)
    TextView mTvUnread;
    @InjectView(R.id.tv_learn_bean_num)
    TextView mTvLearnBeanNum;
    @InjectView(R.id.ll_my_wallet)
    LinearLayout mLlMyWallet;
    @InjectView(R.id.ll_help_center)
    LinearLayout mLlHelpCenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Paired with the unregister in onDestroyView. Events after that point would touch views
        // that have been released.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        L.d(TAG, "onResume");
        // Shows the cached balance right away on every resume, then the server's (a top-up, a
        // withdrawal or a package paid with beans may have changed it).
        loadLocalLearnBeanOverage();
        loadLearnBeanOverage();
        checkUnread();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_my;
    }

    @Override
    public void initViews() {
        initTitle();
        initEvent();
        fillData();

        // Only role 4 loads the child list. Roles 1, 2 and 5 also hide the child row, role 3 keeps
        // it without loading it, and every listed role hides the account entry.
        switch (CurrUserData.getInstance().getRoleId()) {
            case CurrUserData.ROLE_ADMIN:
            case CurrUserData.ROLE_TEACHER:
            case CurrUserData.ROLE_RESEARCHER:
                mRootAllChild.setVisibility(View.GONE);
                llAccount.setVisibility(View.GONE);
                break;
            case CurrUserData.ROLE_STUDENT:
                llAccount.setVisibility(View.GONE);
                break;
            case CurrUserData.ROLE_PARENT:
                loadAllChild();
                llAccount.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // The permission entry starts hidden and is shown only if the server confirms the user as
        // class director.
        checkIsClsAdvisor();
        mLlChgRole.setVisibility(
                CurrUserData.getInstance().hasOtherRole() ? View.VISIBLE
                        : View.GONE);
        loadLearnBeanOverage();
        // Role 4 gets a 13 dp top margin on the points label, converted to pixels for the current
        // density.
        if (CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_PARENT) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTvPoints
                    .getLayoutParams();
            lp.setMargins(0, DensityUtil.dp2px(getActivity().getApplicationContext(), 13), 0, 0);
            mTvPoints.setLayoutParams(lp);
        }
        loadServerBonus();

        showContent();
    }

    private void initEvent() {
        mLlChgRole.setOnClickListener(this);
        llMessage.setOnClickListener(this);
        llAccount.setOnClickListener(this);
        mLlMyWallet.setOnClickListener(this);
        mLlMyCollection.setOnClickListener(this);
        mLlSettings.setOnClickListener(this);
        mIvHead.setOnClickListener(this);
        mLlHelpCenter.setOnClickListener(this);
    }

    private void initTitle() {
        mToolbar.setTitle(getString(R.string.my));
    }

    private void fillData() {
        mTvRealName.setText(CurrUserData.getInstance().getRealName());
        mTvNickName.setText("昵称:" + CurrUserData.getInstance().getNikeName());
        ImageLoaderUtils.displayHead(this,
                CurrUserData.getInstance().getHeadUrl(), mIvHead,
                CurrUserData.getInstance().getRoleId());

        // The local copy is used first. The server is asked only if the DAO has no user for this
        // ID.
        mUserVo = UserDao.getInstance().getUser(
                CurrUserData.getInstance().getUserID());
        if (mUserVo != null) {
            String schoolName = null;
            // The checks run in sequence, so the last matching type provides the school name. If
            // none match, the school label keeps its previous text.
            if (mUserVo instanceof AdminVo) {
                AdminVo v = (AdminVo) mUserVo;
                schoolName = v.getSchoolName();
            }
            if (mUserVo instanceof TeacherVo) {
                TeacherVo v = (TeacherVo) mUserVo;
                schoolName = v.getSchoolName();
            }
            if (mUserVo instanceof StudentVo) {
                StudentVo v = (StudentVo) mUserVo;
                schoolName = v.getSchoolName();
            }
            if (schoolName != null) {
                mTvSchName.setText("[" + schoolName + "]");
            }
            mTvTel.setText("手机号:" + mUserVo.getTel());
        } else {
            loadServerUserInfo();
        }
    }

    /**
     * 服务器拉取当前用户信息
     */
    private void loadServerUserInfo() {
        Subscription s = UserHelper.getUser(CurrUserData.getInstance().getUserID(),
                new BaseHttpHelper.DataCallback<UserVo>() {
                    @Override
                    public void onSuccessMain(UserVo data) {
                        if (data != null) {
                            mUserVo = data;
                            String schoolName = null;
                            if (data instanceof AdminVo) {
                                AdminVo v = (AdminVo) data;
                                schoolName = v.getSchoolName();
                            }
                            if (data instanceof TeacherVo) {
                                TeacherVo v = (TeacherVo) data;
                                schoolName = v.getSchoolName();
                            }
                            if (data instanceof StudentVo) {
                                StudentVo v = (StudentVo) data;
                                schoolName = v.getSchoolName();
                            }
                            if (schoolName != null) {
                                mTvSchName.setText("[" + schoolName + "]");
                            }
                            mTvTel.setText("手机号:" + data.getTel());
                        }
                    }
                });
        addToSubscriptionList(s);
    }

    /**
     * 拉取该家长下面所有孩子
     */
    private void loadAllChild() {
        Subscription s = MyChildHelper.getAllChild(new BaseHttpHelper.DataListCallback<ChildInfoVo>() {
            @Override
            public void onSuccessMain(List<ChildInfoVo> data) {
                // A null or empty list leaves the child list without a layout manager or adapter.
                if (!ListUtils.isEmpty(data)) {
                    LinearLayoutManager llm = new LinearLayoutManager(getActivity().getApplicationContext());
                    llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                    mRvAllChild.setLayoutManager(llm);
                    MyChildAdapter adapter = new MyChildAdapter(data,
                            new MyChildAdapter.Callback() {
                                @Override
                                public void onClick(ChildInfoVo vo) {
                                    ChildMealActivity.startAty(MyFragment.this, vo, REQ_CODE_MEAL_RECHARGE);
                                }
                            });
                    mRvAllChild.setAdapter(adapter);
                }
            }
        });
        addToSubscriptionList(s);
    }

    private void checkIsClsAdvisor() {
        mLlStuPermission.setVisibility(View.GONE);
        Subscription s = GetParentMeetingListHelper
                .checkIsClazzDirector(new BaseHttpHelper.DataCallback<CheckDirectorVo>() {
                    @Override
                    public void onSuccessMain(CheckDirectorVo data) {
                        if (data != null) {
                            // The click listener is attached only here, so the permission branch
                            // in onClick can fire only for confirmed directors.
                            if (data.getIsClazzDirector()) {
                                mLlStuPermission.setVisibility(View.VISIBLE);
                                mLlStuPermission.setOnClickListener(MyFragment.this);
                            }
                        }
                    }
                });
        addToSubscriptionList(s);
    }

    private void loadLocalLearnBeanOverage() {
        String num = CurrUserData.getInstance().getLearnBeanOverage() + getString(R.string.learn_bean);
        mTvLearnBeanNum.setText(num);
    }

    private Subscription mSubscription;

    private void loadLearnBeanOverage() {
        // Cancels a request still in flight, so at most one balance fetch is active.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = MyWalletHelper.getLearnBeanOverage(
                new BaseHttpHelper.DataCallback<MyWalletRecordVo>() {
                    @Override
                    public void onSuccessMain(MyWalletRecordVo data) {
                        // The response body is not read. The label is refreshed from CurrUserData.
                        loadLocalLearnBeanOverage();
                        // Cleared on both success and failure so the next call does not
                        // unsubscribe a finished request.
                        mSubscription = null;
                    }

                    @Override
                    public void onFail(CommonException e) {
                        mSubscription = null;
                    }
                });
        addToSubscriptionList(mSubscription);
    }

    private void loadServerBonus() {
        Subscription s = PointsHelper.getPoints(
                new BaseHttpHelper.DataCallback<PointsRespVo>() {
                    @Override
                    public void onSuccessMain(PointsRespVo data) {
                        // Shows "积分" followed by the raw number, for example "积分120".
                        mTvPoints.setText("积分" + data.mPoints);
                    }
                });
        addToSubscriptionList(s);
    }

    @Override
    public void onClick(View v) {
        if (v == mLlChgRole) {
            startActivity(new Intent(getActivity(), ChgRoleActivity.class));
        } else if (v == mLlMyWallet) {
            MyWalletActivity.startAty(this, -1);
        } else if (v == mLlMyCollection) {
            MyCollectionActivity.startAty(this);
        } else if (v == mLlSettings) {
            startActivityForResult(new Intent(getActivity(), SettingsActivity.class), REQ_CODE_SETTINGS);
        } else if (v == mLlStuPermission) {
            StuPermissionActivity.startAty(this, -1);
        } else if (v.getId() == R.id.ll_message) {
            MsgActivity.startAty(this, REQ_CODE_JUMP);
        } else if (v.getId() == R.id.ll_account) {
            startActivityForResult(new Intent(getActivity(), MyChildAccountActivity.class), REQ_CODE_SETTINGS);
        } else if (v == mIvHead) {
            toChangeHead();
        } else if (v == mLlHelpCenter) {
            HelpCenterActivity.startAty(this, -1);
        }
    }

    private void toChangeHead() {
        // The cache folder must exist before the camera or crop step writes into it.
        FileUtils.createPath(ConstData.CACHE_OTHER_PATH);
        // 照片的命名，目标文件夹下，以"IMG-"+用户ID+"-"+当前时间戳+".jpg"为名称的图片
        SimpleDateFormat timeStampFormat = new SimpleDateFormat(
                "yyyyMMddHHmmss", Locale.getDefault());
        String filename = timeStampFormat.format(new Date());
        // Gives "IMG-<userId>-<14 digits>.jpg". Two taps within the same second produce the same
        // name.
        String photoName = "IMG-" + CurrUserData.getInstance().getUserID()
                + "-" + filename + ".jpg";
        tempFile = new File(ConstData.CACHE_OTHER_PATH, photoName);

        getAddDialog().show();
    }

    private BottomMenuDialog getAddDialog() {
        // Built once and reused. The listener reads the tempFile field when an item is picked, so
        // it always uses the latest file name.
        if (mAddDialog == null) {
            mAddDialog = new BottomMenuDialog(getActivity(),
                    new String[]{"拍照", "从相册选择"}, new BottomMenuDialog.Listener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onItemClick(int position) {
                    Intent intent = null;
                    switch (position) {
                        case 0:
                            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // 删除上一次截图的临时文件
                            if (tempFile.exists()) {
                                tempFile.delete();
                            }
                            // 指定调用相机拍照后照片的储存路径
                            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(tempFile));
                            startActivityForResult(intent,
                                    PHOTO_REQUEST_TAKEPHOTO);
                            break;
                        case 1:
                            // Limits the gallery to one picture. The result handler keeps only the
                            // last path anyway.
                            SelectGalleryActivity.startSelectPic(MyFragment.this, 1, PHOTO_REQUEST_GALLERY);
                            break;

                        default:
                            break;
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
        return mAddDialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // An OK result from either Settings or the child-account screen sends the user to login.
        if (requestCode == REQ_CODE_SETTINGS && resultCode == Activity.RESULT_OK) {
            startActivity(new Intent(getActivity(), MainActivity.class).putExtra("name_key_4", DialogActivity.RESULT_FORCE_LOGOUT));
            getActivity().finish();
            return;
        } else if (requestCode == REQ_CODE_MEAL_RECHARGE && resultCode == Activity.RESULT_OK) {
            // A paid package (ChildMealActivity answers OK) reloads the child list.
            loadAllChild();
            return;
        }

        // Cancelled camera, gallery or crop steps end the flow quietly.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // sdcard是否可用
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            T.show(R.string.sdCard_not_available);
            return;
        }
        switch (requestCode) {
            // The crop step wrote over tempFile, so the upload reads that file.
            case REQUEST_CUT_PHOTO: {
                setPicToView();
                break;
            }
            case PHOTO_REQUEST_GALLERY: {
                // 从相册返回的数据
                if (data == null) {
                    return;
                }
                ArrayList<FileInfo> selFiles = data.getParcelableArrayListExtra(SelectGalleryActivity.EXTRA_SELECTED_FILE_INFO_LIST);
                List<String> selStringArrayExtra = new ArrayList<>();
                if (selFiles != null) {
                    for (FileInfo fileInfo : selFiles) {
                        selStringArrayExtra.add(fileInfo.getPath());
                    }
                }
                if (ListUtils.isEmpty(selStringArrayExtra)) {
                    return;
                }
                String sourcePath = "";
                // The list is non-empty at this point, so the empty start value is always
                // replaced. The last path wins.
                for (int i = 0; i < selStringArrayExtra.size(); i++) {
                    sourcePath = selStringArrayExtra.get(i);
                }
                // 得到图片的全路径
                Uri uri = Uri.fromFile(new File(sourcePath));
                startPhotoZoom(uri, 120);
                break;
            }
            case PHOTO_REQUEST_TAKEPHOTO: {
                // The crop step also needs tempFile, so the camera result is ignored without it.
                if (tempFile == null) {
                    return;
                }
                startPhotoZoom(Uri.fromFile(tempFile), 120);
                break;
            }
        }
    }

    public void onEventMainThread(ImStatusEvent event) {
        switch (event.getType()) {
            case syncSuccess:
                mUserVo = UserDao.getInstance().getUser(
                        CurrUserData.getInstance().getUserID());
                String schoolName = null;
                if (mUserVo instanceof AdminVo) {
                    AdminVo v = (AdminVo) mUserVo;
                    schoolName = v.getSchoolName();
                }
                if (mUserVo instanceof TeacherVo) {
                    TeacherVo v = (TeacherVo) mUserVo;
                    schoolName = v.getSchoolName();
                }
                if (mUserVo instanceof StudentVo) {
                    StudentVo v = (StudentVo) mUserVo;
                    schoolName = v.getSchoolName();
                }
                if (schoolName != null) {
                    mTvSchName.setText("[" + schoolName + "]");
                }
                mTvTel.setText("手机号：" + mUserVo.getTel());
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(UnreadEvent event) {
        if (event.getType() == 10000 || event.getType() == 10002 || event.getType() == 90000) {
            checkUnread();
        }
    }

    private void checkUnread() {
        int[] moduleIds = getResources().getIntArray(R.array.all_module_id);
        int num = UnreadHelper.getSelectedUnreadNum(moduleIds);
        mTvUnread.setText(num > 99 ? "99+" : String.valueOf(num));
        mTvUnread.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    private void startPhotoZoom(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);

        // The crop output goes to the same name as tempFile in the cache folder, so setPicToView
        // can find it. A 120 size gives a 120×120 square, because aspect is 1:1.
        Uri tempUri = Uri.parse("file://" + ConstData.CACHE_OTHER_PATH + tempFile.getName());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri); // 专入目标文件
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, REQUEST_CUT_PHOTO);
    }

    /**
     * 发送修改网络请求
     */
    private void setPicToView() {
        // Nothing is uploaded if the crop produced no file.
        if (tempFile != null && tempFile.exists()) {
            uploadPic();
        }
    }

    /**
     * 上传头像
     */
    private void uploadPic() {
        // The returned task is kept so that cancelling the wait dialog can stop the upload.
        final OSSAsyncTask task = OSSHelper.uploadLocal(tempFile.getAbsolutePath(), new OSSHelper.Listener() {
            @Override
            public void onProgress(double progress) {
            }

            @Override
            public void onSuccess(String url) {
                // The local user gets the new URL as soon as the file is stored, before the server
                // accepts the change.
                mUserVo.setHeadUrl(url);
                Subscription s = UserInfoHelper.changeUserHead(url, new BaseHttpHelper.OperateCallback() {
                    @Override
                    public void onSuccessMain(String msg) {
                        getYGDialog().dismiss();
                        ImageLoaderUtils.displayHead(MyFragment.this, mUserVo.getHeadUrl(), mIvHead, mUserVo.getRoleId());
                        // The temporary image is deleted only after the server accepts the new
                        // head URL. On failure it stays on disk.
                        if (tempFile != null && tempFile.exists()) {
                            tempFile.delete();
                        }
                        // Lets other screens that show the current user reload it.
                        EventBus.getDefault().post(new UserInfoEvent(UserInfoEvent.Type.meUpdate));
                    }

                    @Override
                    public void onFail(CommonException e) {
                        getYGDialog().dismiss();
                        // Both this failure and a failed upload end in the same message 1 path.
                        mSafeHandler.sendEmptyMessage(1);
                    }
                });
                addToSubscriptionList(s);
            }

            @Override
            public void onFailed(String msg) {
                L.e(TAG, "头像上传失败");
                mSafeHandler.sendEmptyMessage(1);
            }
        });
        // The dialog is shown after the upload starts. Cancelling it cancels the task.
        getYGDialog().setWait(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                //点击取消 ，取消上传文件
                if (task != null) {
                    task.cancel();
                }

            }
        }).show();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:// 修改头像失败
                getYGDialog().dismiss();
                T.show("修改头像失败");
                break;
            default:
                break;
        }
        // Always returns true, so every message, including unknown ones, counts as handled.
        return true;
    }
}
