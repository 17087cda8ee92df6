/*
 * Holds one car brand's id, display order, name, image, index letter and two flags, each with a
 * plain getter and setter. PinyinComparator sorts brands by the index letter.
 */
package com.belvavex.tigerspider.bean;

/**
 * 文件名：com.belvavex.tigerspider.bean
 * 描述：  汽车实体类
 */

public class CarBean {
    int BrandId;//品牌id
    int DisplayOrder;//品牌排序
    String BrandName;///品牌名称
    String BrandImage;//品牌图片
    String IndexChar;//品牌首字母
    boolean IsHot;
    boolean HasChild;

    /**
     * Sets only the name and index letter. The id and order stay 0, the image stays null and both
     * flags stay false. A list sorted with PinyinComparator therefore needs a non-null index
     * letter, set here or through setIndexChar.
     */
    public CarBean(String brandName, String indexChar) {
        BrandName = brandName;
        IndexChar = indexChar;
    }

    public CarBean() {
    }

    public int getBrandId() {
        return BrandId;
    }

    public void setBrandId(int brandId) {
        BrandId = brandId;
    }

    public int getDisplayOrder() {
        return DisplayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        DisplayOrder = displayOrder;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getBrandImage() {
        return BrandImage;
    }

    public void setBrandImage(String brandImage) {
        BrandImage = brandImage;
    }

    public String getIndexChar() {
        return IndexChar;
    }

    public void setIndexChar(String indexChar) {
        IndexChar = indexChar;
    }

    public boolean isHot() {
        return IsHot;
    }

    public void setHot(boolean hot) {
        IsHot = hot;
    }

    public boolean isHasChild() {
        return HasChild;
    }

    public void setHasChild(boolean hasChild) {
        HasChild = hasChild;
    }
}
