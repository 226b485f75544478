/*
 * Serializable pair of a subjective aspect id and its text content. The public constructor sets
 * only the id, leaving content null until setContent is called.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;

import java.io.Serializable;

public class SubjectiveAspectsRequestVo implements Serializable {
    private static final long serialVersionUID = -985963239493996163L;
    private int subjectiveAspectId;
    private String content;

    public int getSubjectiveAspectId() {
        return subjectiveAspectId;
    }

    public void setSubjectiveAspectId(int subjectiveAspectId) {
        this.subjectiveAspectId = subjectiveAspectId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public SubjectiveAspectsRequestVo(int subjectiveAspectId) {
        this.subjectiveAspectId = subjectiveAspectId;
    }


    /**
     * Reads the id as an int and then content as a string, so any writer must put them in that
     * order.
     */
    protected SubjectiveAspectsRequestVo(Parcel in) {
        subjectiveAspectId = in.readInt();
        content = in.readString();
    }

}
