/*
 * Keeps a Gregorian year, month and day in FBSECalendarCommon, along with a yyyymmdd string that
 * setDay rebuilds on every change. The date comes from the current day in JST, a yyyymmdd string,
 * or three ints. isExistDay checks the stored or given date. toJapaneseCalendar finds the era by
 * comparing the string with the inherited era start strings.
 */
package com.selvevia.common;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/*****************************************
*年月日の指定記号  年＝y、月＝m、日＝d　のように
*英語の頭文字にしていく
******************************************/

public class FBSEWestCalendar extends FBSECalendarCommon{
    /////////////////////////////////////
    //コンストラクタ
    /////////////////////////////////////
    //デフォルト設定
    public FBSEWestCalendar(){
        // Calendar.MONTH counts from 0, hence the +1.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("JST"), Locale.JAPAN);
        setDay(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH)+1,cal.get(Calendar.DATE));
    }

    //文字列から設定
    public FBSEWestCalendar(String stdstr)
    throws Exception{
        super();
        setDay(stdstr);
    }

    //年月日から設定
    public FBSEWestCalendar(int year , int month , int day){
        super();
        setDay(year,month,day);
    }

    /////////////////////////////////////
    //メソッド
    /////////////////////////////////////
    //存在する日付かどうか確認
    public boolean isExistDay(){
        return isExistDay(getYear(),getMonth(),getDay());
    }

    //年月日が存在するかどうか判定
    public boolean isExistDay(int year , int month , int day){
        boolean flag = false;
        GregorianCalendar cl;
        cl = new GregorianCalendar(year,month-1,day);        //Calendar型のcl

        // GregorianCalendar is lenient by default and rolls invalid dates forward, so any changed
        // field means the date does not exist: 2023, 2, 30 becomes 2 March and fails the month
        // check.
        if(
        (cl.get(Calendar.YEAR)!=year )|
        (cl.get(Calendar.MONTH)!=month-1 )|
        (cl.get(Calendar.DATE)!=day)
        ){
            flag = false;
        }else{
             flag = true;
        }
        return flag;
    }

    //年月日をセットするメソッド
    public void setDay(int year , int month , int day){
        super.setYear(year);
        super.setMonth(month);
        super.setDay(day);
        // A four-digit year gives an eight-char string, e.g. 2024, 3, 5 gives "20240305", and
        // toJapaneseCalendar compares this string.
        super.setStdString(addZero(year) + addZero(month) + addZero(day));
    }

    //文字列からセットするメソッド
    public void setDay(String stdstr)
    throws Exception{
        int year,month,day;
		// Reads fixed positions, so the string needs at least eight chars with digits in them;
		// otherwise substring or the Integer parse throws.
		year = new Integer(stdstr.substring(0,4)).intValue();
        month = new Integer(stdstr.substring(4,6)).intValue();
        day = new Integer(stdstr.substring(6,8)).intValue();
        setDay(year,month,day);
    }

    //西暦から和暦に変換して文字列で返却
    public String toJapaneseCalendar()
    throws Exception{
        return toJapaneseCalendar(getYear(),getMonth(),getDay(),getStdString());
    }

    //西暦から和暦に変換して文字列で返却する処理本体
    private String toJapaneseCalendar(int year , int month , int day , String stdstr)
    throws Exception{
        String jaYear=null,jaMonth=null,jaDay=null;
        char jaSymbol;
        int i,jaYearInt;

        // Finds the first start string that sorts after stdstr and takes the era before it. If no
        // start string is later, the loop ends with i at the table length and the last era is
        // used. WE_CAL_STANDARD_DATE needs at least as many entries as JA_CAL_SYMBOL.
        for(i=0 ; i<this.JA_CAL_SYMBOL.length ; i++){
            if(this.WE_CAL_STANDARD_DATE[i].compareTo(stdstr)>0){
                if(i==0){   //該当する記号がない場合
                    return "error";
                }
                break;
            }
        }

        jaSymbol = this.JA_CAL_SYMBOL[i-1];
        // An era's first year counts as 1: for a start string beginning 2019 and a year of 2024,
        // jaYearInt is 6, written "06".
        jaYearInt = year - new Integer(WE_CAL_STANDARD_DATE[i-1].substring(0,4)).intValue() + 1;

        jaYear = addZero(jaYearInt);
        jaMonth = addZero(month);
        jaDay = addZero(day);

        return jaSymbol + jaYear + jaMonth + jaDay;
    }

    //引数の文字列で区切り文字を指定
    public String toString(String sy , String sm , String sd){
        // Numbers are not zero-padded: 2024, 3, 5 with "/", "/", "" gives "2024/3/5".
        return getYear() + sy + getMonth() + sm + getDay() + sd;
    }


    //0付け加える
    private String addZero(int num){
        // Pads only to two digits: 5 gives "05", while 12 and 2024 stay unchanged.
        String str=null;
        if(num<10){
            str = "0" + num;
        }else{
            str = Integer.toString(num);
        }
        return str;
    }
}
