package com.belvavex.tigerspider.bean;

/**
 * 文件名：com.belvavex.tigerspider.bean
 * 描述：  省份/城市
 */

public class CityBean {
    /**
     * A province of the city list. IndexChar is the server's index letter, the key that
     * CityListAdapter groups rows and SideLetterBar letters by.
     */
    int Id;
    int ParentId;
    String Name;
    String IndexChar;
    boolean HasOpen;
    boolean HasChild;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setParentId(int parentId) {
        ParentId = parentId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIndexChar() {
        return IndexChar;
    }

    public void setIndexChar(String indexChar) {
        IndexChar = indexChar;
    }

    public void setHasOpen(boolean hasOpen) {
        HasOpen = hasOpen;
    }

    public void setHasChild(boolean hasChild) {
        HasChild = hasChild;
    }
}
