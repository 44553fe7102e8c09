/*
 * Carries one PoiNode reference, stored as passed and read back unchanged through the getter.
 */
package com.jy.toutiao.model.entity.event;

import com.jy.toutiao.model.entity.city.poi.PoiNode;

/**
 * 解析了 poi
 *
 */
public class PoiNodeChangeEvent {
    private PoiNode poiNode;
    public PoiNodeChangeEvent(PoiNode poiNode){
        this.poiNode = poiNode;
    }

    public PoiNode getPoiNode() {
        return poiNode;
    }
}
