package com.belvavex.tigerspider.bean;

/**
 * 文件名：com.belvavex.tigerspider.bean
 * 描述：  推荐筛选的项目
 */

public class ClientProjectsBean {
    /**
     * A project of the filter list. Id "0" stands for all projects.
     */
    String ProjectsId;
    String ProjectsName;

    public ClientProjectsBean() {
    }

    public ClientProjectsBean(String projectsId, String projectsName) {
        ProjectsId = projectsId;
        ProjectsName = projectsName;
    }

    public String getProjectsId() {
        return ProjectsId;
    }

    public void setProjectsId(String projectsId) {
        ProjectsId = projectsId;
    }

    public String getProjectsName() {
        return ProjectsName;
    }

    public void setProjectsName(String projectsName) {
        ProjectsName = projectsName;
    }
}
