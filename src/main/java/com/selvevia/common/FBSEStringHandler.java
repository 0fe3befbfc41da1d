/*
 * Static string helpers that find every occurrence of a substring, bring numbers and text to a
 * fixed count of chars, trim ASCII and full-width blanks, and apply replacement pairs read from an
 * XML file. The integer methods pad with zeros on the left. The string methods cut longer input
 * from the right and pad shorter input on the right through appendChar, and differ only in the
 * fill character. No state is kept between calls.
 */
package com.selvevia.common;

import java.io.IOException;
import java.util.Vector;

import org.dom4j.DocumentException;

public class FBSEStringHandler {

    /**
     * Chooses the fill character in toFixedLengthString(String,int); NARROWONLY is also the result
     * for mixed text.
     */
    private static final int CHARTYPE_NARROWONLY = 0;
    private static final int CHARTYPE_WIDEONLY = 1;

    /**
     * Returns the start index of each match in ascending order. The search resumes after each
     * match, so matches never overlap: "aa" in "aaaa" gives [0, 2]. An empty objStr or kenSaKuStr
     * gives an empty array.
     */
    public static int[] searchAll(String objStr, String kenSaKuStr) {

        int[] indexs;
        Vector wkIndexs = new Vector();

        // An empty search string skips the loop, because indexOf would keep returning the same
        // index and a step of zero would never advance.
        for(int index = 0; kenSaKuStr.length() > 0 && index < objStr.length();
                index = index + kenSaKuStr.length()) {
            // indexOf jumps to the next match at or after index, and the loop update then moves
            // past the whole match.
            index = objStr.indexOf(kenSaKuStr, index);
            if(index < 0)
                break;
            Integer wkIndex = new Integer(index);
            wkIndexs.addElement(wkIndex);
        }

        // The Vector holds Integer objects, so the matches are unboxed into an int array of exact
        // size.
        indexs = new int[wkIndexs.size()];

        for(int i = 0; i < wkIndexs.size(); i++) {
            Integer wkIndex = (Integer)wkIndexs.elementAt(i);
            indexs[i] = wkIndex.intValue();
        }

        return indexs;

    }

    public static String toFixedLengthInt(int orgInt, int length) {
        boolean plus = true;

        if(orgInt < 0)
            plus = false;
        else
            plus = true;

        String str = Integer.toString(orgInt);

        // The minus sign is dropped, so -42 with length 5 gives "00042", the same as 42.
        if(!plus) {
            str = str.substring(1);
        }
        int diff = length - str.length();

        // Digits as long as length or longer are returned uncut, e.g. 12345 with length 3 gives
        // "12345".
        if(diff > 0) {
            StringBuffer insStr = new StringBuffer("");

            for(int i = 0; i < diff; i++) {
                insStr.append('0');
            }

            return insStr.toString() + str;
        } else {
            return str;
        }
    }

    public static String toFixedLengthIntSign(int orgInt, int length) {
        String str = Integer.toString(orgInt);
        int strLen = str.length();
        if(orgInt >= 0)
            strLen++;

        boolean plus = true;
        if(orgInt<0)
            plus = false;
        else
            plus = true;

        if(!plus)
            str = str.substring(1);
        // The sign takes one of the length places: 42 with length 5 gives "+0042", and -7 with
        // length 3 gives "-07". Numbers that fill the length come back whole, a minus sign kept.
        int diff = length - str.length();
        if(diff > 0) {
            StringBuffer insStr;
            if(!plus)
                insStr = new StringBuffer("-");
            else
                insStr = new StringBuffer("+");

            for(int i = 1; i < diff; i++) {
                insStr.append('0');
            }

            return insStr.toString() + str;
        } else {
            // A positive number that fills the length comes back without '+', e.g. 123 with length
            // 3 gives "123".
            return plus ? str : "-" + str;
        }
    }

    /**
     * Cuts or pads with ASCII spaces to exactly lengthParam chars: "abc" gives "abc  " with 5 and
     * "ab" with 2. A negative lengthParam makes substring throw StringIndexOutOfBoundsException.
     */
    public static String toFixedLengthNarrow(String orgStr, int lengthParam) {
        String newStr = new String("");
        int length = orgStr.length();

        if(length > lengthParam) {
            newStr = orgStr.substring(0, lengthParam);
        } else if(length < lengthParam) {
            int diff = lengthParam - length;
            newStr = appendChar(orgStr, diff, ' ');
        } else if(length == lengthParam) {
            newStr = orgStr;
        }
        return newStr;
    }

