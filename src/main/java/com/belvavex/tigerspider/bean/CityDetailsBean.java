package com.belvavex.tigerspider.bean;

/**
 * 文件名：com.belvavex.tigerspider.bean
 * 描述：  城市（省份下的市）
 */

public class CityDetailsBean {
    /**
     * A city under a province. Id goes back to the caller as the int extra "cityId".
     */
    int Id;
    int ParentId;
    String Name;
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

    public void setHasOpen(boolean hasOpen) {
        HasOpen = hasOpen;
    }

    public void setHasChild(boolean hasChild) {
        HasChild = hasChild;
    }
}
