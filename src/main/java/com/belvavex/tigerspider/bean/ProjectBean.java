package com.belvavex.tigerspider.bean;

/**
 * 文件名：com.belvavex.tigerspider.bean
 * 描述：  项目下的产品
 */

public class ProjectBean {
    /**
     * A product of a project. ProductId is what a recommendation submits.
     */
    String ProductId;
    String ProjectId;
    String ProductName;
    String ProductDesc;
    int ProductPrice;

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public void setProjectId(String projectId) {
        ProjectId = projectId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public void setProductDesc(String productDesc) {
        ProductDesc = productDesc;
    }

    public void setProductPrice(int productPrice) {
        ProductPrice = productPrice;
    }
}
