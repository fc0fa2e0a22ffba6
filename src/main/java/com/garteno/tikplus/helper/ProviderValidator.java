/*
 * Lowercases the provider name, splits keyWords on commas and returns the mapped value for the
 * first keyword that the name contains and that has a pair, or null if none does.
 */
package com.garteno.tikplus.helper;

import java.util.Map;

public class ProviderValidator {

    public static String validate(String providerName, String keyWords, Map<String, String> keyWordPairs) {
        String linkProvider = null;

        providerName = providerName.toLowerCase();
        String[] keyWord = keyWords.split(",");

        for (int i = 0; i < keyWord.length; i++) {
            if (providerName.contains(keyWord[i])) {
                if (keyWordPairs.containsKey(keyWord[i])) {
                    linkProvider = keyWordPairs.get(keyWord[i]);
                    break;
                }
            }
        }


        return linkProvider;

    }

}
