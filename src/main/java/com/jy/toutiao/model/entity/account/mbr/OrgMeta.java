/*
 * Serializable pair of organisation type and attribute strings, set in the constructor and
 * changeable through setters. UpdateAccountReq holds one in its orgMeta field.
 */
package com.jy.toutiao.model.entity.account.mbr;

import java.io.Serializable;

public class OrgMeta implements Serializable {
    private static final long serialVersionUID = 2816552603654670817L;

    private String orgType;

    private String orgAttr;

    /**
     * No no-argument constructor is declared, so creating one needs both values, and nulls are
     * accepted unchecked.
     */
    public OrgMeta(String orgType, String orgAttr) {
        this.orgType = orgType;
        this.orgAttr = orgAttr;
    }

    public String getOrgAttr() {
        return orgAttr;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgAttr(String orgAttr) {
        this.orgAttr = orgAttr;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }
}
