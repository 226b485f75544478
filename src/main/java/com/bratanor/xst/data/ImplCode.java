/*
 * Holds a flat set of public static String fields, grouped under the section headings. Their
 * values come in a few shapes: an "XST" prefix followed by digits; a name and a method joined by
 * "!", with or without a ".action" suffix; and slash-separated paths, with or without a leading
 * slash. The class declares no methods and no instance state, so each field is read directly
 * through the class name. Most fields are static final compile-time constants, and their text is
 * copied into every class that reads them when that class is compiled. The non-final fields under
 * the micro-lesson heading are instead read at run time and can be reassigned.
 */
package com.bratanor.xst.data;

/**
 * Every member is a static field, so creating an instance gives nothing that the class name
 * doesn't already give. After changing any final value here, every class that reads it must be
 * recompiled, because the compiler inlines constant strings into the reading class.
 */
public class ImplCode {

    /********************************
     通用
     ********************************/
    public static final String LOGIN = "XST10001";
    public static final String USERINFO = "XST1101";
    public static final String CHANGEUSERINFO = "XST1102";
    /**
     * This is a slash path with no leading slash. The micro-lesson paths further down start with
     * "/", so the two groups differ in their first character even though both are paths.
     */
    public static final String LOGIN_SC = "authority-server/token/login";
    /**
     * The four digits after the prefix start with a zero, so this value only keeps that zero as
     * long as it is handled as a String and never converted to a number.
     */
    public static final String SEARCH_USER = "XST0100";
    public static final String COLLECT_INTERFACE = "XST0250";
    public static final String DELETECOLLECTION = "XST0252";

    /********************************
     移动教学
     ********************************/
    public static final String BANNER_LIST = "XST10002";
    public static final String LIVE_LIST = "XST10010";
    /**
     * Writing "final static" in this order means exactly the same as "static final" in the other
     * fields, so this is an ordinary compile-time constant.
     */
    public final static String GETUSERLABELINFO = "JpushAction!getUserLabelInfo.action";

    /********************************
     在线教学
     ********************************/
    public static final String LIVE_COURSE_LIST = "realTimeClassroom!curriculum";
    public static final String LIVE_CLS_LIST = "realTimeClassroom!dropDownBoxList";
    public static final String CLS_LIVE_ALL_OPEN_TIME = "realTimeClassroom!getAllOpenTime";
    public static final String CLASS_REPLAY = "classroomRecord!queryByDay";
    public static final String CLASS_REPLAY_DATE_LIST = "classroomRecord!classroomRecordByMonth";
    public static final String STU_PERMISSION_CLS_LIST = "studentPlaySetAction!getClassListByTeaId";
    public static final String STU_PERMISSION_STU_LIST = "studentPlaySetAction!getStudentListByclass";
    public static final String STU_PERMISSION_CREATE = "studentPlaySetAction!addStudentPlaySet";
    public static final String STU_PERMISSION_DEL = "studentPlaySetAction!deleteStudentPlaySet";
    public static final String STU_PERMISSION_LIST = "studentPlaySetAction!getStudentPlayList";
    /**
     * "XST" codes and "!" values are mixed under this heading, so the section a field sits in says
     * nothing about which shape its value has.
     */
    public static final String CLASS_REPLAY_DETAIL = "XST12006";
    public static final String CLASS_REPLAY_SEND = "XST12004";
    public static final String MY_CLASS_REPLAY = "XST12005";
    public static final String CLASS_REPLAY_PERMISSION = "XST12007";
    public static final String GET_THIRD_DEVICE = "thirdDevice!getThirdDev.action";
    public static final String CLASS_REPLAY_HIDDEN = "playBack!hidden";
    public static final String GET_RECORDBYDAY = "thirdDevice!getRecordByDay.action";
    /**
     * The value starts with "activity!", the same name that the fields under the new-message
     * heading use, even though this field sits in the online-teaching section.
     */
    public static final String PHONE_LIVE_ENABLE_OR_CLOSE = "activity!bacLiveEnableOrClose";

