/*
 * Holds one stored notification record as a flat set of string and number fields, covering lesson,
 * question, live, meeting and system-notice data, and passes it between Android components as a
 * Parcelable. Most string getters run the stored value through checkData, so callers get ""
 * instead of null or the literal text "null". getId, getType, getActivityName and getCreateTime
 * return the raw field. writeToParcel and the Parcel constructor handle all 35 fields in one
 * shared order that must stay in step, and the CREATOR rebuilds instances through that
 * constructor. Static int constants name the read-state values and the system-notice kinds.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class NotificationDBVo implements Parcelable {

    private String userId;

    private String pushTime;

    private String id;

    private String type;

    private String title;   //标题：

    private String teacherName;   //老师

    private String lessonAddress;  //课程地址

    private String lessonAuthor;  //课程作者

    private String lessonLength;

    private String className;

    private String userName;

    private String lessonName;

    private String lessonPrice;  //课程价格

    private String question;

    private String lessonTime;

    private String answer;

    private String learnBeanNum;

    private String liveTitle;

    private String liveTime;

    private String meetTime;

    private String reason;

    private String subjectName;

    private String systemContent;

    private String pushContent;

    /**
     * The constants TYPE_UNREAD (0) and TYPE_READED (1) further down are the named read-state
     * values of this int; a fresh instance starts at 0.
     */
    private int isRead;

    private int moduleId;

    private int unReadNum; //未读数量

    /**
     * This is the only long field and is parcelled with writeLong/readLong, so its slot in the
     * parcel is wider than the int slots around it.
     */
    private long getMsgData;

    private int contentType;//内容类型

    private String contentId;

    private String contentUrl;//内容的url

    private String activityName;

    private String createTime;

    private String startTime;

    private String content;

    /**
     * Filtered through checkData, so this never returns null even when nothing was set.
     */
    public String getPushContent() {
        return checkData(pushContent);
    }

    /**
     * Unlike most getters here, this returns the raw field, so callers must handle null.
     */
    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    /**
     * The field itself is named getMsgData, which is why its bean-style accessor reads
     * getGetMsgData.
     */
    public long getGetMsgData() {
        return getMsgData;
    }

    public void setGetMsgData(long getMsgData) {
        this.getMsgData = getMsgData;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
    /**
     * Filtered like the other content getters: a null or "null" id comes back as "".
     */
    public String getContentId() {
        return checkData(contentId);
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentUrl() {
        return checkData(contentUrl);
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getTitle() {
        return checkData(title);
    }

    public String getSubjectName() {
        return checkData(subjectName);
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getUserId() {
        return checkData(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPushTime() {
        return checkData(pushTime);
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    /**
     * Returned unfiltered; after the no-arg constructor this is null, not "".
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returned unfiltered, unlike the neighbouring string getters.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTeacherName() {
        return checkData(teacherName);
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getLessonAddress() {
        return checkData(lessonAddress);
    }

    public void setLessonAddress(String lessonAddress) {
        this.lessonAddress = lessonAddress;
    }

    public String getLessonAuthor() {
        return checkData(lessonAuthor);
    }

    public void setLessonAuthor(String lessonAuthor) {
        this.lessonAuthor = lessonAuthor;
    }

    public String getLessonLength() {
        return checkData(lessonLength);
             }

    public String getClassName() {
        return checkData(className);
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setLessonLength(String lessonLength) {
        this.lessonLength = lessonLength;
    }

    public String getUserName() {
        return checkData(userName);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLessonName() {
        return checkData(lessonName);
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public String getLessonPrice() {
        return checkData(lessonPrice);
    }

    public void setLessonPrice(String lessonPrice) {
        this.lessonPrice = lessonPrice;
    }

    public String getQuestion() {
        return checkData(question);
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getLessonTime() {
        return checkData(lessonTime);
    }

    public void setLessonTime(String lessonTime) {
        this.lessonTime = lessonTime;
    }

    public String getLearnBeanNum() {
        return checkData(learnBeanNum);
    }

    public void setLearnBeanNum(String learnBeanNum) {
        this.learnBeanNum = learnBeanNum;
    }

    public String getLiveTitle() {
        return checkData(liveTitle);
    }

    public String getAnswer() {
        return checkData(answer);
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    // 空值或字符串"null"都按空字符串返回
    private String checkData(String data) {
        // Worked cases: null gives "", the text "null" gives "", and "abc" gives "abc";
        // TextUtils.isEmpty is tested first so equals is never called on null.
        return (!TextUtils.isEmpty(data)&&!data.equals("null")) ? data : "";
    }

    public String getStartTime() {
        return checkData(startTime);
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public String getLiveTime() {
        return checkData(liveTime);
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public String getMeetTime() {
        return checkData(meetTime);
    }

    public void setMeetTime(String meetTime) {
        this.meetTime = meetTime;
    }

    public String getReason() {
        return checkData(reason);
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public String getSystemContent() {
        return checkData(systemContent);
    }

    public void setSystemContent(String systemContent) {
        this.systemContent = systemContent;
    }

    public String getContent() {
        return checkData(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Leaves every String null and every number 0; the filtering getters still return "" for those
     * strings.
     */
    public NotificationDBVo() {
    }


    /**
     * Sets only id; getId hands it back unchanged because it is not filtered.
     */
    public NotificationDBVo(String id) {
        this.id = id;
    }

    /**
     * 未读消息
     */
    public static final int TYPE_UNREAD = 0;
    /**
     * 已读消息
     */
    public static final int TYPE_READED = 1;

    /**
     * 普通系统通知
     */
    public static final int TYPE_SYSTEMNOTICE_NORMAL=1;
    /**
     * h5消息
     */
    public static final int TYPE_SYSTEMNOTICE_H5=2;
    /**
     * 微课消息
     */
    public static final int TYPE_SYSTEMNOTICE_MICROLESSON=3;
    /**
     * 风采消息
     */
    public static final int TYPE_SYSTEMNOTICE_MIEN=4;

    /**
     * TYPE_READED and TYPE_SYSTEMNOTICE_NORMAL are both 1, so a bare 1 only has meaning next to
     * the field it is compared with.
     */
    public static int getTypeReaded() {
        return TYPE_READED;
    }

    public static int getTypeUnread() {
        return TYPE_UNREAD;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Raw fields are written rather than checkData output, so a null or "null" value survives the
     * round trip and is only filtered later by the getters.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.pushTime);
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.teacherName);
        dest.writeString(this.lessonAddress);
        dest.writeString(this.lessonAuthor);
        dest.writeString(this.lessonLength);
        dest.writeString(this.userName);
        dest.writeString(this.lessonName);
        dest.writeString(this.lessonPrice);
        dest.writeString(this.question);
        dest.writeString(this.answer);
        dest.writeString(this.lessonTime);
        dest.writeString(this.learnBeanNum);
        dest.writeString(this.liveTitle);
        dest.writeString(this.liveTime);
        dest.writeString(this.meetTime);
        dest.writeString(this.reason);
        dest.writeString(this.subjectName);
        // className is written after subjectName, not where it is declared; the reader at the
        // matching step must keep this exact position.
        dest.writeString(this.className);
        dest.writeString(this.systemContent);
        dest.writeString(this.pushContent);
        // From here the slots switch from strings to ints and a long; reading any slot with the
        // wrong type shifts every later field.
        dest.writeInt(this.isRead);
        dest.writeInt(this.moduleId);
        dest.writeInt(this.unReadNum);
        dest.writeLong(this.getMsgData);
        dest.writeInt(this.contentType);
        dest.writeString(this.contentId);
        dest.writeString(this.contentUrl);
        dest.writeString(this.activityName);
        dest.writeString(this.createTime);
        dest.writeString(this.startTime);
        dest.writeString(this.content);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; adding a field means
     * inserting it at the same position in both methods.
     */
    protected NotificationDBVo(Parcel in) {
        this.userId = in.readString();
        this.pushTime = in.readString();
        this.id = in.readString();
        this.type = in.readString();
        this.title = in.readString();
        this.teacherName = in.readString();
        this.lessonAddress = in.readString();
        this.lessonAuthor = in.readString();
        this.lessonLength = in.readString();
        this.userName = in.readString();
        this.lessonName = in.readString();
        this.lessonPrice = in.readString();
        this.question = in.readString();
        this.answer = in.readString();
        this.lessonTime = in.readString();
        this.learnBeanNum = in.readString();
        this.liveTitle = in.readString();
        this.liveTime = in.readString();
        this.meetTime = in.readString();
        this.reason = in.readString();
        this.subjectName = in.readString();
        this.className = in.readString();
        this.systemContent = in.readString();
        this.pushContent = in.readString();
        this.isRead = in.readInt();
        this.moduleId = in.readInt();
        this.unReadNum = in.readInt();
        this.getMsgData = in.readLong();
        this.contentType = in.readInt();
        this.contentId = in.readString();
        this.contentUrl = in.readString();
        this.activityName = in.readString();
        this.createTime = in.readString();
        this.startTime = in.readString();
        this.content = in.readString();
    }

    /**
     * The Android framework uses this creator to rebuild instances; createFromParcel delegates to
     * the protected Parcel constructor.
     */
    public static final Creator<NotificationDBVo> CREATOR = new Creator<NotificationDBVo>() {
        @Override
        public NotificationDBVo createFromParcel(Parcel source) {
            return new NotificationDBVo(source);
        }

        @Override
        public NotificationDBVo[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new NotificationDBVo[size];
        }
    };
}
