package com.bratanor.xst.ui.microlesson.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.util.GsonUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.helper.MNUploadHelper;
import com.bratanor.xst.helper.loader.MicroLessonLessonPublishLoader;
import com.bratanor.xst.model.MicroLessonSearchVo;
import com.bratanor.xst.model.request.DraftDetailsRequest;
import com.bratanor.xst.model.request.MicroLessonGrandSublistRequest;
import com.bratanor.xst.model.request.MicroLessonPulishRequest;
import com.bratanor.xst.model.request.PushRecDataRequest;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.bratanor.xst.ui.common.activity.SelectCoverListActivity;
import com.bratanor.xst.ui.common.ImageLoaderUtils;

import org.json.JSONObject;

/**
 * 发布微课: title, grade and subject, knowledge points, cover and price of a recorded (or cut, or
 * drafted) video; publish it or keep it as a draft. A video that is only on the phone is first
 * uploaded to the file store, then its play url is sent as sourceUrl.
 */
public class MicroLessonPublishActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<String>, View.OnClickListener {

    private static final String EXTRA_DATA = "data";
    private static final int REQ_COVER = 100;
    private static final int LOADER_DRAFT_DETAIL = 16;
    private static final int LOADER_PUBLISH = 18;
    private static final int LOADER_GRA_SUB = 21;
    private static final int LOADER_SAVE_DRAFT = 42;

    private PushRecDataRequest mData;
    private MicroLessonSearchVo mGraSub;
    private MicroLessonSearchVo.GradeBean mGrade;
    private MicroLessonSearchVo.SubjectBean mSubject;
    private String mCoverUrl;
    private String mSourceUrl;

    EditText etTitle;
    EditText etPoint;
    EditText etPrice;
    TextView tvGrade;
    TextView tvSubject;
    ImageView ivCover;

