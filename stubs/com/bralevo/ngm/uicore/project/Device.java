// Stand-in for the engine's Device (com.bralevo.ngm.uicore); the device named by the launch argument "device".
package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.platform.device.DeviceInfo;

public class Device {

    public static class Display {
        /** The screen is the stage. */
        public IPoint2D getScreenSize() {
            return new Point2D(Stage.width(), Stage.height());
        }
    }

    private static final Display display = new Display();

    /** From the launch argument device: phone, tablet, anything else (desktop) is unknown. */
    public static DeviceInfo getInfo() {
        String device = Project.arg("device").asText("");
        if ("phone".equalsIgnoreCase(device)) {
            return new DeviceInfo(DeviceInfo.Type.PHONE);
        }
        if ("tablet".equalsIgnoreCase(device)) {
            return new DeviceInfo(DeviceInfo.Type.TABLET);
        }
        return new DeviceInfo(DeviceInfo.Type.UNKNOWN);
    }

    public static Display getDisplay() {
        return display;
    }
}
