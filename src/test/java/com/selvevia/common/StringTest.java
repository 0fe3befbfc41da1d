/*
 * Checks the static string helpers: character-class checks in half-width and full-width forms,
 * kana and width conversion, and non-overlapping search. It also covers fixed-length padding,
 * trimming, and character replacement driven by an XML rule file.
 */
package com.selvevia.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StringTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void checksCharacterClasses() {
        // Spaces inside the checked strings are accepted along with the letters of the class.
        assertTrue(FBSEStringChecker.isAlphabet("Abc ＸＹ"));
        assertFalse(FBSEStringChecker.isAlphabet("ab1"));
        assertTrue(FBSEStringChecker.isHankakuKana("ｱｲｳ ｶﾞ"));
        assertFalse(FBSEStringChecker.isHankakuKana("アイ"));
        assertTrue(FBSEStringChecker.isHiragana("あいう、ー"));
        assertFalse(FBSEStringChecker.isHiragana("アイ"));
        assertTrue(FBSEStringChecker.isNarrowChar("abc ｱ!"));
        assertFalse(FBSEStringChecker.isNarrowChar("aあ"));
        // Full-width digits count as numbers, but a decimal point does not.
        assertTrue(FBSEStringChecker.isNumber("12３"));
        assertFalse(FBSEStringChecker.isNumber("1.5"));
        assertTrue(FBSEStringChecker.isWideChar("あア漢　"));
        assertFalse(FBSEStringChecker.isWideChar("あa"));
        assertTrue(FBSEStringChecker.isZenkakuKana("アイ゛"));
        assertFalse(FBSEStringChecker.isZenkakuKana("あ"));
        assertTrue(FBSEStringChecker.isKatagana("アイー　"));
        // The long vowel mark and the full-width space pass, but the separate voicing mark fails
        // here while isZenkakuKana accepts it.
        assertFalse(FBSEStringChecker.isKatagana("アイ゛"));
    }

    @Test
    public void convertsKanaAndWidth() {
        assertEquals("かたかなヴ", FBSEStringConverter.toHiragana("カタカナヴ"));
        assertEquals("ヒラガナ", FBSEStringConverter.toKatakana("ひらがな"));
        // Voiced kana become a half-width base kana plus a half-width voicing mark, and kanji stay
        // unchanged.
        assertEquals("ABC1 ｶﾞﾊﾟｱ漢", FBSEStringConverter.toNarrow("ＡＢＣ１　ガパア漢"));
        // The old kana ゐ and ヰ both map to half-width ｲ.
        assertEquals("ｶﾞｲｲ", FBSEStringConverter.toNarrow("がゐヰ"));
        // A half-width kana followed by a voicing mark is joined into one wide voiced kana where
        // one exists, as with ｶﾞ and ｳﾞ. ｱﾞ has none and keeps a separate mark.
        assertEquals("ＡＢＣ　ガパヴア゛カ", FBSEStringConverter.toWide("ABC ｶﾞﾊﾟｳﾞｱﾞｶ"));
        assertEquals("", FBSEStringConverter.toWide(""));
    }

    @Test
    public void searchesWithoutOverlap() {
        assertArrayEquals(new int[] { 1, 4 }, FBSEStringHandler.searchAll("abcabc", "bc"));
        // After a match the search resumes past its end, so in aaaaa only 0 and 2 are found; an
        // empty pattern finds nothing.
        assertArrayEquals(new int[] { 0, 2 }, FBSEStringHandler.searchAll("aaaaa", "aa"));
        assertArrayEquals(new int[0], FBSEStringHandler.searchAll("abc", "x"));
        assertArrayEquals(new int[0], FBSEStringHandler.searchAll("abc", ""));
    }

    @Test
    public void makesFixedLengthStringsAndTrims() {
        // The sign is dropped, and a value longer than the width is not cut.
        assertEquals("00042", FBSEStringHandler.toFixedLengthInt(-42, 5));
        assertEquals("123456", FBSEStringHandler.toFixedLengthInt(123456, 3));
        // The sign takes one of the width's places: +0042 is 5 characters, and -123 keeps all its
        // digits at width 3.
        assertEquals("+0042", FBSEStringHandler.toFixedLengthIntSign(42, 5));
        assertEquals("-07", FBSEStringHandler.toFixedLengthIntSign(-7, 3));
        assertEquals("-123", FBSEStringHandler.toFixedLengthIntSign(-123, 3));
        assertEquals("abc  ", FBSEStringHandler.toFixedLengthNarrow("abc", 5));
        // The narrow form cuts a longer string to the width.
        assertEquals("abc", FBSEStringHandler.toFixedLengthNarrow("abcdef", 3));
        assertEquals("abc  ", FBSEStringHandler.toFixedLengthString("abc", 5));
        // The width counts characters; an all-wide string is padded with full-width spaces, a
        // mixed one with ordinary spaces.
        assertEquals("あい　　", FBSEStringHandler.toFixedLengthString("あい", 4));
        assertEquals("aあ  ", FBSEStringHandler.toFixedLengthString("aあ", 4));
        assertEquals("ab", FBSEStringHandler.toFixedLengthString("abc", 2));
        assertEquals("abc**", FBSEStringHandler.toFixedLengthString("abc", 5, '*'));
        assertEquals("あ　　", FBSEStringHandler.toFixedLengthWide("あ", 3));
        // Trimming removes spaces, tabs and the full-width space, only at the chosen end.
        assertEquals("abc \t", FBSEStringHandler.trimHead(" \t　abc \t"));
        assertEquals(" \t　abc", FBSEStringHandler.trimTail(" \t　abc \t　"));
        assertEquals("", FBSEStringHandler.trimHead(" 　"));
    }

    @Test
    public void replacesByRuleFile() throws Exception {
        File rules = folder.newFile("rules.xml");
        // The from and to lists pair their c elements in order; after XML unescaping, & maps to
        // &amp; and < maps to &lt;.
        Files.write(rules.toPath(), ("<root><from><c>&amp;</c><c>&lt;</c></from>"
                + "<to><c>&amp;amp;</c><c>&amp;lt;</c></to></root>").getBytes(StandardCharsets.UTF_8));
        assertEquals("a&amp;b&lt;c",
                FBSEStringHandler.conversionSpecialChar(rules.getPath(), "a&b<c"));
    }
}
