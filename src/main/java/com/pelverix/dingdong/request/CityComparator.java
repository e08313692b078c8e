package com.pelverix.dingdong.request;

import com.pelverix.dingdong.model.City;

import java.util.Comparator;

/**
 * Comparator that orders cities by sort keys derived from their names,
 * with specific rules for digits and Latin letters.
 */
public class CityComparator implements Comparator {
    /**
     * Compare two city instances for sorted display.
     *
     * @param arg0 Left city.
     * @param arg1 Right city.
     * @return Negative, zero, or positive ordering result.
     */
    @Override
    public int compare(Object arg0, Object arg1) {
        // Both arguments must be City; anything else throws ClassCastException.
        return compareCities((City) arg0, (City) arg1);
    }

    /**
     * Compare two cities by generated sort keys.
     *
     * @param city1 First city.
     * @param city2 Second city.
     * @return Ordering value compatible with {@link Comparator}.
     */
    public int compareCities(City city1, City city2) {

        // Uppercasing makes Latin letters compare case-insensitively.
        String str1 = com.github.stuxuhai.jpinyin.PinyinHelper.getShortPinyin(city1.getName()).toUpperCase();
        String str2 = com.github.stuxuhai.jpinyin.PinyinHelper.getShortPinyin(city2.getName()).toUpperCase();
        return compareSortKeys(str1, str2);

    }

    private int compareSortKeys(String str1, String str2) {
        // Keys must be non-empty, because charAt(0) throws on an empty key.
        String str1_first = String.valueOf(str1.charAt(0));
        String str2_first = String.valueOf(str2.charAt(0));
        // Keys starting with a digit come first and compare by that single digit only, so "1A" and
        // "1B" are equal.
        if (str1_first.matches("[0-9]") && str2_first.matches("[0-9]")) {
            return Integer.parseInt(str1_first) - Integer.parseInt(str2_first);
        } else if (str1_first.matches("[0-9]") && !str2_first.matches("[0-9]")) {
            return -1;
        } else if (!str1_first.matches("[0-9]") && str2_first.matches("[0-9]")) {
            return 1;
        } else if (str1_first.matches("[0-9]") || str1_first.matches("[A-Z]")) {
            // Equal first letters recurse on the rest while both keys are longer than one char.
            // After that, the shorter key sorts first, e.g. "AB" before "ABC".
            return (str2_first.matches("[0-9]") || str2_first.matches("[A-Z]"))
                    ? (str1_first.compareTo(str2_first) == 0 && str1.length() > 1 && str2.length() > 1
                            ? compareSortKeys(str1.substring(1), str2.substring(1))
                            : (str1_first.compareTo(str2_first) == 0 && str1.length() == str2.length()
                                    ? 0
                                    : (str1_first.compareTo(str2_first) == 0 && str1.length() != str2.length()
                                            ? str1.length() - str2.length()
                                            : str1_first.compareTo(str2_first))))
                    : 1;
        }
        // Keys led by neither a digit nor a letter sort before letters and tie with each other.
        return str2_first.matches("[A-Z]") ? -1 : 0;
    }

}