    /********************************
     s教育
     ********************************/
    public static final String ANNOUNCEMENT_PUBLISHED = "";
    /**
     * Like the other "XST" codes in this class, this one is five digits long, and it sits between
     * an empty field and a "!" value.
     */
    public static final String GET_COURSE_LIST = "XST13000";
    public static final String VIDEO_ATTENDANCE = "XST13001";
    public static final String MODULE_STATISTICS = "moduleStatistics!statistics";

    /********************************
     校园电视台
     ********************************/
    public static final String SCH_TV_LIVE_LIST = "live/getLiveList";
    public static final String SCH_TV_FUTURE_LIVE_LIST = "live/getLiveAnnouncement";
    public static final String SCH_TV_LIVE_SCH_LIVE_GROUP = "live/getSchLiveGroup";
    public static final String SCH_TV_LIVING = "nvrChannel/getLiveVideo";
    public static final String SCH_TV_REPLAY_LIST = "excellentClass/getList";
    public static final String SCH_TV_REPLAY_DETAIL = "excellentClass/getDetail";
    public static final String SCH_TV_ATTACHMENT_LIST = "file/getFileList";

    /********************************
     空中课堂／微课
     ********************************/
    public static String MICROLESSON_INDEX = "/yw-miscro-web/miscro/miscroIndex";
    public static String MICROLESSON_GET_GETOPENINGLIST = "/yw-miscro-web/miscro/miscroLessonOpeningIdList";
    public static String MICROLESSON_QUESTIONLIST = "/yw-miscro-web/miscro/questionList";
    /**
     * This field is final and uses the "!" form, while the fields around it are non-final
     * "/yw-miscro-web" paths. It therefore behaves as an inlined constant even though its
     * neighbours do not.
     */
    public static final String MICROLESSON_SEARCHPOINT = "microLesson!point";
    public static String MICROLESSON_RANKINGLIST = "/yw-miscro-web/miscro/ranking";
    public static String MICROLESSON_RANKINGLIST_BYADMIN = "/yw-miscro-web/miscro/rank/getRankDetailsByConditions";
    public static String MICRO_GETBACSTATUS = "/yw-miscro-web/miscro/getBacStatus";
    public static String MICROLESSON_WATCHHISTORYORMYPURCHASE = "/yw-miscro-web/miscro/watchHistoryOrMyPurchase";
    public static String MICROLESSON_ASKQUESTION = "/yw-miscro-web/miscro/askquestion";
    public static String MICROLESSON_BUYMICROLESSON = "/yw-miscro-web/miscro/buyMicroLesson";
    public static String MICROLESSON_COLLECTMICROLESSON = "/yw-miscro-web/miscro/collectMicroLesson";
    public static String MICROLESSON_DETAILS = "/yw-miscro-web/miscro/getMiscroDetail";
    /**
     * This is one of the few final fields under this heading, so it is fixed when readers are
     * compiled and can't be reassigned the way the paths next to it can.
     */
    public static final String MICROLESSON_TRANSCRIBE_V14 = "microLesson!transcribeV14";
    public static String MICROLESSON_GETRESPONSEDATA = "/yw-miscro-web/miscro/interlocution";
    /**
     * This path has the same "/yw-miscro-web" prefix as its neighbours but is declared final.
     * Unlike them, it is inlined into readers and can't be changed at run time.
     */
    public static final String MICROLESSON_GETACCESSUSERMISCROSPACE = "/yw-miscro-web/miscro/getAccessUserMiscroSpace";
    public static String MICROLESSON_SHARE = "/yw-miscro-web/miscro/shareMicroLesson";
    public static String MICROLESSON_SAVEDRAFT = "/yw-miscro-web/miscro/saveDraft";
    public static String MICROLESSON_GETDRAFTLIST = "/yw-miscro-web/miscro/getDraftList";
    public static String MICROLESSON_GETPUBLISHLIST = "/yw-miscro-web/miscro/getPublishList";
    public static String MICROLESSON_GETMISCROCOLLECTLIST = "/yw-miscro-web/miscro/getMiscroCollectList";
    public static String MICROLESSON_LESSONPUBLISH = "/yw-miscro-web/miscro/publishMiscro";
    public static String MICROLESSON_UPLOADVIDEO = "/yw-miscro-web/miscro/uploadVideo";
    public static String MICROLESSON_SEARCHCLASSCONDITION = "/yw-miscro-web/miscro/getPublishDefaultGraAndSub";
    public static String MICROLESSON_DETAILS_ROOM_TA = "/yw-miscro-web/miscro/taSpace";
    public static String MICROLESSON_DYNAMIC_DEL = "/yw-miscro-web/miscro/deleteMiscro";
    public static String MICROLESSON_GET_TEARCH_LIVE = "/yw-miscro-web/miscro/getPermissionClassList";
    public static String MICROLESSON_GET_COVERLIST = "/yw-miscro-web/miscro/coverList";
    public static String MICROLESSON_RANKING_FILTER = "/yw-miscro-web/miscro/getDefaultGraAndSub";
    public static String MICROLESSON_SYSTEM_TIME = "/yw-miscro-web/miscro/getServerTime";
    public static String MICROLESSON_RANKING_TOP_THREE = "/yw-miscro-web/miscro/rank/getMicroRank";
    public static String MICRO_GETCURRENTDIVIDED = "/yw-miscro-web/miscro/getProportionBySchId";
    /**
     * The value uses the "homepage!" form, the same form as the home-page fields further down,
     * even though this field is declared under the micro-lesson heading.
     */
    public static final String HOMEPAGE_GETHOMEPAGE_LIKE_ACTIVITYLIST = "homepage!getEnjoyList";
    public static String MICRO_GETMISCRORECORDSTATUS = "/yw-miscro-web/miscro/getMiscroRecordStatus";
    public static String MICROLESSON_DRAFTDETAILS = "/yw-miscro-web/miscro/getDraftDetail";
    public static String MICROLESSON_QUESTIONREPLAY = "/yw-miscro-web/miscro/questionReplay";
    public static String MICROLESSON_UNPUBLISH = "/yw-miscro-web/miscro/unPublish";
    public static String MICROLESSON_EDIT = "/yw-miscro-web/miscro/jumpEditMicroLesson";
    public static String MICROLESSON_RECORDWATCHTIME = "/yw-miscro-web/miscro/recordWatchTime";
    public static String MYSPACEBYTEACHER = "/yw-miscro-web/miscro/mySpaceByTeacher";
    /**
     * This is the last non-final field in the class. Every field after it is a static final
     * constant.
     */
    public static String HOT_MICRO_LESSON = "/yw-miscro-web/miscro/popularMiscroLesson";

