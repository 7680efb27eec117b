package com.cynedex.cizuo.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Spells text in pinyin so it can be searched by spelling or by initials.
 */
public class PinyinCombinator {

    /**
     * At most this many spellings are made: once the cap is reached, the remaining characters
     * contribute only their first reading.
     */
    private static final int MAX_COMBINATIONS = 64;

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public PinyinCombinator() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * Every spelling of the text (lower case, no tones, one per combination of the readings of its
     * polyphonic characters) and the initials of each, e.g. "chongqing", "zhongqing", "cq" and
     * "zq" for 重庆. Other characters are kept as they are. Never empty.
     */
    public Set<String> pinyinCombinations(String text) {
        List<String> spellings = new ArrayList<>();
        List<String> initials = new ArrayList<>();
        spellings.add("");
        initials.add("");
        for (char c : text.toCharArray()) {
            List<String> readings = readings(c);
            List<String> nextSpellings = new ArrayList<>();
            List<String> nextInitials = new ArrayList<>();
            for (int i = 0; i < spellings.size(); i++) {
                for (int j = 0; j < readings.size(); j++) {
                    // Further readings only while every remaining spelling still fits under the cap.
                    if (j > 0 && nextSpellings.size() + spellings.size() - i > MAX_COMBINATIONS) {
                        break;
                    }
                    String reading = readings.get(j);
                    nextSpellings.add(spellings.get(i) + reading);
                    nextInitials.add(initials.get(i) + reading.charAt(0));
                }
            }
            spellings = nextSpellings;
            initials = nextInitials;
        }
        Set<String> result = new LinkedHashSet<>(spellings);
        result.addAll(initials);
        return result;
    }

    /**
     * The distinct toneless readings of a Chinese character, or the character itself.
     */
    private List<String> readings(char c) {
        List<String> readings = new ArrayList<>();
        try {
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            if (pinyins != null) {
                for (String pinyin : pinyins) {
                    if (pinyin.length() > 0 && !readings.contains(pinyin)) {
                        readings.add(pinyin);
                    }
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // Cannot happen with this format; the character is kept as it is.
        }
        if (readings.isEmpty()) {
            readings.add(String.valueOf(c));
        }
        return readings;
    }
}
