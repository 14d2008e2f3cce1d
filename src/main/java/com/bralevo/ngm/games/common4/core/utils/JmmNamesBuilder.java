/*
 * Builds the ordered list of resource names to load, from base names plus variants for device
 * class, operating system, language and brand. Callers set the four name arrays, and optionally
 * language and brand, then call getJmmNames. It copies the base names and appends postfixed device
 * and OS names. It then hands the whole list to LocalizationUtils for language and brand variants
 * and finally puts the config names in front. Each of the four arrays is read without a null
 * check, so all must be set before getJmmNames.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.utils.log.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class JmmNamesBuilder {

    /**
     * A shortest screen side below this marks a small screen.
     */
    private static final int SCREEN_HEIGHT_LIMIT = 536;

    /**
     * Fixed postfix tables, filled once by the static block and only read afterwards.
     */
    private static Map<DeviceTypes, String> devicePostfixes = new HashMap<>();
    private static Map<OsTypes, String> osPostfixes = new HashMap<>();

    List<String> baseJmmNames;
    List<String> configJmmNames;
    List<String> specificDeviceJmmNames;
    List<String> specificOsJmmNames;

    String language;
    String brand;

    /**
     * Reused between calls, but addLocalizedJmms replaces it with the new list LocalizationUtils
     * returns.
     */
    List<String> fullJmmNamesList = new LinkedList<String>();

    static {
        devicePostfixes.put(DeviceTypes.TABLET, "tablet");
        devicePostfixes.put(DeviceTypes.PHONE, "phone");
        devicePostfixes.put(DeviceTypes.SMALL_SCREEN_DEVICE, "small");
        osPostfixes.put(OsTypes.IOS, "ios");
        osPostfixes.put(OsTypes.ANDROID, "android");
    }

    private enum OsTypes {
        IOS,
        ANDROID
    }

    private enum DeviceTypes {
        TABLET,
        PHONE,
        SMALL_SCREEN_DEVICE
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setJmmNames(String[] baseJmmNames) {
        this.baseJmmNames = Arrays.asList(baseJmmNames);
    }

    public void setConfigJmmNames(String[] configJmmNames) {
        this.configJmmNames = Arrays.asList(configJmmNames);
    }

    public void setSpecificDeviceJmmNames(String[] specificDeviceJmmNames) {
        this.specificDeviceJmmNames = Arrays.asList(specificDeviceJmmNames);
    }

    public void setSpecificOsJmmNames(String[] specificOsJmmNames) {
        this.specificOsJmmNames = Arrays.asList(specificOsJmmNames);
    }

    public String[] getJmmNames() {

        // Built anew on each call, so a second call gives the same names.
        fullJmmNamesList.clear();
        fullJmmNamesList.addAll(baseJmmNames);
        addSpecificDeviceJmms();
        addSpecificOsJmms();
        addLocalizedJmms();
        // Added after localization and at index 0, so config names come first and get no device,
        // OS, language or brand variants.
        addConfigJmms();
        return fullJmmNamesList.toArray(new String[fullJmmNamesList.size()]);
    }

    private void addLocalizedJmms() {
        // A null language or brand is only logged as default. The null itself is passed on, and
        // LocalizationUtils adds no variant for it.
        Logger.info("Localization: [".concat(language == null ? "default" : language).concat("]; Brand: [".concat(brand == null ? "default" : brand).concat("]")));
        // The result holds the names it was given, followed by their variants.
        fullJmmNamesList = LocalizationUtils.getLocalizedBrandedJmms(fullJmmNamesList, language, brand);
    }

    private void addSpecificDeviceJmms() {
        String devicePostfix;
        IPoint2D res = Device.getDisplay().getScreenSize();
        // Taking the longer and shorter sides makes the result the same in portrait and landscape.
        int width = (int) Math.max(res.y(), res.x()),
                height = (int) Math.min(res.y(), res.x());
        if (Device.getInfo().isPhone()) {
            // Phones split on the short side alone: under 536 is small, otherwise phone.
            if (height < SCREEN_HEIGHT_LIMIT) {
                devicePostfix = devicePostfixes.get(DeviceTypes.SMALL_SCREEN_DEVICE);
            } else {
                devicePostfix = devicePostfixes.get(DeviceTypes.PHONE);
            }
        } else if (height < SCREEN_HEIGHT_LIMIT && width / height < 3) {
            devicePostfix = devicePostfixes.get(DeviceTypes.SMALL_SCREEN_DEVICE);
        } else {
            devicePostfix = devicePostfixes.get(DeviceTypes.TABLET);
        }
        // Only the postfixed form of each device-specific name is added, so "ui/main.jmm" on a
        // tablet becomes "ui/main_tablet.jmm".
        for (String baseJmmName : specificDeviceJmmNames) {
            fullJmmNamesList.add(addSpecificPostfix(baseJmmName, devicePostfix));
        }
    }

    /**
     * The lookahead matches only the last dot, so "a.b.jmm" gives "a.b_phone.jmm". A name with no
     * dot has no match and comes back unchanged.
     */
    private String addSpecificPostfix(String baseJmmName, String postfix) {
        // inserts "_postfix" before the last dot
        return baseJmmName.replaceAll("\\.(?=[^\\.]*$)", "_" + postfix + ".");
    }

    private void addConfigJmms() {
        fullJmmNamesList.addAll(0, configJmmNames);
    }

    private void addSpecificOsJmms() {
        String osPostfix;
        // Any device that does not report iOS gets the android postfix.
        if (Device.getInfo().isIOS()) {
            osPostfix = osPostfixes.get(OsTypes.IOS);
        } else {
            osPostfix = osPostfixes.get(OsTypes.ANDROID);
        }
        for (String baseJmmName : specificOsJmmNames) {
            fullJmmNamesList.add(addSpecificPostfix(baseJmmName, osPostfix));
        }
    }
}