    /********************************
     新消息
     ********************************/
    public static final String MIEN_UNREAD_LIST = "activity!getUnreadMsg";
    /**
     * The underscores and version digits are part of the method text itself, so they must be kept
     * exactly as they are.
     */
    public static final String MIEN_INFO_LIST = "activity!mySpaceV1_5_5";
    public static final String MARK_MIEN_UNREAD = "activity!commentRead";
    public static final String MY_MIEN = "activity!myPublishV14";
    public static final String LATEST_ACTIVITY = "activity!latestActivity";
    public static final String MIEN_CATEGORY_TAGS = "activity!getCategoryTags";
    public static final String MIEN_SHARE_CLS_LIST = "activity!getSelectableClazzs";
    /**
     * The "V154" ending is part of the stored method name, just as it is in MIEN_CAMERA_CLS_LIST
     * and PUBLISH_VIDEO.
     */
    public static final String CREATE_LIVE = "activity!createbroadcastV154";
    public static final String MIEN_CAMERA_CLS_LIST = "activity!getClassCameraV154";
    public static final String SAVE_LIVE = "activity!savebroadcast";
    public static final String FINISH_LIVE = "activity!endLive";
    public static final String MIEN_SHARED_CLS_LIST = "activity!getShareClazz";
    public static final String PUBLISH_VIDEO = "activity!savevideoV154";
    public static final String MIEN_INFO = "activity!playVideo";
    public static final String MIEN_COLLECTOR_LIST = "activity!getCollectByActivityId";
    public static final String MIEN_LIKER_LIST = "activity!getLikeList";
    public static final String MIEN_COMMENT_LIST = "activity!getCommentList";
    public static final String CREATE_MIEN_COMMENT = "activity!comment";
    public static final String LIKE_MIEN = "activity!enjoy";
    public static final String COLLECT_MIEN = "activity!collect";
    public static final String SHARE_MIEN = "activity!activityShare";
    public static final String SEL_WHO_VIEW = "activity!selectWhoView";
    public static final String SEL_WHICH_CATAGORY_TAG = "activity!selectWhichCategoryTag";
    public static final String DEL_MIEN = "activity!del";
    public static final String DEL_MIEN_COMMENT = "activity!delComment";
    public static final String MIEN_MSG_LIST = "activity!getAllMyNews";
    public static final String CLEAR_MIEN_MSG = "activity!emptyAllMyMsg";
    public static final String ACTIVITY_COLLECT_LIST = "activity!activityCollectList";