    public static String toFixedLengthString(String orgStr, int lengthParam) {
        // Starts as narrow, so text that FBSEStringChecker reports as neither narrow-only nor
        // wide-only is padded with ASCII spaces. Only a wide result switches the fill to U+3000.
        int charType = CHARTYPE_NARROWONLY;
        if(FBSEStringChecker.isNarrowChar(orgStr))
            charType = CHARTYPE_NARROWONLY;
        else
        if(FBSEStringChecker.isWideChar(orgStr))
            charType = CHARTYPE_WIDEONLY;
        String newStr = new String("");
        int length = orgStr.length();

        if(length > lengthParam)
            newStr = orgStr.substring(0, lengthParam);
        else
        if(length < lengthParam) {
            char space;
            int diff = lengthParam - length;
            if(charType == CHARTYPE_NARROWONLY)
                space = ' ';
            else
                space = '\u3000';
            newStr = appendChar(orgStr, diff, space);
        } else
	if(length == lengthParam)
            newStr = orgStr;

        return newStr;
    }

    /**
     * Same cut-or-pad rule with a fill chosen by the caller, e.g. ("7", 3, '*') gives "7**".
     */
    public static String toFixedLengthString(String orgStr, int len, char fill) {

        String newStr = new String("");
        int length = orgStr.length();
        if(length > len)
            newStr = orgStr.substring(0, len);
        else
        if(length < len) {
            int diff = len - length;
            newStr = appendChar(orgStr, diff, fill);
        } else
        if(length == len)
            newStr = orgStr;
        return newStr;
    }

    /**
     * Pads with the ideographic space U+3000, counting chars, not display width.
     */
    public static String toFixedLengthWide(String orgStr, int lengthParam) {
        String newStr = new String("");
        int length = orgStr.length();
        if(length > lengthParam)
            newStr = orgStr.substring(0, lengthParam);
        else
        if(length < lengthParam) {
            int diff = lengthParam - length;
            newStr = appendChar(orgStr, diff, '\u3000');
        } else
        if(length == lengthParam)
            newStr = orgStr;
        return newStr;
    }

    /**
     * Skips leading chars at or below U+0020, which includes ASCII control characters, and
     * full-width spaces. For an all-blank string i reaches the length and the result is "".
     */
    public static String trimHead(String objStr) {
            int i=0;

            for(i=0; i<objStr.length(); i++){
                    char chWk = objStr.charAt(i);
                    if(!(chWk <= ' ' || chWk == '　')) break;
            }

            return objStr.substring(i);
    }

    /**
     * Works like trimHead from the end; for an all-blank string i ends at -1 and substring(0, 0)
     * gives "".
     */
    public static String trimTail(String objStr) {
            int i=0;

            for(i=objStr.length()-1; i>=0; i--){
                    char chWk = objStr.charAt(i);
                    if(!(chWk <= ' ' || chWk == '　')) break;
            }

            return objStr.substring(0,i+1);
    }

    public static String conversionSpecialChar(String xmlFilePath, String str) throws DocumentException, IOException{


        String xmlNodePath = "//root";
        FBSEXmlHandler xmlHandler = new FBSEXmlHandler(xmlFilePath);
        // Row 0 of the result supplies the patterns and row 1 the replacements, paired by column,
        // so row 1 must have at least as many columns as row 0.
        String[][] nodeList = xmlHandler.xmlSelectNode(xmlNodePath, true);

        for(int j = 0; j < nodeList[0].length; j++){

            // replaceAll reads the pattern as a regular expression and treats $ and backslash in
            // the replacement specially. The pairs apply in column order, so a later pattern also
            // sees text produced by earlier ones.
            str = str.replaceAll(nodeList[0][j], nodeList[1][j]);

        }

        return str;


    }

    /**
     * Appends num copies of fill; a num of zero or less leaves orgStr as it is.
     */
    private static String appendChar(String orgStr, int num, char fill) {
        StringBuffer wkStrBuf = new StringBuffer(orgStr);

        for(int i = 0; i < num; i++)
            wkStrBuf.append(fill);

        return wkStrBuf.toString();
    }

}
