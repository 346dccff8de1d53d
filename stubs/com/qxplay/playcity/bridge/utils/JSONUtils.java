// Stand-in for the game's bridge library JSONUtils: JSON text for the payloads sent to the game.
package com.qxplay.playcity.bridge.utils;

import com.alibaba.fastjson.JSON;

public class JSONUtils {
    public static String toObjectJSONString(Object object) {
        return JSON.toJSONString(object);
    }

    public static String getEmptyObjectJSONString() {
        return "{}";
    }
}