    /********************************
     评测相关
     ********************************/
    public static final String ASSESS_TOASSESS = "assess!toAssess.action";
    public static final String ASSESS_MYCREAYEASSESS_LIVE = "assess!livebroadcast.action";
    public static final String ASSESS_RANKING_TOP_THREE = "assess!rankTopThre.action";
    public static final String ASSESS_RANKING = "assess!rankAssess.action";
    public static final String ASSESS_GET_COMMENTED = "assess!forAssess.action";
    public static final String ASSESS_COMMENTED = "assess!assessdDetail.action";
    public static final String ASSESS_GETSHARE = "assess!share.action";
    public static final String ASSESS_NODEASSESS = "assess!nodeassess.action";
    public static final String ASSESS_NODEASSESSD = "assess!nodeassessd.action";
    public static final String ASSESS_GET_GOASSESS = "assess!goAssess.action";
    public static final String ASSESS_GOASSESS_COMMENTED = "assess!teacherassessDetail.action";
    public static final String ASSESS_GET_MYCREATE = "assess!myAssess.action";
    public static final String ASSESS_NONDETAIL = "assess!nonDetail.action";
    public static final String ASSESS_SHAREBACK = "assess!shareBack.action";
    public static final String ASSESS_SYNTHESISCOMMENT = "assess!quesAssessd.action";
    public static final String ASSESS_UPDATENODEASSESS = "assess!updateProcessAssess.action";
    public static final String ASSESS_CANCELASSESS = "assess!cancelAssess.action";
    public static final String ASSESS_DELETEPROCESSASSESS = "assess!deleteProcessAssess.action";
    public static final String ASSESS_GETASSESS_DETIAL = "assess!updateMyAssess.action";
    public static final String ASSESS_UPDATESUBMITASSESS = "assess!updateSubmitAssess.action";
    public static final String ASSESS_DELASSESSTEACHER = "assess!delAssessTeacher.action";
    public static final String ASSESS_SUBMITASSESS = "assess!submitAssess.action";
    /**
     * The name starts with "ACCESS" rather than "ASSESS", so searching by the ASSESS_ prefix will
     * miss this field even though its value starts with "assess!".
     */
    public static final String ACCESS_SHARE = "assess!createAssessShareV15.action";
    public static final String ASSESS_LIST_ADMIN = "assess!getAdminAssessTasks.action";

    /********************************
     s评
     ********************************/
    /**
     * 创建评测流程
     */
    public static final String CREATE_ASSESS_GET_CLASS = "assess!getLessonClasses.action";
    /**
     * 创建评测流程
     */
    public static final String CREATE_ASSESS_GET_TEACHER = "assess!getLessonTeachers.action";
    /**
     * 创建评测流程
     */
    public static final String CREATE_ASSESS_GET_DATE = "assess!timeTable.action";
    /**
     * 创建评测流程
     */
    public static final String CREATE_ASSESS_GET_LESSON = "assess!getLessonTable.action";
    /**
     * 创建评测流程
     */
    public static final String CREATE_ASSESS_SUBMIT = "assess!createAssess.action";
    /**
     * 创建评测流程
     */
    public static final String CREATE_ASSESS_GET_TABLE = "assess!getSchAssessTable.action";
    /**
     * 创建评测流程
     */
    public static final String CREATE_ASSESS_TABLE_DETAIL = "assess!getAssessTempInfoBytempId.action";
    /**
     * 我的Create修改评测流程
     */
    public static final String EDIT_ASSESS_GET_CLASS = "assess!updateAssessGetGradeClass.action";
    /**
     * 我的Create修改评测流程
     */
    public static final String EDIT_ASSESS_GET_TEACHER = "assess!updateAssessGetLessionTeacher.action";
    /**
     * 我的Create修改评测流程
     */
    public static final String EDIT_ASSESS_TIME = "assess!updateAssessGetLessionTime.action";
    /**
     * 我的Create修改评测流程
     */
    public static final String EDIT_ASSESS_UPDT = "assess!updeteAssess.action";
    /**
     * 我的Create修改评测流程
     */
    public static final String EDIT_ASSESS_GET_TABLE = "assess!updateGetAssessTemplate.action";
    /**
     * 我的Create修改评测流程
     */
    public static final String EDIT_ASSESS_TABLE_DETAIL = "assess!getAssessTempInfo.action";
    /**
     * 我的Create修改评测流程
     */
    public static final String EDIT_ASSESS_DETAIL = "assess!getAssessInfo.action";
    /**
     * 我的Create删除评测
     */
    public static final String DEL_ASSESS = "assess!deleteAssess.action";

