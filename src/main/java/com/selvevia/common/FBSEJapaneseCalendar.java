/*
 * Holds a date in a Japanese era as an era symbol plus era year, month and day, and also keeps a
 * standard string: the symbol followed by two-digit year, month and day. Both setDay overloads
 * fill every part, and the constructors call them, so the getters are valid from construction.
 * isExistDay checks the standard string against the era's start and end dates, then converts the
 * era year to a western year and passes the date to FBSEWestCalendar. toWestCalendar uses the same
 * year conversion to build yyyyMMdd, and the two string builders format the parts with separators
 * the caller chooses.
 */
package com.selvevia.common;

public class FBSEJapaneseCalendar extends FBSECalendarCommon {

    /** 和歴記号 */
    private char jaSymbol;

    public FBSEJapaneseCalendar(char symbol, int year, int month,
            int day) {
        setDay(symbol, year, month, day);
    }

    public FBSEJapaneseCalendar(String stdstr) throws Exception {
        setDay(stdstr);
    }

    /**
     * 和歴記号を取得する。
     * @return 和歴記号
     */
    public char getSymbol() {
        return this.jaSymbol;
    }

    public boolean isExistDay() {
        return isExistDay(this.jaSymbol, this.getYear(), this.getMonth(),
                this.getDay(), this.getStdString());
    }

    private boolean isExistDay(char symbol, int year, int month, int day,
            String stdstr) {
        //和歴の期間内であるか確認する
        if (!isExistJaCal(stdstr)){
            return false;
        }

        //西暦に変換
        for (int i = 0; i < WE_CAL_STANDARD_DATE.length; i++) {
            if (symbol == JA_CAL_SYMBOL[i]) {
                // Era year 1 maps to the western start year itself: with an entry starting 1989,
                // era year 15 becomes 1989 + 15 - 1 = 2003. If no symbol matches, year is left as
                // the era year.
                year = year
                        + (new Integer(WE_CAL_STANDARD_DATE[i].substring(0, 4))
                                .intValue()) - 1;
                break;
            }
        }

        //西暦に存在しなければ、和歴にも存在しないとする。
        if (!(new FBSEWestCalendar().isExistDay(year, month, day))) {
            // The day-of-month check on the converted date is handed to FBSEWestCalendar; a date
            // passes only if both the era range check and that check accept it.
            return false;
        }

        return true;
    }
    /**
     * 和歴の日付を設定する。
     * @param symbol 和歴記号
     * @param year 年
     * @param month 月
     * @param day 日
     */
    public void setDay(char symbol, int year, int month,
            int day) {
        // Upper-casing means a lower-case symbol is stored, and later compared against
        // JA_CAL_SYMBOL, in upper case.
        this.jaSymbol = Character.toUpperCase(symbol);

        this.setYear(year);
        this.setMonth(month);
        this.setDay(day);

        // The standard string is rebuilt from the arguments; addZero pads only values below 10, so
        // a year of 100 or more makes the string longer than seven characters.
        this.setStdString(this.jaSymbol
                + addZero(year) + addZero(month) + addZero(day));
    }

