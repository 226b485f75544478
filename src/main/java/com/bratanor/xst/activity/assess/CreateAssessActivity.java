/*
 * Runs a step-by-step wizard that creates an assessment. Each step fragment reports its choice
 * through one of the listener callbacks here. The callback copies the values into the single
 * CreateAssessVo from getCreateAssessVo and replaces the screen with the next step, in the order
 * teacher, class, time, judges, table, submit, success. The progress fragment held in mFmtStep is
 * the first screen. It is added again over later steps by showStepFragment and removed by
 * hideProgressFragment. Only the submit and success fragments receive the finished value object.
 */
package com.bratanor.xst.activity.assess;

import com.bratanor.util.EventTools;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.ObjectUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.fragment.CreateAssessProgressFragment;
import com.bratanor.xst.fragment.CreateAssessSelectClassFragment;
import com.bratanor.xst.fragment.CreateAssessSelectJudgeFragment;
import com.bratanor.xst.fragment.CreateAssessSelectTeacherFragment;
import com.bratanor.xst.fragment.CreateAssessSelectTimeFragment;
import com.bratanor.xst.fragment.CreateAssessSetTableFragment;
import com.bratanor.xst.fragment.CreateAssessSubmitFragment;
import com.bratanor.xst.fragment.CreateAssessSuccessFragment;
import com.bratanor.xst.fragment.CreateAssessTablePreviewFragment;
import com.bratanor.xst.model.CreateAssessClassVo;
import com.bratanor.xst.model.CreateAssessTableRespVo;
import com.bratanor.xst.model.CreateAssessTeacherVo;
import com.bratanor.xst.model.CreateAssessTimeVo;
import com.bratanor.xst.model.CreateAssessVo;
import com.bratanor.ygbase.YGBaseContainerActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CreateAssessActivity extends YGBaseContainerActivity implements CreateAssessProgressFragment.OnFragmentInteractionListener, CreateAssessSelectTeacherFragment.OnFragmentInteractionListener, CreateAssessSelectClassFragment.OnFragmentInteractionListener, CreateAssessSelectTimeFragment.OnFragmentInteractionListener, CreateAssessSelectJudgeFragment.OnFragmentInteractionListener, CreateAssessSetTableFragment.OnFragmentInteractionListener, CreateAssessTablePreviewFragment.OnFragmentInteractionListener, CreateAssessSubmitFragment.OnFragmentInteractionListener, CreateAssessSuccessFragment.OnFragmentInteractionListener {

	private CreateAssessProgressFragment mFmtStep;
	private CreateAssessVo mCreateAssessVo;

	@Override
	protected void initViews() {
		showContent();
		// The progress fragment is kept in a field so that showStepFragment can reuse the same
		// instance later.
		mFmtStep = CreateAssessProgressFragment.newInstance();
		replaceFragment(mFmtStep, 0, 0, 0, 0, null);
	}

	@Override
	public void back() {
		onBackPressed();
	}

	@Override
	public void hideProgressFragment() {
		getSupportFragmentManager().popBackStack();
	}

	@Override
	public void start() {
		// Opens the first real step, teacher selection.
		replaceFragment(CreateAssessSelectTeacherFragment.newInstance());
	}

	@Override
	public void showStepFragment(int step) {
		// The step must be set before the fragment is added, so that it opens already showing the
		// right step.
		mFmtStep.setStep(step);
		addFragment(mFmtStep, R.anim.translate_bottom_in, 0, 0, R.anim.translate_bottom_out, "");
	}

	@Override
	public void next(CreateAssessTeacherVo.TeacherRespVo tch) {
		// Teacher id, name and subject are stored together; the judge step later reads the teacher
		// id back from this object.
		getCreateAssessVo().setTeacherId(tch.getId());
		getCreateAssessVo().setTeacherName(tch.getName());
		getCreateAssessVo().setSubjectId(tch.getSubjectId());
		replaceFragment(CreateAssessSelectClassFragment.newInstance());
	}

	@Override
	public void next(CreateAssessClassVo vo) {
		getCreateAssessVo().setClassId(vo.getClassId());
		getCreateAssessVo().setClassName(vo.getClassName());
		getCreateAssessVo().setGradeId(vo.getGradeId());
		// The school id comes from the current user, not from the chosen class.
		getCreateAssessVo()
				.setSchId(CurrUserData.getInstance().getSchId());
		replaceFragment(CreateAssessSelectTimeFragment.newInstance());
	}

	@Override
	public void next(CreateAssessTimeVo.DateVo date, CreateAssessTimeVo vo) {
		// Start and end times are the chosen date followed by a space and the slot time.
		getCreateAssessVo().setStartTime(date.getTime() + " " + vo.mStartTime);
		getCreateAssessVo().setEndTime(date.getTime() + " " + vo.mEndTime);
		StringBuilder sb = new StringBuilder(date.getTime());
		// getTimeDes() must contain a space, because the text from its first space onward is
		// appended. For example, getTime "D", getTimeDes "X Y" and slot "S" to "E" give the
		// description "D Y S-E".
		sb.append(date.getTimeDes().substring(date.getTimeDes().indexOf(" ")));
		sb.append(" ").append(vo.mStartTime).append("-").append(vo.mEndTime);
		getCreateAssessVo().setDescription(sb.toString());
		getCreateAssessVo().setJudgeEndTime(vo.mJudgeEndDate);
		// The judge step is given the teacher chosen in the first step.
		replaceFragment(CreateAssessSelectJudgeFragment.newInstance(getCreateAssessVo().getTeacherId()));
	}

	@Override
	public void next(List<CreateAssessTeacherVo.SubjectGroupRespVo> list) {
		// A set is used so that a teacher listed under several grades or subjects is stored only
		// once among the ids.
		Set<String> idSet = new HashSet<>();
		StringBuilder sb = new StringBuilder();
		for (CreateAssessTeacherVo.SubjectGroupRespVo subject : list) {
			if (!ListUtils.isEmpty(subject.getSubjectGradeList())) {
				for (CreateAssessTeacherVo.SubjectGradeRespVo grade : subject.getSubjectGradeList()) {
					if (!ListUtils.isEmpty(grade.getTeacherList())) {
						// Counts selected entries per grade, so the summary shows one part for
						// each grade that has at least one selection.
						int count = 0;
						for (CreateAssessTeacherVo.TeacherRespVo tch : grade.getTeacherList()) {
							// 2 marks a selected teacher
							if (tch.mSelected == 2) {
								count++;
								idSet.add(tch.getId());
							}
						}
						if (count > 0) {
							if (sb.length() > 0)
								sb.append(",");
							// For grade "G1", subject "Math" and two selected teachers, this
							// appends "G1  Math等2人". Parts are separated by commas.
							sb.append(grade.getName()).append("  ").append(subject.getName()).append("等").append(count).append("人");
						}
					}
				}
			}
		}
		// The ids come from a HashSet, so their order in the joined string is not fixed.
		getCreateAssessVo().setAssessTeacherIds(ListUtils.join(new ArrayList<>(idSet)));
		getCreateAssessVo().setAssessGroup(sb.toString());
		L.d(TAG, "AssessGroup=" + sb.toString());
		replaceFragment(CreateAssessSetTableFragment.newInstance());
	}

	@Override
	public void toTablePreview(CreateAssessTableRespVo.AssessTableVo vo) {
		CreateAssessTablePreviewFragment fm = CreateAssessTablePreviewFragment.newInstance(vo.getId());
		addFragment(fm, R.anim.translate_bottom_in, 0, 0, R.anim.translate_bottom_out, "");
	}

	@Override
	public void next(CreateAssessTableRespVo.AssessTableVo assessTable, List<CreateAssessTableRespVo.AspectVo> aspectList) {
		getCreateAssessVo().setAssessTempId(assessTable.getId());
		// When no aspects are chosen, the stored aspect ids are cleared.
		if (!ListUtils.isEmpty(aspectList)) {
			StringBuilder sb = new StringBuilder();
			for (CreateAssessTableRespVo.AspectVo item : aspectList) {
				// Each id is followed by a comma and the trailing comma is then removed, so ids 3
				// and 7 give "3,7".
				sb.append(item.getId()).append(",");
			}
			sb.deleteCharAt(sb.length() - 1);
			getCreateAssessVo().setAspectIds(sb.toString());
		} else {
			getCreateAssessVo().setAspectIds(null);
		}
		// The submit fragment gets the whole value object built up by the earlier steps.
		replaceFragment(CreateAssessSubmitFragment.newInstance(getCreateAssessVo()));
	}

	@Override
	public void success(CreateAssessVo vo) {
		// Event 30001 is sent before the back stack is cleared and the success screen is shown.
		EventTools.sendEventMessage(30001);
		// 1 pops the whole back stack inclusively
		getSupportFragmentManager().popBackStack(null, 1);
		replaceFragment(CreateAssessSuccessFragment.newInstance(vo));
	}

	@Override
	public void detail(CreateAssessVo vo) {
		// If the id cannot be converted to an int, -1 is passed instead. The activity then
		// finishes, so the wizard is not left behind the detail screen.
		NoClassCommentListDetialActivity.start(this, true, ObjectUtils.convertToInt(vo.getId(), -1),
				2);
		finish();
	}

	/**
	 * The value object is created lazily and then shared by every step. It is never reset, so
	 * values from earlier steps stay until overwritten.
	 */
	public CreateAssessVo getCreateAssessVo() {
		if (mCreateAssessVo == null) {
			mCreateAssessVo = new CreateAssessVo();
		}
		return mCreateAssessVo;
	}
}
