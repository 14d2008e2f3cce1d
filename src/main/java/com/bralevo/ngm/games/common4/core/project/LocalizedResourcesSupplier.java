package com.bralevo.ngm.games.common4.core.project;

import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.Supplier;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class LocalizedResourcesSupplier implements Supplier<JMValue> {

    private String lang;
    private String langVar;

    public LocalizedResourcesSupplier(String lang) {
        this.lang = lang;
    }

    @Override
    public JMValue get() {
        if (langVar == null) {
            langVar = getLanguage(lang);
            if (langVar != lang) {
                Logger.warn("Language \"" + lang + "\" is not supported, English was selected as default for image resources");
            }
        }
        return JMText.valueOf(langVar);
    }

    /**
     * Returns the language itself if it's supported by the game and GC configs,
     * returns "en" in any other case
     *
     * @param lang the language to be checked for support
     * @return language or "en" if lang is not supported
     */
    public static String getLanguage(String lang) {
        return !isLanguageSupported(lang) ? "en" : lang;
    }

    /**
     * Returns true if the language is supported by the game and GC configs
     *
     * @param lang the language to be checked for support
     * @return is language supported
     */
    public static boolean isLanguageSupported(String lang) {
        List<String> gcCfg = JMM.stringCollection(Project.config().get("gc.supported_languages"), new ArrayList<String>());
        List<String> gameCfg = JMM.stringCollection(Project.config().get("supported_languages"), new ArrayList<String>());
        return isLanguageSupported(lang, gcCfg) && isLanguageSupported(lang, gameCfg);
    }

    protected static boolean isLanguageSupported(String lang, List<String> supportedList) {
        return supportedList.isEmpty() || supportedList.contains(lang);
    }
}
