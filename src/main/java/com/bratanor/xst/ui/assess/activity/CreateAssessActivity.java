/*
 * Runs the create-assessment wizard as a chain of fragments that all report back to this activity.
 * A progress fragment opens first, start() moves to teacher selection, and each next overload
 * stores one step's choices in the shared CreateAssessVo before replacing the page with the
 * following step: teacher, class, time, judges, table, then submit. The preview and step screens
 * are added as bottom-sliding overlays instead of replacing the page. On success the back stack is
 * cleared and a success page is shown, from which detail opens the new assessment and closes this
 * activity.
 */
package com.bratanor.xst.ui.assess.activity;

import android.support.v4.app.FragmentManager;

import com.bratanor.util.EventTools;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.ObjectUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.model.CreateAssessClassVo;
import com.bratanor.xst.model.CreateAssessTableRespVo;
import com.bratanor.xst.model.CreateAssessTchVo;
import com.bratanor.xst.model.CreateAssessTimeVo;
import com.bratanor.xst.model.CreateAssessVo;
import com.bratanor.xst.ui.assess.fragment.CreateAssessProgressFragment;
import com.bratanor.xst.ui.assess.fragment.CreateAssessSelClsFragment;
import com.bratanor.xst.ui.assess.fragment.CreateAssessSelJudgeFragment;
import com.bratanor.xst.ui.assess.fragment.CreateAssessSelTchFragment;
import com.bratanor.xst.ui.assess.fragment.CreateAssessSelTimeFragment;
import com.bratanor.xst.ui.assess.fragment.CreateAssessSetTableFragment;
import com.bratanor.xst.ui.assess.fragment.CreateAssessSubmitFragment;
import com.bratanor.xst.ui.assess.fragment.CreateAssessSuccessFragment;
import com.bratanor.xst.ui.assess.fragment.CreateAssessTablePreviewFragment;
import com.bratanor.xst.ui.common.activity.BaseContainerActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CreateAssessActivity extends BaseContainerActivity implements CreateAssessProgressFragment.OnFragmentInteractionListener, CreateAssessSelTchFragment.OnFragmentInteractionListener, CreateAssessSelClsFragment.OnFragmentInteractionListener, CreateAssessSelTimeFragment.OnFragmentInteractionListener, CreateAssessSelJudgeFragment.OnFragmentInteractionListener, CreateAssessSetTableFragment.OnFragmentInteractionListener, CreateAssessTablePreviewFragment.OnFragmentInteractionListener, CreateAssessSubmitFragment.OnFragmentInteractionListener, CreateAssessSuccessFragment.OnFragmentInteractionListener {
    /**
     * Created once in initViews and reused: it is the first page and is later added again as an
     * overlay showing the current step.
     */
    private CreateAssessProgressFragment mFmtStep;
    private CreateAssessVo mCreateAssessVo;

    /**
     * Used only by fillJudgeTime; mCalendar is a field that each call mutates, so calls must not
     * overlap across threads.
     */
    protected SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    protected Calendar mCalendar = Calendar.getInstance();

    @Override
    protected void initViews() {
        showContent();
        mFmtStep = CreateAssessProgressFragment.newInstance();
        replaceFragment(mFmtStep, 0, 0, 0, 0, null);
    }

    @Override
    public void hideProgressFragment() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void start() {
        replaceFragment(CreateAssessSelTchFragment.newInstance());
    }

    @Override
    public void showStepFragment(int step) {
        // The same instance gets its step set before being added again, so it must not still be
        // attached when this runs.
        mFmtStep.setStep(step);
        addFragment(mFmtStep, R.anim.translate_bottom_in, 0, 0, R.anim.translate_bottom_out, "");
    }

    @Override
    public void next(CreateAssessTchVo.TchRespVo mTch) {
        // The chosen teacher also fixes the subject and grade of the assessment.
        getCreateAssessVo().setSubName(mTch.getSubName());
        getCreateAssessVo().setGraName(mTch.getGraName());
        getCreateAssessVo().setTeacherId(mTch.getId());
        getCreateAssessVo().setTeacherName(mTch.getName());
        getCreateAssessVo().setSubjectId(mTch.getSubjectId());

        replaceFragment(CreateAssessSelClsFragment.newInstance());
    }

    @Override
    public void next(CreateAssessClassVo rsp) {
        getCreateAssessVo().setClassId(rsp.getClassId());
        getCreateAssessVo().setClassName(rsp.getClassName());
        getCreateAssessVo().setGradeId(rsp.getGradeId());
        // The school id comes from the signed-in user, not from the class response.
        getCreateAssessVo().setSchId(CurrUserData.getInstance().getSchId());
        getCreateAssessVo().setDeviceType(rsp.getDeviceType());

        // The time step receives device type 1 as a boolean flag, together with the class id.
        replaceFragment(CreateAssessSelTimeFragment.newInstance(rsp.getDeviceType() == 1, rsp.getClassId()));
    }

    @Override
    public void next(CreateAssessTimeVo.DateVo dateVo, CreateAssessTimeVo timeVo) {
        getCreateAssessVo().setStartTime(dateVo.getTime() + " " + timeVo.mStartTime);
        getCreateAssessVo().setEndTime(dateVo.getTime() + " " + timeVo.mEndTime);
        // The description keeps getTimeDes() from its first space onward, so getTime() D,
        // getTimeDes() "X Y" and times 08:00 and 08:45 give "D Y 08:00-08:45". getTimeDes() must
        // contain a space, since indexOf returning -1 makes substring throw.
        StringBuilder des = new StringBuilder(dateVo.getTime()).append(dateVo.getTimeDes().substring(dateVo.getTimeDes().indexOf(" ")))
                .append(" ").append(timeVo.mStartTime).append("-").append(timeVo.mEndTime);
        getCreateAssessVo().setDescription(des.toString());
        getCreateAssessVo().setJudgeEndTime(timeVo.mJudgeEndDate);

        replaceFragment(CreateAssessSelJudgeFragment.newInstance(getCreateAssessVo().getTeacherId()));
    }

    @Override
    public void next(List<CreateAssessTchVo.SubjectGroupRespVo> subjectGroups) {
        // The set removes duplicate teacher ids, so a teacher picked in two subject-grades is sent
        // once but still counted in each segment.
        Set set = new HashSet();
        StringBuilder des = new StringBuilder();
        for (CreateAssessTchVo.SubjectGroupRespVo subjectGroupRespVo : subjectGroups) {
            if (ListUtils.isEmpty(subjectGroupRespVo.getSubjectGradeList())) {
                continue;
            }
            for (CreateAssessTchVo.SubjectGradeRespVo subjectGradeRespVo : subjectGroupRespVo.getSubjectGradeList()) {
                if (ListUtils.isEmpty(subjectGradeRespVo.getTeacherList())) {
                    continue;
                }
                int selectCount = 0;
                for (CreateAssessTchVo.TchRespVo teaherRespVo : subjectGradeRespVo.getTeacherList()) {
                    // 2 marks a selected teacher
                    if (teaherRespVo.mSelected == 2) {
                        selectCount++;
                        set.add(teaherRespVo.getId());
                    }
                }
                // Only subject-grades with at least one pick add a segment, e.g. two picks under
                // grade G of group P give "G  P等2人", and segments are joined with commas.
                if (selectCount > 0) {
                    if (des.length() > 0) {
                        des.append(",");
                    }
                    des.append(subjectGradeRespVo.getName()).append("  ").append(subjectGroupRespVo.getName()).append("等").append(selectCount).append("人");
                }
            }
        }
        // The ids come from a HashSet, so their order in the joined string need not follow the
        // lists.
        getCreateAssessVo().setAssessTeacherIds(ListUtils.join(new ArrayList(set)));
        getCreateAssessVo().setAssessGroup(des.toString());
        L.d(TAG, "AssessGroup=" + des.toString());
        replaceFragment(CreateAssessSetTableFragment.newInstance());
    }

    @Override
    public void toTablePreview(CreateAssessTableRespVo.AssessTableVo vo) {
        addFragment(CreateAssessTablePreviewFragment.newInstance(vo.getId()), R.anim.translate_bottom_in, 0, 0, R.anim.translate_bottom_out, "");
    }

    @Override
    public void next(CreateAssessTableRespVo.AssessTableVo vo, List<CreateAssessTableRespVo.AspectVo> aspects) {
        getCreateAssessVo().setAssessTempId(vo.getId());
        if (!ListUtils.isEmpty(aspects)) {
            StringBuilder aspectIds = new StringBuilder();
            for (CreateAssessTableRespVo.AspectVo aspectVo : aspects) {
                aspectIds.append(aspectVo.getId()).append(",");
            }
            // This drops the trailing comma, so ids 4 and 7 become "4,7". When aspects is empty,
            // the stored aspect ids are cleared.
            aspectIds.deleteCharAt(aspectIds.length() - 1);
            getCreateAssessVo().setAspectIds(aspectIds.toString());
        } else {
            getCreateAssessVo().setAspectIds(null);
        }

        replaceFragment(CreateAssessSubmitFragment.newInstance(getCreateAssessVo()));
    }

    @Override
    public void success(CreateAssessVo createAssessVo) {
        EventTools.sendEventMessage(30001);
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, so Back from the
        // success page cannot return into the wizard steps.
        getSupportFragmentManager().popBackStack((String) null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        replaceFragment(CreateAssessSuccessFragment.newInstance(createAssessVo));
    }

    @Override
    public void detail(CreateAssessVo createAssessVo) {
        // The id string is converted to int with -1 as the fallback value, and this activity
        // finishes once the detail screen is started.
        NoCommentAssessDetailActivity.startAty(this, true, ObjectUtils.convertToInt(createAssessVo.getId(),-1), 2);
        finish();
    }

    /**
     * Created lazily so that every step writes into one instance, which is later handed whole to
     * the submit step.
     */
    public CreateAssessVo getCreateAssessVo() {
        if (mCreateAssessVo == null) {
            mCreateAssessVo = new CreateAssessVo();
        }
        return mCreateAssessVo;
    }

    /**
     * Returns the date moved seven days ahead plus the time and ":00", e.g. date D with "14:30"
     * gives "D+7 14:30:00". An empty time becomes "00:00", and a date that fails to parse is
     * logged and yields "00:00".
     */
    private String fillJudgeTime(String date, String time) {
        try {
            if (StringUtil.isEmpty(time)) {
                time = "00:00";
            }
            mCalendar.setTime(mDateFormat.parse(date));
            mCalendar.add(Calendar.DAY_OF_MONTH, 7);
            return mDateFormat.format(mCalendar.getTime()) + " " + time + ":00";
        } catch (ParseException e) {
            L.e(TAG, "评课截止日期", e);
            return "00:00";
        }
    }

}
