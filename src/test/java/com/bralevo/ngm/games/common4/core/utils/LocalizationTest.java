/*
 * Checks how the game picks and applies a language and brand. A language given at startup becomes
 * the "lang" project variable. A language outside the config's supported list falls back to
 * English. Layout files are searched under localized and branded names in a fixed order. The names
 * builder adds config, device size, OS and language variants. Each test starts Project itself or
 * through the harness, and builder restarts it with a new client and stage size before every call.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.project.LocalizedResourcesSupplier;
import com.bralevo.ngm.games.common4.example.GameHarness;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

public class LocalizationTest {

    @Test
    public void startRegistersTheLanguageAsTheLangVariable() {
        GameHarness harness = new GameHarness(new String[]{"language=de", "brand=Red"});
        try {
            // The startup argument "language=de" becomes both the "lang" variable and the config's
            // language; the brand keeps its case.
            assertEquals("de", ((JMValue) Project.getVariables().get("lang")).asText());
            assertEquals("de", GameContext.config().getLanguage());
            assertEquals("Red", GameContext.config().getBrand());
        } finally {
            harness.stop();
        }
    }

    @Test
    public void unsupportedLanguagesFallBackToEnglishOnce() {
        Project.start(null);
        // Only the top-level list counts here: "de", though listed under "gc", still falls back to
        // "en".
        Project.data().put("config", JMM.parse("{\"supported_languages\":[\"en\",\"fr\"],\"gc\":{\"supported_languages\":[\"fr\",\"de\"]}}"));
        assertEquals("fr", LocalizedResourcesSupplier.getLanguage("fr"));
        assertEquals("en", LocalizedResourcesSupplier.getLanguage("de"));
        LocalizedResourcesSupplier supplier = new LocalizedResourcesSupplier("de");
        // The supplier keeps "en" even after the config loses its list. The static lookup, given
        // the empty config, now returns "de" as is.
        assertEquals("en", supplier.get().asText());
        Project.data().put("config", JMM.parse("{}"));
        assertEquals("en", supplier.get().asText());
        assertEquals("de", LocalizedResourcesSupplier.getLanguage("de"));
    }

    @Test
    public void localizedThenBrandedThenBothFollowTheBaseNames() {
        List<String> base = Arrays.asList("ui/main_phone.jmm", "noext");
        // Order: base names, then localized ones (the part after the last underscore replaced by
        // the lower-cased language), then branded ones (the lower-cased brand as a folder before
        // the file), then both. A name with no underscore or folder, like "noext", localizes to
        // itself and brands to "/red/noext".
        assertEquals(Arrays.asList("ui/main_phone.jmm", "noext", "ui/main_de.jmm", "noext",
                "ui/red/main_phone.jmm", "/red/noext", "ui/red/main_de.jmm", "/red/noext"),
                LocalizationUtils.getLocalizedBrandedJmms(base, "DE", "Red"));
        // English adds no localized names, only branded ones.
        assertEquals(Arrays.asList("ui/main_phone.jmm", "noext", "ui/red/main_phone.jmm", "/red/noext"),
                LocalizationUtils.getLocalizedBrandedJmms(base, "EN", "red"));
        assertEquals(base, LocalizationUtils.getLocalizedBrandedJmms(base, "", ""));
    }

    @Test
    public void namesBuilderPutsConfigFirstAndAddsDeviceOsAndLanguage() {
        JmmNamesBuilder builder = builder("device=phone", 800, 480);
        builder.setLanguage("de");
        List<String> names = Arrays.asList(builder.getJmmNames());
        // Config names come first, then base, the device name with a size suffix, and the OS name
        // with "android", followed by the language versions of base, device and OS. At 800 by 480
        // a phone gets "small".
        assertEquals(Arrays.asList("config.jmm", "base.jmm", "ui/main_small.jmm", "os_android.jmm",
                "base_de.jmm", "ui/main_de.jmm", "os_de.jmm"), names);
        // Results by device and size: phone at 600 by 1000 gives "phone", desktop at 1280 by 720
        // or 1500 by 500 gives "tablet", and desktop at 1000 by 500 gives "small".
        assertEquals("ui/main_phone.jmm", builder("device=phone", 600, 1000).getJmmNames()[2]);
        assertEquals("ui/main_tablet.jmm", builder("device=desktop", 1280, 720).getJmmNames()[2]);
        assertEquals("ui/main_small.jmm", builder("device=desktop", 1000, 500).getJmmNames()[2]);
        assertEquals("ui/main_tablet.jmm", builder("device=desktop", 1500, 500).getJmmNames()[2]);
    }

    private static JmmNamesBuilder builder(String device, int width, int height) {
        // Project is restarted with a client built from the device argument and the stage resized
        // before building, because the device suffix chosen depends on both.
        Project.start(new GameClient(device));
        Stage.setSize(width, height);
        JmmNamesBuilder builder = new JmmNamesBuilder();
        builder.setJmmNames(new String[]{"base.jmm"});
        builder.setConfigJmmNames(new String[]{"config.jmm"});
        builder.setSpecificDeviceJmmNames(new String[]{"ui/main.jmm"});
        builder.setSpecificOsJmmNames(new String[]{"os.jmm"});
        return builder;
    }
}
