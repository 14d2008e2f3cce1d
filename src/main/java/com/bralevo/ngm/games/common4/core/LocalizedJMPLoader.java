/*
 * Extends the base game-core JMP loader so that the module it selects gets extra jmm file names
 * appended to its "jmms" array. The localized branded names come first, built from the module's
 * "localizedBrandedJmms" list with the language and brand given at construction. The names listed
 * under the key for the detected device type follow. Separately, proceedLoadErrors walks a batch
 * of load results, logs each failure, and reports config parse failures through GameContext.cp()
 * when it is non-null.
 */
package com.bralevo.ngm.games.common4.core;

import com.bralevo.exceptions.DataException;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.utils.LocalizationUtils;
import com.bralevo.ngm.uicore.BaseGameCore;
import com.bralevo.ngm.uicore.platform.device.DeviceInfo;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.StrUtils;
import com.bralevo.utils.concurrent.Batch;
import com.bralevo.utils.concurrent.Future;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Reflection;

import java.util.ArrayList;
import java.util.List;

/**
 * JMPLoader that adds localized branded and device specific jmms to the selected module
 */
public class LocalizedJMPLoader extends BaseGameCore.JMPLoader {

    private String language;
    private String brand;

    public LocalizedJMPLoader(BaseGameCore gameCore, String language, String brand) {
        super(gameCore);
        this.brand = brand;
        this.language = language;
    }

    /**
     * Only failures that are a DataException whose data does not look like an HTML page are
     * collected for the report; every other exception, and HTML-looking payloads, are only logged.
     */
    protected void proceedLoadErrors(Batch<String, JMObject<JMNode>> jmmsData) {
        List<String> parseFailed = new ArrayList<>();
        for (String file : jmmsData.getKeys()) {
            Future<JMObject<JMNode>> future = jmmsData.getItem(file);
            if (future.hasException()) {
                Throwable e = future.exception();
                Logger.warn("Config file '" + file + "' wasn't loaded correctly, " +
                        Reflection.simpleName(e) + " " + e.getMessage());
                if (e instanceof DataException && !isHtmlPage(((DataException) e).getData())) {
                    parseFailed.add(file);
                }
            }
        }
        // The report goes out only when at least one file qualified and GameContext.cp() is
        // non-null. Names are joined with ",<br>", so a.jmm and b.jmm give "[a.jmm,<br>b.jmm]".
        if (!parseFailed.isEmpty() && GameContext.cp() != null) {
            GameContext.cp().sendListOfFailedJmms("Configuration file(s) error: <br>[" + StrUtils.implode(parseFailed, ",<br>") + "]");
        }
    }

    @Override
    public JMObject<JMNode> selectModule(JMObject<JMNode> modules) {
        JMObject<JMNode> module = super.selectModule(modules);

        // A null module from the base selection is returned unchanged. Otherwise the module must
        // hold a "jmms" array, which is mutated in place: localized branded names go after its
        // existing entries and before the device ones.
        if (module != null) {
            // loading all localized branded  jmms
            JMArray<JMNode> jmms = module.get("jmms");

            List<String> localizedBrandedJmms = LocalizationUtils.getLocalizedBrandedJmms(
                    JMM.stringCollection(module.get("localizedBrandedJmms"), new ArrayList<>()),
                    getLanguage(), getBrand());
            for (String jmm : localizedBrandedJmms) {
                jmms.add(jmm);
            }

            // loading device specific jmms
            if (Device.getInfo().isPhone()) {
                addDeviceSpecificJmms(module, DeviceInfo.Type.PHONE);
            } else if (Device.getInfo().isTablet()){
                addDeviceSpecificJmms(module, DeviceInfo.Type.TABLET);
            } else {
                addDeviceSpecificJmms(module, DeviceInfo.Type.UNKNOWN);
            }

        }
        return module;
    }

    private void addDeviceSpecificJmms(JMObject<JMNode> module, DeviceInfo.Type deviceType) {
        JMArray<JMNode> jmms = module.get("jmms");
        // The config key is the enum constant name in lower case, so PHONE reads the module's
        // "phone" entry; a fresh empty list is passed as the default value.
        List<String> deviceJmms = JMM.stringCollection(module.get(deviceType.toString().toLowerCase()), new ArrayList<>());
        for (String jmm : deviceJmms) {
            jmms.add(jmm);
        }

    }
    /**
     * Counts the payload as HTML when its string form contains both "html" and "body", matched
     * case-sensitively; the data must be non-null.
     */
    private boolean isHtmlPage(Object page) {
        return page.toString().contains("html") && page.toString().contains("body");
    }

    public String getBrand() {
        return brand;
    }

    public String getLanguage() {
        return language;
    }
}
