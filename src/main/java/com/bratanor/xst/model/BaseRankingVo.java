/*
 * Holds a ranking response: institution name, totals for amount, lessons, views and buyers, the
 * caller's own RankingVo and the ranked list.
 */
package com.bratanor.xst.model;

import java.util.List;

public class BaseRankingVo {

    public String schName;
    public float amount;
    public int lessonQuan;  //总课程量
    public int viewQuan;  //总浏览量
    public int buyNum; //购买人数
    public RankingVo myRank;
    public List<RankingVo> list;


}
