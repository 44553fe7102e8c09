/*
 * Serializable wrapper around a list of ChildMeta entries. Its getter returns an empty list
 * instead of null when none was set, so callers can iterate without a null check.
 */
package com.jy.toutiao.model.entity.account.vo;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class ParentMeta implements Serializable {

	private static final long serialVersionUID = 7605413166904082853L;
	
	private List<ChildMeta> children;

	private boolean isEmpty() {
		return children == null || children.size() == 0;
	}

	public List<ChildMeta> getChildren() {
		return children == null ? Collections.emptyList() : children;
	}

	public void setChildren(List<ChildMeta> children) {
		this.children = children;
	}

}
