package com.belvavex.tigerspider.bean;

/**
 * 文件名：com.belvavex.tigerspider.bean
 * 描述：  佣金明细
 */

public class CommissionBean {
    /**
     * A commission row. Amount is int, like the server's CommissionAmount.
     */
    int RowId;
    String AddDate;
    String ProjectName;
    String Type;
    int Amount;

    public void setRowId(int rowId) {
        RowId = rowId;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }
}
