/*
 * Tags documents as article (1), ask (7) or askAnswer (8) by integer code.
 */
package com.jy.toutiao.model.entity.common.data;

public enum DocTypeEnum {
    article(1),

    ask(7),
    askAnswer(8);

    private int code;

    private DocTypeEnum(int code) {
        this.code = code;
    }

    /**
     * Codes with no constant, such as 2, return null.
     */
    public static DocTypeEnum fromCode(int code) {
        for (DocTypeEnum dte : DocTypeEnum.values()) {
            if (dte.code == code) {
                return dte;
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }
}