    /********************************
     教务管理系统
     ********************************/
    public static final String LIVE_CLS_LIST_ADMIN = "school!getSchStructure.action";
    /**
     * This is an "XST" code among "school!" values. The next two fields are slash paths without a
     * leading slash, so this section mixes three shapes.
     */
    public final static String GRADE_INFO = "XST2113";
    public final static String GDE_LIST = "sysGradeTemplet/getSysGradeTempletList";
    public final static String SUBJ_LIST = "sysSubject/getSysSubjectList";
    /**
     * Like the other "school!" values in this section, this one keeps the ".action" suffix.
     */
    public static final String CLASS_REPLAY_ADMIN = "school!getPlayBackAdmin.action";
    public static final String SEARCH_TCH = "school!getTeacherSub.action";
    public static final String SEARCH_TCH_CLS = "school!getTeacherClasses.action";

    /********************************
     帮助中心
     ********************************/
    public static final String HELP_CENTER_HOME = "helpCenter!userHelp";
    public static final String HELP_CENTER_MORE = "helpCenter!userHelpMoreList";
    public static final String HELP_CENTER_UPDT_HOT = "helpCenter!updateUserHelpHeat";

    /********************************
     登录相关
     ********************************/
    public final static String CHG_PWD_SC = "authority-server/user/modifyPasswordByPhone";
    /*
     * 登录校验版本
     */
    public static final String CHECK_VERSION = "XST3001";
    //更改手机号
    public static final String MY_CHANGEPHONE = "login!modifyAccount";
    //发送验证码
    public static final String MY_SENDVERIFICATIONCODE = "login!sendVerificationCode";
    /**
     * The value shares the "login!" form with the account fields around it, and none of them has a
     * ".action" suffix.
     */
    public static final String MY_VERIFICATIONCODEBYNEWPHONE = "login!sendVerificationCodeByNewPhone";
    public static final String MY_CHANGE_HEAD = "login!modifyHeadUrl";
    //重置密码
    public static final String MY_RESETPWD = "login!resetpwd";
    /**
     * The method text differs from MY_RESETPWD by "Child" in the middle and by a capital "P", so
     * the two values must not be confused when they are edited.
     */
    public static final String MY_RESETCHILDPWD = "login!resetChildpwd";
    //反馈接口
    public static final String FEEDBACK = "XST2008";
    /*
   * 改密码
   */
    public static final String CHANGE_PASSWORD = "XST13002";

