/*
 * Maps the game's pop-ad type codes to the position names that analytics records. Any code outside
 * the six known constants gives "unknown", so a new type is reported as unknown until a case is
 * added here; the tests check this with 6.
 */
package cn.qx.playcity.ad;

import org.cocos2dx.cpp.Common;

public class ADUtils {

    /**
     * The position name of a Common.EPopAdType_* value.
     */
    public static String GetPopAdPosStr(int type) {
        switch (type) {
            case Common.EPopAdType_Homepage:
                return "homepage";
            case Common.EPopAdType_Self:
                return "self";
            case Common.EPopAdType_Others:
                return "others";
            case Common.EPopAdType_NodeBefore:
                return "node_before";
            case Common.EPopAdType_NodeAfter:
                return "node_after";
            case Common.EPopAdType_SwitchIn:
                return "switch_in";
            default:
                return "unknown";
        }
    }
}
