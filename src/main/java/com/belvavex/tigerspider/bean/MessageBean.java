package com.belvavex.tigerspider.bean;

/**
 * 文件名：com.belvavex.tigerspider.bean
 * 描述：  我的消息
 */

public class MessageBean {
    /**
     * A message row. MsgId is what the details screen loads; HasRead picks the 已读/未读 label.
     */
    int RowId;
    String MsgTitle;
    String MsgContent;
    String AddDate;
    String MsgId;
    boolean HasRead;
    int MsgType;

    public void setRowId(int rowId) {
        RowId = rowId;
    }

    public String getMsgTitle() {
        return MsgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        MsgTitle = msgTitle;
    }

    public String getMsgContent() {
        return MsgContent;
    }

    public void setMsgContent(String msgContent) {
        MsgContent = msgContent;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    public String getMsgId() {
        return MsgId;
    }

    public void setMsgId(String msgId) {
        MsgId = msgId;
    }

    public boolean isHasRead() {
        return HasRead;
    }

    public void setHasRead(boolean hasRead) {
        HasRead = hasRead;
    }

    public void setMsgType(int msgType) {
        MsgType = msgType;
    }
}
