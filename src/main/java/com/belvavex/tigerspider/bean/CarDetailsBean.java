/*
 * Holds one car series: its own id, the id of the brand it belongs to, a display order, its name,
 * a group label and a flag, each reached through a plain getter and setter.
 */
package com.belvavex.tigerspider.bean;

/**
 * 文件名：com.belvavex.tigerspider.bean
 * 描述：  车系信息实体类
 */

public class CarDetailsBean {
    int SerialId;
    int BrandId;
    int DisplayOrder;//排序
    String SerialName;//车系名称
    /**
     * No code here sets or checks its values, so it is null until setGroup is called.
     */
    String Group;
    boolean HasChild;

    public int getBrandId() {
        return BrandId;
    }

    public void setBrandId(int brandId) {
        BrandId = brandId;
    }

    public int getSerialId() {
        return SerialId;
    }

    public void setSerialId(int serialId) {
        SerialId = serialId;
    }

    public int getDisplayOrder() {
        return DisplayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        DisplayOrder = displayOrder;
    }

    public String getSerialName() {
        return SerialName;
    }

    public void setSerialName(String serialName) {
        SerialName = serialName;
    }

    public boolean isHasChild() {
        return HasChild;
    }

    public void setHasChild(boolean hasChild) {
        HasChild = hasChild;
    }

    public String getGroup() {
        return Group;
    }

    public void setGroup(String group) {
        Group = group;
    }
}
