/*
 * Holds a list of question-and-reply records, each a ResponseVo with ids, names, times, text and
 * an int status. Two public constants name status codes 1 and 2. Parcelling writes the BaseRequest
 * part first, then a list count and, for each element, a presence flag followed by its fifteen
 * fields. The Parcel constructor reads back in the same sequence through readResponseVo.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratanor.xst.model.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class MicroLessonResponseVo extends BaseRequest {

    /**
     * The parcelling code copies ResponseVo.status as a plain int and does not check it against
     * these constants.
     */
    public static final int STATUS_UNRESPONSE = 1;//未回复  未读
    public static final int STATUS_RESPONSE = 2;//已回复  已读

    List<ResponseVo> list;

    public List<ResponseVo> getList() {
        return list;
    }

    public void setList(List<ResponseVo> list) {
        this.list = list;
    }

    /**
     * A non-static inner class, so each instance is bound to an enclosing MicroLessonResponseVo.
     * readResponseVo relies on being an instance method to create one with new ResponseVo().
     */
    public class ResponseVo {

        private String description;
        private int lessonId;
        private int mlId;
        private int mqId;
        private int mqueId;
        private String queTime;
        private int querId;
        private String querName;
        private int status;
        private int rId;
        private int replyBy;
        private String replyContent;
        private String replyName;
        private String replyTime;
        private int rqueId;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getLessonId() {
            return lessonId;
        }

        public void setLessonId(int lessonId) {
            this.lessonId = lessonId;
        }

        public int getMlId() {
            return mlId;
        }

        public void setMlId(int mlId) {
            this.mlId = mlId;
        }

        public int getMqId() {
            return mqId;
        }

        public void setMqId(int mqId) {
            this.mqId = mqId;
        }

        public int getMqueId() {
            return mqueId;
        }

        public void setMqueId(int mqueId) {
            this.mqueId = mqueId;
        }

        public String getQueTime() {
            return queTime;
        }

        public void setQueTime(String queTime) {
            this.queTime = queTime;
        }

        public int getQuerId() {
            return querId;
        }

        public void setQuerId(int querId) {
            this.querId = querId;
        }

        public String getQuerName() {
            return querName;
        }

        public void setQuerName(String querName) {
            this.querName = querName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getRId() {
            return rId;
        }

        public void setRId(int rId) {
            this.rId = rId;
        }

        public int getReplyBy() {
            return replyBy;
        }

        public void setReplyBy(int replyBy) {
            this.replyBy = replyBy;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public String getReplyName() {
            return replyName;
        }

        public void setReplyName(String replyName) {
            this.replyName = replyName;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public void setReplyTime(String replyTime) {
            this.replyTime = replyTime;
        }

        public int getRqueId() {
            return rqueId;
        }

        public void setRqueId(int rqueId) {
            this.rqueId = rqueId;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseRequest's data goes first, matching super(in) at the start of the Parcel
        // constructor, so both halves stay aligned.
        super.writeToParcel(dest, flags);
        // Writes -1 for a null list and otherwise the element count.
        if (this.list == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.list.size());
            for (ResponseVo vo : this.list) {
                // Each element is prefixed with 0 for null or 1 for present, and only present
                // elements write their fields. For example, the list [a, null] is written as 2, 1,
                // a's fifteen fields, 0.
                dest.writeInt(vo == null ? 0 : 1);
                if (vo != null) {
                    writeResponseVo(dest, vo);
                }
            }
        }
    }

    /**
     * Writes six strings and nine ints in a fixed order. Private fields of the inner class are
     * reachable here because both classes sit in the same top-level class.
     */
    private void writeResponseVo(Parcel dest, ResponseVo vo) {
        dest.writeString(vo.description);
        dest.writeInt(vo.lessonId);
        dest.writeInt(vo.mlId);
        dest.writeInt(vo.mqId);
        dest.writeInt(vo.mqueId);
        dest.writeString(vo.queTime);
        dest.writeInt(vo.querId);
        dest.writeString(vo.querName);
        dest.writeInt(vo.status);
        dest.writeInt(vo.rId);
        dest.writeInt(vo.replyBy);
        dest.writeString(vo.replyContent);
        dest.writeString(vo.replyName);
        dest.writeString(vo.replyTime);
        dest.writeInt(vo.rqueId);
    }

    /**
     * Reads the fifteen fields in exactly the order writeResponseVo writes them; any change to one
     * method must be made in the other.
     */
    private ResponseVo readResponseVo(Parcel in) {
        ResponseVo vo = new ResponseVo();
        vo.description = in.readString();
        vo.lessonId = in.readInt();
        vo.mlId = in.readInt();
        vo.mqId = in.readInt();
        vo.mqueId = in.readInt();
        vo.queTime = in.readString();
        vo.querId = in.readInt();
        vo.querName = in.readString();
        vo.status = in.readInt();
        vo.rId = in.readInt();
        vo.replyBy = in.readInt();
        vo.replyContent = in.readString();
        vo.replyName = in.readString();
        vo.replyTime = in.readString();
        vo.rqueId = in.readInt();
        return vo;
    }

    public MicroLessonResponseVo() {
    }

    protected MicroLessonResponseVo(Parcel in) {
        // Must run before the list is read so BaseRequest consumes its own data first.
        super(in);
        this.list = new ArrayList<ResponseVo>();
        // Elements are read field by field in the order written above. A null list written above comes
        // back as an empty ArrayList, never as null.
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            // A 0 flag adds a null entry and reads no fields, so the list keeps its original size
            // and element positions.
            this.list.add(in.readInt() == 0 ? null : readResponseVo(in));
        }
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor, and newArray returns an
     * array of nulls.
     */
    public static final Parcelable.Creator<MicroLessonResponseVo> CREATOR = new Parcelable.Creator<MicroLessonResponseVo>() {
        @Override
        public MicroLessonResponseVo createFromParcel(Parcel source) {
            return new MicroLessonResponseVo(source);
        }

        @Override
        public MicroLessonResponseVo[] newArray(int size) {
            return new MicroLessonResponseVo[size];
        }
    };
}
