/*
 * Groups done and not-done counts, held as strings, with per-student entries.
 */
package com.bratanor.xst.model;

import java.io.Serializable;
import java.util.List;

public class StudentSumbitInfos implements Serializable {
    public String doCount;
    public String notDoCount;
    public List<StudentSumbitInfo> list;
}
