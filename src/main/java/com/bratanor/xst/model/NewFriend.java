/*
 * Holds one contact request record with its requester details, status, timestamps and a list of
 * ChInfo entries, and converts that list to and from an XML string. genStudentListToXml and
 * genXmlToStudentList are the two halves of that round trip and must agree on the CHLIST, CHINFO,
 * CHID, CHNAME and CHSEX tags. The avatar getter resolves relative paths against the file server.
 * The stored group approval JSON is parsed into a GroupApprovalEvent on demand.
 */
package com.bratanor.xst.model;

import android.util.Xml;

import cn.jpush.im.android.api.event.GroupApprovalEvent;

import com.bratanor.util.JsonUtil;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.data.CurrUserData;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 新朋友信息
 */
public class NewFriend {
    private String username;
    private String userId;
    private String reason;
    private String headUrl;
    private String groupId;
    private String groupName;
    private List<ChInfo> studentList;
    private int status;
    private String dateStamp;
    private String agreedDateStamp;
    private String groupApproval;
    public static final int STAT_FOR_AGREE = 2; //等待同意
    public static final int STAT_AGREED = 3; //已同意
    public static final int STAT_FOR_GROUP_AGREE = 4; //等待群管理审批中

    private int mRoleId;

    /** 把学生信息数据转成xml */
    public String genStudentListToXml(List<ChInfo> studentList)
    {
        // A null or empty list gives null rather than an empty CHLIST, so callers must handle
        // null.
        if (ListUtils.isEmpty(studentList))
        {
            return null;
        }
        StringBuffer sSB = new StringBuffer("");
        sSB.append("<CHLIST>");
        // Each entry becomes
        // <CHINFO><CHID>id</CHID><CHNAME>name</CHNAME><CHSEX>sex</CHSEX></CHINFO> inside one
        // CHLIST wrapper. Only the name is escaped, and a null gender is written as an empty CHSEX
        // element.
        for (ChInfo studentInfo : studentList)
        {
            sSB.append("<CHINFO>");
            sSB.append("<CHID>");
            sSB.append(studentInfo.getId());
            sSB.append("</CHID>");
            sSB.append("<CHNAME>");
            sSB.append(escapeXml(studentInfo.getRealName()));
            sSB.append("</CHNAME>");
            String sex = studentInfo.getGender();
            if (sex == null)
                sex = "";
            sSB.append("<CHSEX>");
            sSB.append(sex);
            sSB.append("</CHSEX>");
            sSB.append("</CHINFO>");
        }
        sSB.append("</CHLIST>");
        return sSB.toString();
    }

    /**
     * Escapes the characters that would break element text. & goes first so the entities added for
     * < and > are not escaped again, e.g. "a<b&c" becomes "a&lt;b&amp;c". Null passes through as
     * null.
     */
    private static String escapeXml(String s)
    {
        if (s == null)
        {
            return null;
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public List<ChInfo> genXmlToStudentList(String xmlData)
    {
        // Input that StringUtil treats as empty gives null. Otherwise the list is created on
        // START_DOCUMENT, so readable input yields a list, possibly an empty one.
        if (StringUtil.isEmpty(xmlData))
        {
            return null;
        }
        List<ChInfo> results = null;
        ChInfo studentInfo = null;
        try
        {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xmlData));
            int tokenTyle = parser.getEventType();
            // Walks pull-parser events until END_DOCUMENT. A CHINFO start opens a new entry, each
            // leaf tag fills one field, and a CHINFO end adds the entry and clears it for the
            // next.
            while (true)
            {
                if (tokenTyle == XmlPullParser.END_DOCUMENT)
                {
                    break;
                }
                if (tokenTyle == XmlPullParser.START_DOCUMENT)
                {
                    results = new ArrayList<ChInfo>();
                }
                else
                // 解析开始节点
                if (tokenTyle == XmlPullParser.START_TAG)
                {
                    if (parser.getName().equals("CHINFO"))
                    {
                        studentInfo = new ChInfo();

                    }
                    else
                        if (parser.getName().equals("CHID"))
                        {
                            // Steps one token into the element and takes its text; the loop's own
                            // next() then moves past the closing tag.
                            parser.next();
                            studentInfo.setId(parser.getText());
                        }
                        else
                            if (parser.getName().equals("CHNAME"))
                            {
                                parser.next();
                                studentInfo.setRealName(parser.getText());
                            }
                            else
                                if (parser.getName().equals("CHSEX"))
                                {
                                    parser.next();
                                    studentInfo.setGender(parser.getText());
                                }
                }
                else
                    if (tokenTyle == XmlPullParser.END_TAG)
                    {
                        if (parser.getName().equals("CHINFO"))
                        {
                            results.add(studentInfo);
                            studentInfo = null;
                        }
                    }
                tokenTyle = parser.next();
            }
        }
        catch (Exception e)
        {
            // On any parse error the method logs and returns what it collected so far, so the list
            // may be partial.
            L.e("NewFriend", "解析孩子xml出错", e);
        }
        return results;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getHeadUrl()
    {
        // A non-empty path starting with "/" is prefixed with the file server URL and stored back,
        // so "/u/7.jpg" becomes that URL plus "/u/7.jpg".
        if (!StringUtil.isEmpty(headUrl) && headUrl.startsWith("/"))
        {
            headUrl = CurrUserData.getInstance().getFileServerUrl() + headUrl;
        }
        return headUrl;
    }

    public void setHeadUrl(String headUrl)
    {
        this.headUrl = headUrl;
    }

    public int getRoleId() {
        return mRoleId;
    }

    public void setRoleId(int mRoleId) {
        this.mRoleId = mRoleId;
    }

    public List<ChInfo> getStudentList()
    {
        return studentList;
    }

    public void setStudentList(List<ChInfo> studentList)
    {
        this.studentList = studentList;
    }

    public String getGroupId()
    {
        return groupId;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    public String getGroupName()
    {
        return groupName;
    }

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGroupApproval() {
        return groupApproval;
    }

    public void setGroupApproval(String groupApproval) {
        this.groupApproval = groupApproval;
    }

    /**
     * Parses the stored JSON again on every call. Null input and a parse failure both give null; a
     * failure is logged first.
     */
    public GroupApprovalEvent getGroupApprovalEvent() {
        if (groupApproval == null) {
            return null;
        }
        try {
            return JsonUtil.stringToObject(groupApproval, GroupApprovalEvent.class);
        } catch (Exception e) {
            L.e("NewFriend", "转getGroupApprovalEvent失败", e);
        }
        return null;
    }

    public String getDateStamp() {
        return dateStamp;
    }

    public void setDateStamp(String dateStamp) {
        this.dateStamp = dateStamp;
    }

    public String getAgreedDateStamp() {
        return agreedDateStamp;
    }

    public void setAgreedDateStamp(String agreedDateStamp) {
        this.agreedDateStamp = agreedDateStamp;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
