/*
 * Holds a lesson id together with lists of objective and subjective aspect requests so they can be
 * stored through Java serialization. Constructors or setters fill the fields, and getters read
 * them back.
 */
package com.bratanor.xst.model;

import com.bratanor.xst.model.request.ObjectiveAspectsRequestVo;
import com.bratanor.xst.model.request.SubjectiveAspectsRequestVo;

import java.io.Serializable;
import java.util.ArrayList;

public class AccessCacheVo implements Serializable {

    /**
     * Java serialization checks this id when reading, so changing it makes instances written
     * earlier fail to deserialize.
     */
    private static final long serialVersionUID = 6723113561749607092L;

    private int lessionId;
    /**
     * Both lists are package-private, so code in the same package can replace them without the
     * setters. Serializing succeeds only if the element types are Serializable too.
     */
    ArrayList<ObjectiveAspectsRequestVo> objectiveAspectsRequest;
    ArrayList<SubjectiveAspectsRequestVo> subjectiveAspectRequest;

    public AccessCacheVo(int lessionId, ArrayList<ObjectiveAspectsRequestVo> objectiveAspectsRequest, ArrayList<SubjectiveAspectsRequestVo> subjectiveAspectRequest) {
        this.lessionId = lessionId;
        this.objectiveAspectsRequest = objectiveAspectsRequest;
        this.subjectiveAspectRequest = subjectiveAspectRequest;
    }

    /**
     * Both lists stay null until their setters are called.
     */
    public AccessCacheVo(int lessionId) {
        this.lessionId = lessionId;
    }

    public int getLessionId() {
        return lessionId;
    }

    public void setLessionId(int lessionId) {
        this.lessionId = lessionId;
    }

    public ArrayList<ObjectiveAspectsRequestVo> getObjectiveAspectsRequest() {
        return objectiveAspectsRequest;
    }

    public void setObjectiveAspectsRequest(ArrayList<ObjectiveAspectsRequestVo> objectiveAspectsRequest) {
        this.objectiveAspectsRequest = objectiveAspectsRequest;
    }

    public ArrayList<SubjectiveAspectsRequestVo> getSubjectiveAspectRequest() {
        return subjectiveAspectRequest;
    }

    public void setSubjectiveAspectRequest(ArrayList<SubjectiveAspectsRequestVo> subjectiveAspectRequest) {
        this.subjectiveAspectRequest = subjectiveAspectRequest;
    }
}
