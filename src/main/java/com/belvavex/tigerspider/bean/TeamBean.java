/*
 * Holds one member of a user's team: real name, how many people they recommended, how many
 * succeeded, a commission amount and a row id, each with a plain getter and setter.
 */
package com.belvavex.tigerspider.bean;

/**
 * 文件名：com.belvavex.tigerspider.bean
 * 描述：  我的团队
 */

public class TeamBean {
    String RealName;
    int ReCommendCount;
    int SuccessUserCount;
    /**
     * Kept as a whole int, so an amount with a fractional part must be rounded or converted before
     * setCommissionAmount.
     */
    int CommissionAmount;
    int RowId;

    public int getRowId() {
        return RowId;
    }

    public void setRowId(int rowId) {
        RowId = rowId;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public int getReCommendCount() {
        return ReCommendCount;
    }

    public void setReCommendCount(int reCommendCount) {
        ReCommendCount = reCommendCount;
    }

    public int getSuccessUserCount() {
        return SuccessUserCount;
    }

    public void setSuccessUserCount(int successUserCount) {
        SuccessUserCount = successUserCount;
    }

    public int getCommissionAmount() {
        return CommissionAmount;
    }

    public void setCommissionAmount(int commissionAmount) {
        CommissionAmount = commissionAmount;
    }
}