    /********************************
     相关图标获取
     ********************************/
    /**
     * logo
     */
    public static final String BANNER_SCH_LOGO = "mine!getSchLogo";
    /**
     * The fields from here to CHILD_MEAL_LIST use several names before the "!": "points", "mine",
     * "recharge" and "payPackage".
     */
    public static final String GET_USER_POINTS = "points!getUserPoints";
    public static final String GET_ALL_CHILD_INFO = "mine!getAllChildInfo";
    public static final String RECHARGE_MEAL = "recharge!myRecharge";
    public static final String IS_BOND_BANK_CARD = "recharge!isBondBankCard";
    public static final String MY_WALLET_RECORD = "recharge!myPurse";
    public static final String WITHDRAW = "recharge!earnings";
    public static final String BIND_BANK_CARD = "recharge!bindingBankCard";
    public static final String GET_LEARN_BEAN_OVERAGE = "recharge!getLearnBean";
    /**
     * The wallet and payment values all start with "recharge!", so only the method text after the
     * "!" tells them apart.
     */
    public static final String CREATE_WECHAT_PAY = "recharge!wechatPay";
    public static final String CREATE_WECHAT_PAY_MEAL = "recharge!wechatPayPackage";
    public static final String CREATE_LEARN_BEAN_PAY_MEAL = "recharge!beanDeductionPackage";
    public static final String CREATE_ALI_PAY = "recharge!alipayPay";
    public static final String CREATE_ALI_PAY_MEAL = "recharge!alipayPayPackage";
    public static final String CHILD_MEAL_LIST = "payPackage!getStuPackages";
    //侧边栏获客户端访问管理功能模块权限
    public static final String FUNC_PERMISSION = "authority!getAppModule";
    /*
         * 更新推送注册ID
         */
    public static final String UPDATE_REGISTRATIONID = "JpushAction!updateRegistrationId";
    /**
     * 置顶新消息
     */
    public static final String SET_TOP_MESSAGE = "XST1507";
    /**
     * 查询置顶新消息
     */
    public static final String GET_TOP_MESSAGE = "XST1508";
    /**
     * 主页
     */
    public static final String HOMEPAGE_GETHOMEPAGEACTIVITYLIST = "homepage!getHomepageActivityList";
    /**
     * The method text contains the digit "3" inside the name, and it is stored as it stands.
     */
    public static final String HOMEPAGE_GETTOP3COVERLIST = "homepage!getTop3CoverList";
    public static final String HOMEPAGE_GETUSERINFO = "homepage!getUserInfo";
    /**
     * 群发短信
     */
    public static final String GROUP_SMS_RECORD_LIST = "sendMsg!getSendMsgRecord";
    /**
     * This is the only value in the class with no "!", no "/" and no "XST" prefix: it is a single
     * bare word.
     */
    public static final String GROUP_SMS_SUBMIT = "sendMsg";
    /**
     * 家长会
     */
    //获取老师所在的班级
    public static final String PARENTMEETING_GETOPTIONALCLAZZS = "parentsMeet!getOptionalClazzs";
    //创建家长会
    public static final String PARENTMEETING_CREATEPARENTMEET = "parentsMeet!createParentMeet";
    //获取家长会列表
    public static final String PARENTMEETING_QRYALLPARENTSMEET = "parentsMeet!qryAllParentsMeet";
    //删除家长会列表
    public static final String PARENTMEETING_DELPARENTSMEET = "parentsMeet!delParentsMeet";
    //修改家长会
    public static final String PARENTMEETING_UPDPARENTSMEET = "parentsMeet!updParentsMeet";
    //获取家长会问题一级评论信息以及二级评论信息
    public static final String PARENTMEETING_QRYANSWER = "parentsMeet!qryQuestionAndAnswer";
    //用户是否是班主任
    public static final String PARENTMEETING_GETUSERISCLAZZDIRECTOR = "parentsMeet!getUserIsClazzDirector";
    //老师或家长端点击签到
    public static final String PARENTMEETING_PARENTSIGNIN = "parentsMeet!parentSignIn";
    //家长给家长会直播/回放提问
    public static final String PARENTMEETING_ASKQUESTIONS = "parentsMeet!askQuestions";
    //获取家长会会议的直播或回放
    public static final String PARENTMEETING_GETPARENTSMEETLIVEORPALYBACK = "parentsMeet!parentsMeetLiveOrPalyBack";
    //隐藏问题
    public static final String PARENTMEETING_HIDEQUESTION = "parentsMeet!hideQuestion";
    //提问回复
    public static final String PARENTMEETING_REPLY = "parentsMeet!reply";
    //获取家长会签到列表
    public static final String PARENTMEETING_GETPARENTSIGNLIST = "parentsMeet!getParentList";
    //获取我发布的家长会
    public static final String PARENTMEETING_QRYMYPUBLISHPARENTSMEET = "parentsMeet!qryMyPublishParentsMeet";
    //结束家长会
    public static final String PARENTMEETING_ENDPARENTSMEET = "parentsMeet!endParentsMeet";
}
