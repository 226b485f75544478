/*
 * Holds one question of a composite review with its id, text, a list of teacher comments and two
 * summary strings, and moves the whole tree through a Parcel. The nested TeacherCommentBean list
 * is written with writeTypedList and rebuilt with its own CREATOR. Several getters swap null or
 * empty text for an empty string so callers can display values directly.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class SynthesiscommentListVo implements Parcelable {

    private int qid;

    private String question;

    private List<TeacherCommentBean> teacherComment;

    private String TopAnswers;//综合点评
    private  String TopAnswersContent;

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    /**
     * Returns "" for null or empty text; getQuestion, by contrast, can return null.
     */
    public String getTopAnswers() {
        return TextUtils.isEmpty(TopAnswers) ? "" :TopAnswers;
    }

    public void setTopAnswers(String topAnswers) {
        TopAnswers = topAnswers;
    }

    public String getTopAnswersContent() {
        return TextUtils.isEmpty(TopAnswersContent)?"":TopAnswersContent;
    }

    public void setTopAnswersContent(String topAnswersContent) {
        TopAnswersContent = topAnswersContent;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<TeacherCommentBean> getTeacherComment() {
        return teacherComment;
    }

    public void setTeacherComment(List<TeacherCommentBean> teacherComment) {
        this.teacherComment = teacherComment;
    }

    /**
     * One teacher's comment under a question; its getters format values for display while the
     * parcel carries the raw stored strings.
     */
    public static class TeacherCommentBean implements Parcelable {
        private int id;
        private String teacherName;
        private String comment;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTeacherName() {
            // Appends a full-width colon for display: a stored name "A" gives "A：", while null or
            // empty gives "" with no colon.
            return TextUtils.isEmpty( teacherName ) ? "":teacherName + "：";
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getComment() {
            return TextUtils.isEmpty( comment )?"":comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            // Writes the raw field, not the getter's result, so the colon is never stored and a
            // round trip through a Parcel does not add a second one.
            dest.writeString(this.teacherName);
            dest.writeString(this.comment);
        }

        public TeacherCommentBean() {
        }

        protected TeacherCommentBean(Parcel in) {
            this.id = in.readInt();
            this.teacherName = in.readString();
            this.comment = in.readString();
        }

        public static final Creator<TeacherCommentBean> CREATOR = new Creator<TeacherCommentBean>() {
            @Override
            public TeacherCommentBean createFromParcel(Parcel source) {
                return new TeacherCommentBean(source);
            }

            @Override
            public TeacherCommentBean[] newArray(int size) {
                return new TeacherCommentBean[size];
            }
        };
    }

    public SynthesiscommentListVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.qid);
        dest.writeString(this.question);
        // A null list is written as a marker that createTypedArrayList reads back as null, not as
        // an empty list.
        dest.writeTypedList(this.teacherComment);
        dest.writeString(this.TopAnswers);
        dest.writeString( this.TopAnswersContent );
    }

    /**
     * Reads back in write order; the typed list sits between the question text and the two summary
     * strings, so moving it on one side would misread them.
     */
    protected SynthesiscommentListVo(Parcel in) {
        this.qid = in.readInt();
        this.question = in.readString();
        this.teacherComment = in.createTypedArrayList(TeacherCommentBean.CREATOR);
        this.TopAnswers = in.readString();
        this.TopAnswersContent=in.readString();
    }

    public static final Creator<SynthesiscommentListVo> CREATOR = new Creator<SynthesiscommentListVo>() {
        @Override
        public SynthesiscommentListVo createFromParcel(Parcel source) {
            return new SynthesiscommentListVo(source);
        }

        @Override
        public SynthesiscommentListVo[] newArray(int size) {
            return new SynthesiscommentListVo[size];
        }
    };
}
