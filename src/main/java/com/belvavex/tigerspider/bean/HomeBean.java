/*
 * Holds one home-screen entry: a has-project flag, project id, text and background colours, image,
 * description and name, plus a product type and product image, each with a plain getter and
 * setter. It is the only bean here that implements Serializable. That lets it be passed where a
 * Serializable is required, such as an Android Intent or Bundle extra.
 */
package com.belvavex.tigerspider.bean;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the JVM computes one from the class shape. Adding or removing a
 * field changes that id and breaks reading back instances written with the previous shape.
 */
public class HomeBean implements Serializable {
    boolean HasProject;
    String ProjectId;
    String ProjectCharColor;
    String ProjectBgColor;
    String ProjectImage;
    int ProductType;
    String ProductImage;
    String ProjectDescription;
    String ProjectName;

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public String getProjectImage() {
        return ProjectImage;
    }

    public void setProjectImage(String projectImage) {
        ProjectImage = projectImage;
    }

    public boolean isHasProject() {
        return HasProject;
    }

    public void setHasProject(boolean hasProject) {
        HasProject = hasProject;
    }

    public String getProjectBgColor() {
        return ProjectBgColor;
    }

    public void setProjectBgColor(String projectBgColor) {
        ProjectBgColor = projectBgColor;
    }

    public String getProjectCharColor() {
        return ProjectCharColor;
    }

    public void setProjectCharColor(String projectCharColor) {
        ProjectCharColor = projectCharColor;
    }

    public String getProjectDescription() {
        return ProjectDescription;
    }

    public void setProjectDescription(String projectDescription) {
        ProjectDescription = projectDescription;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String projectId) {
        ProjectId = projectId;
    }

    public int getProductType() {
        return ProductType;
    }

    public void setProductType(int productType) {
        ProductType = productType;
    }

    public String getProductImage() {
        return ProductImage;
    }

    public void setProductImage(String productImage) {
        ProductImage = productImage;
    }
}
