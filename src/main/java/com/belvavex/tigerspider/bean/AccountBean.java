package com.belvavex.tigerspider.bean;

import java.io.Serializable;

/**
 * 文件名：com.belvavex.tigerspider.bean
 * 描述：  提现账户
 */

public class AccountBean implements Serializable {
    /**
     * Travels as the "bean" extra from AccountActivity to EditWechatActivity. Type 1 is a WeChat
     * account; CredTypeId picks the kind of identity document.
     */
    String Id;
    String CardNo;
    String BankType;
    String BankCode;
    int Type;
    int CredTypeId;
    String IdentityCard;
    String RealName;
    String OpenId;
    String WxNickName;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public String getBankType() {
        return BankType;
    }

    public void setBankType(String bankType) {
        BankType = bankType;
    }

    public void setBankCode(String bankCode) {
        BankCode = bankCode;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getCredTypeId() {
        return CredTypeId;
    }

    public void setCredTypeId(int credTypeId) {
        CredTypeId = credTypeId;
    }

    public String getIdentityCard() {
        return IdentityCard;
    }

    public void setIdentityCard(String identityCard) {
        IdentityCard = identityCard;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getOpenId() {
        return OpenId;
    }

    public void setOpenId(String openId) {
        OpenId = openId;
    }

    public String getWxNickName() {
        return WxNickName;
    }

    public void setWxNickName(String wxNickName) {
        WxNickName = wxNickName;
    }
}