    /**
     * 日付の文字列を設定する。
     * @param stdstr 和暦記号を含む７文字の日付
     * @throws NumberFormatException
     */
    public void setDay(String stdstr) throws NumberFormatException {

        // Expects the standard layout, with the symbol at index 0 and then two digits each for
        // year, month and day: "H150401" gives H, 15, 4, 1. Non-digits throw
        // NumberFormatException, and a string shorter than seven characters throws
        // StringIndexOutOfBoundsException.
        char symbol = stdstr.charAt(0);
        int year = (new Integer(stdstr.substring(1, 3))).intValue();
        int month = (new Integer(stdstr.substring(3, 5))).intValue();
        int day = (new Integer(stdstr.substring(5, 7))).intValue();

        this.setDay(symbol, year, month, day);
    }
    /**
     * 元号を漢字にした和歴日付文字列をつくる。
     * @param ss
     * @param sy
     * @param sm
     * @param sd
     * @return 和歴日付
     */
    public String toCcString(String ss, String sy, String sm, String sd) {

        String symbol = null;

        // When no entry matches the symbol, symbol stays null and the result starts with the text
        // "null".
        for (int i = 0; i < JA_CAL_SYMBOL.length; i++) {
            if (this.jaSymbol == JA_CAL_SYMBOL[i]) {
                symbol = JA_CAL_CHINESE_CHARACTOR[i];
                break;
            }
        }

        // Year, month and day are appended as plain numbers without padding; ss, sy, sm and sd
        // follow the era name, year, month and day in that order.
        return symbol + ss
                + this.getYear() + sy
                + this.getMonth() + sm
                + this.getDay() + sd;
    }
    /**
     * 年月日セパレータを任意にした、和歴日付文字列をつくる。
     * ex) H15年
     * @param ss
     * @param sy
     * @param sm
     * @param sd
     * @return 和歴日付
     */
    public String toString(String ss, String sy, String sm, String sd) {
        // With symbol H, date 15/4/1 and separators "", "年", "月", "日", this yields "H15年4月1日".
        return this.jaSymbol + ss + this.getYear() + sy
                + this.getMonth() + sm + this.getDay() + sd;
    }
    /**
     * 西暦のyyyyMMdd形式の文字列に変換する。
     * @return 西暦日付
     * @throws Exception
     */
    public String toWestCalendar() throws Exception {
        return toWestCalendar(this.jaSymbol, this.getYear(), this.getMonth(),
                this.getDay(), this.getStdString());
    }

    private String toWestCalendar(char symbol, int year, int month, int day,
            String stdstr) throws Exception {
        String weYear = null;
        String weMonth = null;
        String weDay = null;
        int weYearInt = 0;

        for (int i = 0; i < WE_CAL_STANDARD_DATE.length; i++) {
            if (symbol == JA_CAL_SYMBOL[i]) {
                // If no symbol matches, weYearInt stays 0 and the result begins with "00" instead
                // of a four-digit year.
                weYearInt = year + (
                        new Integer(WE_CAL_STANDARD_DATE[i].substring(0, 4)).intValue()) - 1;
                break;
            }
        }
        // A four-digit year passes through addZero unchanged while month and day are padded,
        // giving yyyyMMdd such as 20030401.
        weYear = addZero(weYearInt);
        weMonth = addZero(month);
        weDay = addZero(day);

        return weYear + weMonth + weDay;
    }

    /**
     * １文字目の日付が設定されている和歴の開始・終了日付内であるかを確認する。
     */
    private boolean isExistJaCal(String stdstr) {
        // -1 in both means no era matched; the final check then fails because b1 must be at least
        // 0.
        int b1 = -1;
        int b2 = -1;

        // The part after the symbol, normally yyMMdd, is compared as text; because it is
        // fixed-width and zero-padded, text order equals date order.
        String sw = stdstr.substring(1);
        // Start and end dates sit in consecutive slots, so the pair i, i+1 belongs to symbol i/2.
        // The loop does not stop at a match, so the last matching symbol decides.
        for (int i = 0; i < JA_CAL_STANDARD_DATE.length; i += 2) {
            //和歴記号に対応する開始・終了日付と比較する
            if (stdstr.charAt(0) == JA_CAL_SYMBOL[i / 2]) {
                b1 = sw.compareTo(JA_CAL_STANDARD_DATE[i]);
                b2 = sw.compareTo(JA_CAL_STANDARD_DATE[i + 1]);
            }
        }

        // Both bounds are inclusive, so an era's first and last days are accepted.
        if (b1 >= 0 && b2 <= 0) {
            return true;
        }

        return false;
    }

    /**
     * @param num 数値
     */
    private String addZero(int num) {

        String str = null;

        // Only values below 10 gain a leading zero: 4 becomes "04", while 15 and 2003 are returned
        // as they are.
        if (num < 10) {
            //numが10未満なら文字列の先頭に「０」
            str = "0" + num;
        } else {
            str = Integer.toString(num);
        }

        return str;
    }

}
