package com.bratanor.xst.helper.loader;

/**
 * 加载器id
 */
public interface LoaderId {
    /**
     * 微课首页的数据
     */
    int LOADER_MICROLLESSON_INDEX = 0;
    /**
     * 筛选班级
     */
    int LOADER_MICROLLESSON_SEARCHCLASS = 1;
    /**
     * 微课房间列表
     */
    int LOADER_MICROLESSONROOM_LIST = 3;
    /**
     * 微课详情
     */
    int LOADER_MICROLESSON_DETAILS = 4;
    /**
     * 我的空间（我是学生）
     */
    int LOADER_MICROLESSON_ROOM_TA = 5;
    /**
     * 首页修改孩子密码
     */
    int LOADER_CHANGE_CHILD_PSW = 6;

    /**
     * 修改手机号码
     */
    int LOADER_CHANGE_PHONE = 8;

    /**
     * 获取验证码Temp
     */
    int LOADER_GET_CODE = 9;

    /**
     * 微课问答 (获取回答列表)
     */
    int LOADER_GET_RESPONSE = 10;

    /**
     * 微课排行
     */
    int LOADER_MICROLESSONRANKING = 11;

    /**
     * 微课问答列表答案回复
     */
    int LOADER_QUESTIONREPLAY = 12;

    /**
     * 删除微课
     */
    int LOADER_MICROLESSONDELETE = 13;
    /**
     * 系统时间
     */
    int LOADER_SYSTEM_TIME = 14;
    /**
     * 点赞&回复信息
     */
    int LOADER_PUSH_CONVERSIONTIME = 15;

    /**
     * 草稿微课详情
     */
    int LOADER_MICROLESSON_DRAFTDETAILS = 16;
    /**
     * 搜索知识点
     */
    int LOADER_SEARCHPOINT = 17;
    /**
     * 上传前获取上传数据
     */
    int LOADER_PUBLISHDATA = 18;
    /**
     * 查看微课问答答案详情
     */
    int LOADER_GET_DETIAL_RESPONSE = 19;

    /**
     * 年级科目筛选
     */
    int LOADER_SELECTGRAANDSUBLIST = 21;
    /**
     * 提问老师
     */
    int LOADER_ASKQUESTION = 22;
    /**
     * 微课精品分享成功后通知后台
     */
    int LOADER_MICROLESSON_SHARE = 24;
    /**
     * 老师空间（我是老师）
     */
    int LOADER_MYSPACEBYTEACHER = 26;
    /**
     * 观看\付费历史列表
     */
    int LOADER_WATCHORPAYHISTORY = 27;
    /**
     * 排行榜筛选
     */
    int LOADER_RANKING_FILTER = 28;
    /**
     * 考核排行榜
     */
    int LOADER_ASSESS_RANKING = 29;
    /**
     * 取消发布
     */
    int LOADER_MICROLESSON_UNPUBLISH = 30;

    /**
     * 获取当前公有分类树
     */
    int LOADER_MICROLESSON_GETCURRENTDIVIDED = 31;
    /**
     * 根据ID获取微课对象编辑并上传
     */
    int LOADER_MICROLESSON_UPLOADVIDEO_BAC = 32;
    /**
     * *微课付费
     */
    int LOADER_MICROLESSON_PAY = 33;
    /**
     * 微课收藏
     */
    int LOADER_MICROLESSON_COLLECT = 34;
    /**
     * 根据ID获取微课对象编辑并上传
     */
    int LOADER_MICROLESSON_GETEDITDATA = 35;

    /**
     * 微课 获取我的收藏列表
     */
    int LOADER_MICROLESSON_COLLECTLIST = 37;

    /**
     * 微课封面列表
     */
    int LOADER_MICROLESSON_COVERLIST = 38;
    /**
     * 微课片头列表
     */
    int LOADER_MICROLESSON_OPENINGLIST = 39;

    /**
     * 微课 直播状态刷新
     */
    int LOADER_MICROLESSON_GET_TEARCH_LIVE = 40;

    /**
     * 微课 录播状态刷新
     */
    int LOADER_MICROLESSON_GET_MISCRORECORDSTATUS = 41;

    /**
     * 上个视频装草稿
     */
    int LOADER_MICROLESSON_SAVEDRAFT = 42;

    /**
     * 查询录播微课的视频审核情况
     */
    int LOADER_MICROLESSON_GET_MISCRORECORD_REVIEW_STATUS = 43;

    /**
     * 首页获取个人信息
     */
    int LOADER_HOMEPAGE_GETUSERINFO = 44;
    /**
     * 首页获取活动列表
     */
    int LOADER_HOMEPAGE_GETHOMEPAGEACTIVITYLIST = 45;
    /**
     * 首页获取用户微课空间
     */
    int LOADER_HOMEPAGE_GETUSERMICROLESSONSPACE = 46;
}
