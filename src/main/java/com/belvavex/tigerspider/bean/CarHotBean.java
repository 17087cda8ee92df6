/*
 * Holds a hot brand with the same seven fields and accessors as CarBean. It has only the default
 * constructor, and PinyinComparator cannot sort it because that comparator is typed to CarBean
 * only.
 */
package com.belvavex.tigerspider.bean;

/**
 * 文件名：com.belvavex.tigerspider.bean
 * 描述：  热门品牌
 */

public class CarHotBean {
    int BrandId;//品牌id
    int DisplayOrder;//品牌排序
    String BrandName;///品牌名称
    String BrandImage;//品牌图片
    String IndexChar;//品牌首字母
    /**
     * Defaults to false, like HasChild. An instance counts as hot only once setHot(true) is
     * called, since no constructor sets it.
     */
    boolean IsHot;
    boolean HasChild;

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
