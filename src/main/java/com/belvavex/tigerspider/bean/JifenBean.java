/*
 * Holds one points-change record: change type and name, the amount, when it was added, the balance
 * after the change and a total record count. All are strings with plain getters and setters.
 */
package com.belvavex.tigerspider.bean;

/**
 * 文件名：com.belvavex.tigerspider.bean
 * 描述：  积分记录
 */
public class JifenBean {
    String ChgType;//变动类型
    String ChgName;//名称
    String ScoreValue;//积分值
    String AddDate;//添加时间
    String AfterScoreValue;//变动后的积分
    /**
     * Kept on each record rather than in a separate wrapper. As a string it must be parsed before
     * it can be used as a count.
     */
    String TotalRecords;//总数

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    public String getChgName() {
        return ChgName;
    }

    public void setChgName(String chgName) {
        ChgName = chgName;
    }

    public String getChgType() {
        return ChgType;
    }

    public void setChgType(String chgType) {
        ChgType = chgType;
    }

    public String getScoreValue() {
        return ScoreValue;
    }

    public void setScoreValue(String scoreValue) {
        ScoreValue = scoreValue;
    }

    public String getAfterScoreValue() {
        return AfterScoreValue;
    }

    public void setAfterScoreValue(String afterScoreValue) {
        AfterScoreValue = afterScoreValue;
    }

    public String getTotalRecords() {
        return TotalRecords;
    }

    public void setTotalRecords(String totalRecords) {
        TotalRecords = totalRecords;
    }
}