    /**
     * formType: 1 draft, 2 published lesson being changed, 3 classroom recording or cut, 4 phone
     * recording (a local file in selectedFilePath).
     */
    public static <T> void startAty(T source, PushRecDataRequest data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_DATA, data);
        startAtyByCls(source, MicroLessonPublishActivity.class, bundle, -1);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_micro_lesson_publish;
    }

    @Override
    protected void initViews() {
        mData = getIntent().getParcelableExtra(EXTRA_DATA);
        if (mData == null) {
            mData = new PushRecDataRequest();
        }
        mToolbar.setTitle("发布微课");
        etTitle = (EditText) findViewById(R.id.et_title);
        etPoint = (EditText) findViewById(R.id.et_point);
        etPrice = (EditText) findViewById(R.id.et_price);
        tvGrade = (TextView) findViewById(R.id.tv_grade);
        tvSubject = (TextView) findViewById(R.id.tv_subject);
        ivCover = (ImageView) findViewById(R.id.iv_cover);
        tvGrade.setOnClickListener(this);
        tvSubject.setOnClickListener(this);
        ivCover.setOnClickListener(this);
        findViewById(R.id.tv_publish).setOnClickListener(this);
        findViewById(R.id.tv_save_draft).setOnClickListener(this);
        mSourceUrl = mData.getSourceUrl();
        mCoverUrl = mData.getCoverUrl();

        Bundle bundle = new Bundle();
        bundle.putParcelable("name_key", new MicroLessonGrandSublistRequest(0));
        getSupportLoaderManager().initLoader(LOADER_GRA_SUB, bundle, this);
        if (!TextUtils.isEmpty(mData.getDraftId())) {
            Bundle draft = new Bundle();
            draft.putParcelable("name_key", new DraftDetailsRequest(mData.getDraftId()));
            getSupportLoaderManager().initLoader(LOADER_DRAFT_DETAIL, draft, this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_grade:
                // Steps through the school's grades.
                if (mGraSub != null && !ListUtils.isEmpty(mGraSub.getGrade())) {
                    int next = mGrade == null ? 0 : (mGraSub.getGrade().indexOf(mGrade) + 1) % mGraSub.getGrade().size();
                    mGrade = mGraSub.getGrade().get(next);
                    tvGrade.setText(mGrade.getGraName());
                }
                break;
            case R.id.tv_subject:
                if (mGraSub != null && !ListUtils.isEmpty(mGraSub.getSubject())) {
                    int next = mSubject == null ? 0 : (mGraSub.getSubject().indexOf(mSubject) + 1) % mGraSub.getSubject().size();
                    mSubject = mGraSub.getSubject().get(next);
                    tvSubject.setText(mSubject.getSubName());
                }
                break;
            case R.id.iv_cover:
                SelectCoverListActivity.startAty(this, 0, REQ_COVER);
                break;
            case R.id.tv_publish:
                submit(LOADER_PUBLISH);
                break;
            case R.id.tv_save_draft:
                submit(LOADER_SAVE_DRAFT);
                break;
        }
    }

    /**
     * Publishing needs a title, a grade and a subject; a draft needs nothing. A phone recording
     * is uploaded first.
     */
    private void submit(final int loaderId) {
        if (loaderId == LOADER_PUBLISH) {
            if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
                T.show("请输入微课标题");
                return;
            }
            if (mGrade == null || mSubject == null) {
                T.show("请选择年级和科目");
                return;
            }
        }
        if (TextUtils.isEmpty(mSourceUrl) && !TextUtils.isEmpty(mData.getSelectedFilePath())) {
            MNUploadHelper.FileBean bean = new MNUploadHelper.FileBean();
            bean.path = mData.getSelectedFilePath();
            MNUploadHelper.uploadVid(bean, new MNUploadHelper.Callback() {
                @Override
                public void onSuccess(String videoId, String playUrl, String coverUrl) {
                    mSourceUrl = playUrl;
                    if (TextUtils.isEmpty(mCoverUrl)) {
                        mCoverUrl = coverUrl;
                    }
                    request(loaderId);
                }

                @Override
                public void onError(String msg1, String msg2) {
                    T.show("视频上传失败 " + msg2);
                }

                @Override
                public void onUploading(double progress) {
                }
            });
            return;
        }
        request(loaderId);
    }

    private void request(int loaderId) {
        MicroLessonPulishRequest request = new MicroLessonPulishRequest();
        request.setLessonName(etTitle.getText().toString().trim());
        if (mGrade != null) {
            request.setGradeId(mGrade.getGraId() + "");
            request.setGradeName(mGrade.getGraName());
        }
        if (mSubject != null) {
            request.setSubjectId(mSubject.getSubId());
            request.setSubjectName(mSubject.getSubName());
        }
        request.setkldPoint(etPoint.getText().toString().trim());
        String price = etPrice.getText().toString().trim();
        request.setPrice(price);
        request.setIsFree(TextUtils.isEmpty(price) || "0".equals(price) ? MicroLessonPulishRequest.TYPE_ISFREE : MicroLessonPulishRequest.TYPE_ISUNFREE);
        request.setCoverUrl(mCoverUrl);
        request.setSourceUrl(mSourceUrl);
        request.setDraftId(mData.getDraftId());
        if (mData.getFormType() == 2) {
            request.setLessonId(mData.getLessonId());
        }
        request.setLength(mData.getLength());
        request.setBacId(mData.getBacId());
        request.setClsId(mData.getClsId());
        request.setClsRecId(mData.getClsRecId());
        request.setClsName(mData.getClsName());
        request.setStartTime(mData.getStartTime());
        request.setEndTime(mData.getEndTime());
        request.setDevCutTimeStr(mData.getDevCutTimeStr());
        request.setRecordType(mData.getRecordType());
        request.setRecordStatus(mData.getRecordStatus());
        request.setRangeType(4);
        Bundle bundle = new Bundle();
        bundle.putParcelable("name_key", request);
        getSupportLoaderManager().restartLoader(loaderId, bundle, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_COVER && resultCode == RESULT_OK && data != null) {
            mCoverUrl = data.getStringExtra("path");
            ImageLoaderUtils.displayPic(this, mCoverUrl, ivCover);
        }
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        return new MicroLessonLessonPublishLoader(this, id, args);
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String json) {
        getSupportLoaderManager().destroyLoader(loader.getId());
        switch (loader.getId()) {
            case LOADER_GRA_SUB:
                mGraSub = new GsonUtil<MicroLessonSearchVo>() {
                }.deal(json);
                break;
            case LOADER_DRAFT_DETAIL:
                fillDraft(json);
                break;
            case LOADER_PUBLISH:
            case LOADER_SAVE_DRAFT:
                if (GsonUtil.getInstance().getCode(json) == 200) {
                    T.show(loader.getId() == LOADER_PUBLISH ? "发布成功" : "已保存到草稿箱");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    T.show(loader.getId() == LOADER_PUBLISH ? "发布失败" : "保存草稿失败");
                }
                break;
        }
    }

    /**
     * Fills the form from a saved draft: its name, points, price, cover and video.
     */
    private void fillDraft(String json) {
        try {
            JSONObject data = new JSONObject(json).optJSONObject("data");
            if (data == null) {
                return;
            }
            etTitle.setText(data.optString("lessonName"));
            etPoint.setText(data.optString("kldPoint"));
            etPrice.setText(data.optString("price"));
            if (!TextUtils.isEmpty(data.optString("coverUrl"))) {
                mCoverUrl = data.optString("coverUrl");
                ImageLoaderUtils.displayPic(this, mCoverUrl, ivCover);
            }
            if (!TextUtils.isEmpty(data.optString("sourceUrl"))) {
                mSourceUrl = data.optString("sourceUrl");
            }
            if (mGraSub != null) {
                for (MicroLessonSearchVo.GradeBean g : mGraSub.getGrade()) {
                    if ((g.getGraId() + "").equals(data.optString("gradeId"))) {
                        mGrade = g;
                        tvGrade.setText(g.getGraName());
                    }
                }
                for (MicroLessonSearchVo.SubjectBean s : mGraSub.getSubject()) {
                    if (s.getSubId().equals(data.optString("subjectId"))) {
                        mSubject = s;
                        tvSubject.setText(s.getSubName());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {
    }
}
