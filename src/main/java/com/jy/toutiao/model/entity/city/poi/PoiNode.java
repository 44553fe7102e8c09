/*
 * Region node with a code, a name, a parent link and a children flag. Register binds it to both
 * the city and POI binders. code and name have only getters, so they come from the parsed
 * response, while parent, parentName and hasChildren can also be set on the client.
 */
package com.jy.toutiao.model.entity.city.poi;

import java.io.Serializable;

/**
 * 地区节点（省或市）
 */
public class PoiNode implements Serializable {
    private static final long serialVersionUID = 5821757034079960841L;

    private String code;
    private String name;
    private String parent;
    private String parentName;
    /**
     * Read through getHasChildren, not an is-style getter.
     */
    private boolean hasChildren;

    public String getCode() {
        return code;
    }

    public boolean getHasChildren() {
        return hasChildren;
    }

    public String getName() {
        return name;
    }

    public String getParent() {
        return parent;
    }

    public String getParentName() {
        return parentName;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
}
