/*
 * Serializable value object that pairs one aspect id with the list of detail entries for that
 * aspect; the only constructor sets both, and the setters can replace either afterwards.
 */
package com.bratanor.xst.model.request;

import java.io.Serializable;
import java.util.List;

public class ObjectiveAspectsRequestVo implements Serializable {
    private static final long serialVersionUID = -6957889142184281793L;
    private int aspectId;
    /**
     * Holds the list reference that was passed in, so later changes to that list show through
     * here; null is accepted.
     */
    private List<AspectDetailsRequestVo> aspectDetails;

    public int getAspectId() {
        return aspectId;
    }

    public void setAspectId(int aspectId) {
        this.aspectId = aspectId;
    }

    public List<AspectDetailsRequestVo> getAspectDetails() {
        return aspectDetails;
    }

    public void setAspectDetails(List<AspectDetailsRequestVo> aspectDetails) {
        this.aspectDetails = aspectDetails;
    }

    public ObjectiveAspectsRequestVo(int aspectId, List<AspectDetailsRequestVo> aspectDetails) {
        this.aspectId = aspectId;
        this.aspectDetails = aspectDetails;
    }

}
