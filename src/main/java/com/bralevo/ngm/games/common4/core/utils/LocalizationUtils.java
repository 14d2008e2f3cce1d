/*
 * Expands a list of resource names with language and brand variants. getLocalizedBrandedJmms keeps
 * the base names first. It then adds language-suffixed names, brand-folder names and, when both
 * apply, brand-folder versions of the language names. Language and brand are lowercased first. A
 * null, empty or English language adds no language names, and a null or empty brand adds no brand
 * names.
 */
package com.bralevo.ngm.games.common4.core.utils;

import java.util.LinkedList;
import java.util.List;

public class LocalizationUtils {

    public static final String ENGLISH_LANGUAGE = "en";
    public static final String LANGUAGE_URL_PARAM = "language";
    public static final String BRAND_URL_PARAM = "brand";

    public static List<String> getLocalizedBrandedJmms(List<String> baseJmms, String language, String brand) {

        List<String> fullJmmsList = new LinkedList<>();
        List<String> localizedJMMsList = null;
        if (language != null) {
            language = language.toLowerCase();
        }
        if (brand != null) {
            brand = brand.toLowerCase();
        }
        // For ["ui/main.jmm"] with "DE" and "blue" the result is "ui/main.jmm", "ui/main_de.jmm",
        // "ui/blue/main.jmm", "ui/blue/main_de.jmm".
        fullJmmsList.addAll(baseJmms);
        if (!(language == null || language.isEmpty() || ENGLISH_LANGUAGE.equals(language))) {
            localizedJMMsList = getLocalizedJmms(baseJmms, language);
            fullJmmsList.addAll(localizedJMMsList);
        }
        if (!(brand == null || brand.isEmpty())) {
            fullJmmsList.addAll(getBrandedJmms(baseJmms, brand));
        }
        // Brand-localized names appear only when language names were made. For English or an empty
        // language, localizedJMMsList stays null and this step is skipped.
        if(!(brand == null || brand.isEmpty() || language == null || language.isEmpty()) && localizedJMMsList !=null && localizedJMMsList.size() > 0) {
            fullJmmsList.addAll(getBrandedJmms(localizedJMMsList, brand));
        }

        return fullJmmsList;
    }

    private static List<String> getLocalizedJmms(List<String> baseJmms,String language) {
        List<String> localizedJmms = new LinkedList<>();
        for (String baseJmm : baseJmms) {
            localizedJmms.add(getLocalizedJmmName(baseJmm, language));
        }
        return localizedJmms;
    }

    private static List<String> getBrandedJmms(List<String> baseJmms,String brand) {
        List<String> brandedJmms = new LinkedList<>();
        for (String baseJmm : baseJmms) {
            brandedJmms.add(getBrandedJmmName(baseJmm, brand));
        }
        return brandedJmms;
    }

    /**
     * Replaces the text between the last underscore and the last dot, so "main_phone.jmm" with
     * "de" gives "main_de.jmm"; a file name with no underscore gets one, so "ui/main.jmm" gives
     * "ui/main_de.jmm". A name with no dot comes back unchanged.
     */
    private static String getLocalizedJmmName(String baseJmmFile, String language) {
        String localizedName = baseJmmFile;
        int lastDotPosition = baseJmmFile.lastIndexOf("."),
        postfixPosition = baseJmmFile.lastIndexOf("_") + 1;
        if (lastDotPosition > -1) {
            // An underscore counts only if it lies after the last slash. So in "my_ui/main.jmm"
            // the folder's underscore is ignored and the result is "my_ui/main_de.jmm".
            String prefix = postfixPosition > baseJmmFile.lastIndexOf("/") + 1
                    ? baseJmmFile.substring(0, postfixPosition) : baseJmmFile.substring(0, lastDotPosition).concat("_");
            localizedName = prefix.concat(language).concat(baseJmmFile.substring(lastDotPosition));
        }
        return localizedName;
    }

    /**
     * Inserts the brand as a folder before the last path segment. A name with no slash gets a
     * leading slash, so "main.jmm" gives "/blue/main.jmm".
     */
    private static String getBrandedJmmName(String baseJmmFile, String brand) {

        int lastSlashPosition = baseJmmFile.lastIndexOf("/");
        String brandedName;
        if (lastSlashPosition > -1) {
            brandedName = baseJmmFile.substring(0, lastSlashPosition + 1).concat(brand).concat(baseJmmFile.substring(lastSlashPosition));
        } else {
            brandedName = "/".concat(brand).concat("/").concat(baseJmmFile);
        }
        return brandedName;
    }
}
