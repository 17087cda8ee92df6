/*
 * Holds one car owner's record: document type, name and number, the owner's name, vehicle type,
 * licence number and brand. It also keeps date and remaining-day values for transfer, annual
 * inspection and insurance. Every value except the document type is a string, so any date
 * arithmetic or number parsing is left to the caller. Each field has a plain getter and setter,
 * and no method checks or converts what is stored.
 */
package com.belvavex.tigerspider.bean;

/**
 * 文件名：com.belvavex.tigerspider.bean
 * 描述：  车主信息
 */
public class CaroOwnerBean {
    /**
     * The only int field. It stays 0 until setPapersType is called, so 0 cannot be told apart from
     * an unset type.
     */
    int PapersType;//证件类型
    String PagersName;
    String PapersId;
    String PapersNo;//证件号
    String FullName;//姓名
    String LiceType;//车型
    String ChagePapersDate;
    /**
     * Stored as text, not a number, so a caller that compares or counts down days must parse it
     * and handle a null or non-numeric value.
     */
    String NextChagePapersDays;//剩余过户天数
    String LicenseNo;
    String BrandName;
    String AnnualAuditDate;//年审日期
    String AnnualAuditDays;//剩余年审天数
    String SALIEndDate;

    public String getAnnualAuditDays() {
        return AnnualAuditDays;
    }

    /**
     * Declared between the AnnualAuditDays accessors but is an ordinary field like the rest; its
     * position in the class changes nothing.
     */
    String BussessDate;//商业险有效日期

    public void setAnnualAuditDays(String annualAuditDays) {
        AnnualAuditDays = annualAuditDays;
    }

    public String getSALIEndDate() {
        return SALIEndDate;
    }

    public void setSALIEndDate(String SALIEndDate) {
        this.SALIEndDate = SALIEndDate;
    }

    public String getBussessDate() {
        return BussessDate;
    }

    public void setBussessDate(String bussessDate) {
        BussessDate = bussessDate;
    }

    public int getPapersType() {
        return PapersType;
    }

    public void setPapersType(int papersType) {
        PapersType = papersType;
    }

    public String getPagersName() {
        return PagersName;
    }

    public void setPagersName(String pagersName) {
        PagersName = pagersName;
    }

    public String getPapersId() {
        return PapersId;
    }

    public void setPapersId(String papersId) {
        PapersId = papersId;
    }

    public String getPapersNo() {
        return PapersNo;
    }

    public void setPapersNo(String papersNo) {
        PapersNo = papersNo;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getLiceType() {
        return LiceType;
    }

    public void setLiceType(String liceType) {
        LiceType = liceType;
    }

    public String getChagePapersDate() {
        return ChagePapersDate;
    }

    public void setChagePapersDate(String chagePapersDate) {
        ChagePapersDate = chagePapersDate;
    }

    public String getNextChagePapersDays() {
        return NextChagePapersDays;
    }

    public void setNextChagePapersDays(String nextChagePapersDays) {
        NextChagePapersDays = nextChagePapersDays;
    }

    public String getLicenseNo() {
        return LicenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        LicenseNo = licenseNo;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getAnnualAuditDate() {
        return AnnualAuditDate;
    }

    public void setAnnualAuditDate(String annualAuditDate) {
        AnnualAuditDate = annualAuditDate;
    }
}
