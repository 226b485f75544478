/*
 * Wraps one list of SynthesiscommentListVo items under a field named question, with plain get and
 * set.
 */
package com.bratanor.xst.model;

import java.util.List;

public class SynthesiscommentListBeanVo {
    private List<SynthesiscommentListVo> question;

    public List<SynthesiscommentListVo> getQuestion() {
        return question;
    }

    public void setQuestion(List<SynthesiscommentListVo> question) {
        this.question = question;
    }
}
