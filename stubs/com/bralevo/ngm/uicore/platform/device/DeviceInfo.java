// Stand-in for the engine's DeviceInfo (com.bralevo.ngm.uicore); the device type named at launch.
package com.bralevo.ngm.uicore.platform.device;

public class DeviceInfo {

    public enum Type { PHONE, TABLET, UNKNOWN }

    private final Type type;

    public DeviceInfo(Type type) {
        this.type = type;
    }

    public boolean isPhone() {
        return type == Type.PHONE;
    }

    public boolean isTablet() {
        return type == Type.TABLET;
    }

    /** The stand-in never runs on iOS. */
    public boolean isIOS() {
        return false;
    }
}
