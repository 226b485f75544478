/*
 * Represents one entry in a parent-meeting question and answer list, either a question or an
 * answer, together with flags that decide how it is shown. The public constructor fills the basic
 * question data and takes the teacher flag from the current user data; the other values are filled
 * afterwards through setters. Several getters combine fields rather than return them as stored,
 * such as getIsMySelfAnswer and getName. Every one of the twenty fields is written to a Parcel and
 * read back in one fixed order.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bratanor.xst.data.CurrUserData;

public class ParentMeetingResponsePackageVo implements Parcelable {
    /**
     * Set from CurrUserData only when setTeacher runs, so it keeps that value until setTeacher is
     * called again, and it is carried through parcelling as stored.
     */
    private boolean isTeacher;
    private int status = 1;//是否隐藏回答内容 1隐藏 0 不隐藏
    private int isRead = 1;//是否已读
    private boolean showIcon; //是否显示拓展栏
    private boolean isMyAnswer; //是否是我的帖子
    private boolean isQuestion; //是否是问题
    private boolean isEnd; //是否已经结束
    private boolean isMyQuestions; //是否是我发布的

    private int questionId;
    private String replyName;
    private int replyId;
    private String content;
    private int answerId;
    private int askQuestionsUserId;
    private String askQuestionsName;
    private String question;
    private int isAnswer;
    private int isMySelfAnswer;

    private int position;
    private String name;

    //基础信息
    public ParentMeetingResponsePackageVo(boolean isQuestion, boolean showIcon,
                                          int hideAnswer, int questionId, int isMySelfAnswer,
                                          String askQuestionsName, String question) {
        // The hideAnswer argument is stored in status, so isHide returns true when 1 is passed;
        // setTeacher runs here and reads the current user's teacher flag at construction time.
        this.showIcon = showIcon;
        this.status = hideAnswer;
        this.isQuestion = isQuestion;
        this.questionId = questionId;
        this.isMySelfAnswer = isMySelfAnswer;
        setTeacher();
        setAskQuestionsName(askQuestionsName);
        // The String overload of setQuestion stores the question text; the boolean overload sets
        // isQuestion instead.
        setQuestion(question);
    }

    /**
     * Boolean view of isRead: 1, which is also the default, means read, and any other number means
     * unread.
     */
    public boolean getReaded() {
        return isRead == 1;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isMyAnswer() {
        return isMyAnswer;
    }

    /**
     * The flag is set only when both arguments are true; if either is false it becomes false.
     */
    public void setIsMyAnswer(boolean b1, boolean b2) {
        this.isMyAnswer = b1 && b2;
    }

    public boolean isMyQuestions() {
        return isMyQuestions;
    }

    public void setMyQuestions(boolean myQuestions) {
        isMyQuestions = myQuestions;
    }


    /**
     * True only for a teacher whose isMySelfAnswer code is 1; for a non-teacher it is false
     * whatever the code, so isTeacher false with code 1 gives false.
     */
    public boolean getIsMySelfAnswer() {
        return isTeacher && isMySelfAnswer == 1;
    }

    public void setIsMySelfAnswer(int isMySelfAnswer) {
        this.isMySelfAnswer = isMySelfAnswer;
    }

    public boolean isTeacher() {
        return isTeacher;
    }

    public void setTeacher() {
        isTeacher = CurrUserData.getInstance().isTch();
    }

    /**
     * Uses the same field as isMyQuestions and setMyQuestions, so the two pairs can be used in
     * place of each other.
     */
    public boolean isMyQuestion() {
        return isMyQuestions;
    }

    public void setMyQuestion(boolean myQuestion) {
        isMyQuestions = myQuestion;
    }

    /**
     * Adds a full-width colon for use as a label: "A" becomes "A：", while null or empty gives ""
     * with no colon.
     */
    public String getName() {
        if (TextUtils.isEmpty(name)) {
            return "";
        } else {
            return name + "：";
        }

    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Sets the isQuestion flag, not the question text; setIsQuestion does the same.
     */
    public void setQuestion(boolean question) {
        isQuestion = question;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public int getAskQuestionsUserId() {
        return askQuestionsUserId;
    }

    public void setAskQuestionsUserId(int askQuestionsUserId) {
        this.askQuestionsUserId = askQuestionsUserId;
    }

    public String getAskQuestionsName() {
        return askQuestionsName;
    }

    public void setAskQuestionsName(String askQuestionsName) {
        this.askQuestionsName = askQuestionsName;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * Hidden means status equals 1, which is also the field's default.
     */
    public boolean isHide() {
        return status == 1;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(int isAnswer) {
        this.isAnswer = isAnswer;
    }

    public boolean isQuestion() {
        return isQuestion;
    }

    public void setIsQuestion(boolean question) {
        isQuestion = question;
    }

    public boolean isEnd() {
        if (isEnd) {
            return true;
        } else {
            return false;
        }
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.questionId);
        dest.writeString(this.replyName);
        dest.writeInt(this.replyId);
        dest.writeString(this.content);
        dest.writeInt(this.answerId);
        dest.writeInt(this.askQuestionsUserId);
        dest.writeString(this.askQuestionsName);
        dest.writeString(this.question);
        dest.writeInt(this.status);
        dest.writeInt(this.isAnswer);
        dest.writeByte(this.isQuestion ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEnd ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showIcon ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeByte(this.isMyQuestions ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isMySelfAnswer);
        dest.writeByte(this.isTeacher ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isMyAnswer ? (byte) 1 : (byte) 0);
        dest.writeInt(this.position);
        dest.writeInt(this.isRead);
    }

    protected ParentMeetingResponsePackageVo(Parcel in) {
        status = 1;
        isRead = 1;
        this.questionId = in.readInt();
        this.replyName = in.readString();
        this.replyId = in.readInt();
        this.content = in.readString();
        this.answerId = in.readInt();
        this.askQuestionsUserId = in.readInt();
        this.askQuestionsName = in.readString();
        this.question = in.readString();
        this.status = in.readInt();
        this.isAnswer = in.readInt();
        // Any nonzero byte reads back as true, matching the 1 written for true.
        this.isQuestion = in.readByte() != 0;
        this.isEnd = in.readByte() != 0;
        this.showIcon = in.readByte() != 0;
        this.name = in.readString();
        this.isMyQuestions = in.readByte() != 0;
        this.isMySelfAnswer = in.readInt();
        // The teacher flag comes from the parcel rather than from CurrUserData, so the copy keeps
        // the value the sender held.
        this.isTeacher = in.readByte() != 0;
        this.isMyAnswer = in.readByte() != 0;
        this.position = in.readInt();
        this.isRead = in.readInt();
    }

    public static final Creator<ParentMeetingResponsePackageVo> CREATOR = new Creator<ParentMeetingResponsePackageVo>() {
        @Override
        public ParentMeetingResponsePackageVo createFromParcel(Parcel source) {
            return new ParentMeetingResponsePackageVo(source);
        }

        @Override
        public ParentMeetingResponsePackageVo[] newArray(int size) {
            return new ParentMeetingResponsePackageVo[size];
        }
    };
}
