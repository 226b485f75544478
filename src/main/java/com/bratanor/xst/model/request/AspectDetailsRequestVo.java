/*
 * Holds one aspect detail's id and its score as a serializable value object; the id is set at
 * construction and the score through its setter, staying 0 until then.
 */
package com.bratanor.xst.model.request;

import java.io.Serializable;

public class AspectDetailsRequestVo implements Serializable{

    /**
     * Fixed stream version; changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -184853220153308799L;
    private int aspectDetailId;
    private int aspectDetailScore;

    /**
     * @return the aspectDetailId
     */
    public int getAspectDetailId() {
        return aspectDetailId;
    }

    /**
     * @param aspectDetailId the aspectDetailId to set
     */
    public void setAspectDetailId(int aspectDetailId) {
        this.aspectDetailId = aspectDetailId;
    }

    public int getAspectDetailScore() {
        return aspectDetailScore;
    }

    public void setAspectDetailScore(int aspectDetailScore) {
        this.aspectDetailScore = aspectDetailScore;
    }

    public AspectDetailsRequestVo(int aspectDetailId) {
        this.aspectDetailId = aspectDetailId;
    }


}
