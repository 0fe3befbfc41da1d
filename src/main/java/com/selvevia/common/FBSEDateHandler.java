/*
 * Converts, shifts, compares and checks date-time strings in three digit layouts (yyyyMMdd,
 * yyyyMMddHHmmss and yyyyMMddHHmmssSSS), choosing the layout from the string length. transFormat
 * maps a length to a SimpleDateFormat and transCalendar parses with it, so addDay, subtractDay and
 * toTimeMinute all parse through that pair. addTime works in epoch milliseconds and formats the
 * result back with the to... methods. check separately turns separated forms into digits and
 * range-checks each field, and the comparison methods read digit strings as long numbers.
 * Formatters are created per call and use the default time zone.
 */
package com.selvevia.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FBSEDateHandler {
  /**
   * 与指定日期相差i天的日期
   * @return 与date相差i天的日期，格式与date相同
   * @param date：yyyyMMdd或yyyyMMddHHmmss
   * @param i:相差的天数（i>0表示date之后的天数，i<0表示date之前的天数
   */
  public static String addDay(String date, int i) throws
                                        IllegalArgumentException, ParseException {
    // The length selects the pattern for both parsing and output, so a 14-character date comes
    // back with its time of day unchanged; a string the chosen pattern cannot read raises
    // ParseException.
    int date_length = date.length();

    Calendar calendar = transCalendar(date, date_length);


    SimpleDateFormat form = transFormat(date_length);

    // Calendar.add carries into month and year, so one day after the last day of a month is the
    // first day of the next month.
    calendar.add(java.util.Calendar.DATE, i);

    return form.format(calendar.getTime());

  }

  /**
   * 指定的日期加上或减去时分秒后的日期
   * @param date：yyyyMMdd或yyyyMMddHHmmss；
   * @param timeSpan：（后6-9位为时分秒与毫秒<=6表示取时分秒，9表示取毫秒）
   * @param isAdd：true增加，false减少
   * @return 由date-timeSpan或date+timeSpan所得的日期yyyyMMdd或yyyyMMddHHmmss或yyyyMMddHHmmssSSS
   */
  public static String addTime(String date, String timeSpan, boolean isAdd) throws
      IllegalArgumentException,
      ParseException {
    int date_length = date.length();
    //表示date的长度；
    int time_length = timeSpan.length();
    //表示timeSpan的长度；
    //将日期转成毫秒数:
    long date_msec = toTimeMinute(date);
    // The first six characters are hours, minutes and seconds. For example, "013000" gives
    // 1×3600000 + 30×60000 + 0 = 5,400,000 ms. A span shorter than six characters throws
    // StringIndexOutOfBoundsException.
    long time_msec = Integer.parseInt(timeSpan.substring(0, 2))*3600000+
                     Integer.parseInt(timeSpan.substring(2, 4))*60000+
                     Integer.parseInt(timeSpan.substring(4, 6))*1000;
    // Only a nine-character span adds milliseconds; a seventh or eighth character alone is
    // ignored.
    if(time_length == 9) {
      time_msec += Integer.parseInt(timeSpan.substring(6, 9));
    }

    // The output layout follows the length of date, not the span. With an 8-character date the
    // time of day is dropped after the shift, so subtracting "000001" from midnight gives the
    // previous day.
    if(isAdd) {
      if(date_length == 8) {
        return toyyyyMMdd(date_msec + time_msec);
      } else if(date_length == 14) {
        return toyyyyMMddHHmmss(date_msec + time_msec);
      } else {
        return toyyyyMMddHHmmssSSS(date_msec + time_msec);
      }
    } else {
      if(date_length == 8) {
        return toyyyyMMdd(date_msec - time_msec);
      } else if(date_length == 14) {
        return toyyyyMMddHHmmss(date_msec - time_msec);
      } else {
        return toyyyyMMddHHmmssSSS(date_msec - time_msec);
      }
    }
  }

  /**
   * check the yyyyMMdd date if it is
   * 说明：是yyyyMMdd（years,months,days），yyyyMMddHHmmss(years,months,days,hours,minutes,seconds)
   *       则以上格式都正确，合法。其它格式都错误，不合法。
   * @param:date = "20021122"
   * @return if it is right return true,else false
   */
  public static boolean check(String date) {
    //------------------------2003-4-18 或 2003.4.18 检测格式是否正确
    int formatFlag = 0; //不是第一种格式也不是第二种格式
    // A 10-character date with '-', '.' or '/' at positions 4 and 7 is reduced to eight digits.
    // Without such separators it stays 10 long and returns false below.
    if(date.length() == 10) { ////yyyyMMdd
      //判断格式是否为第一种或第二种格式
      if(date.substring(4, 5).equals("-") && date.substring(7, 8).equals("-")) {
        formatFlag = 1; //第一种格式
      }
      if(date.substring(4, 5).equals(".") && date.substring(7, 8).equals(".")) {
        formatFlag = 2; //第二种格式
      }
      if(date.substring(4, 5).equals("/") && date.substring(7, 8).equals("/")) {
        formatFlag = 3; //第三种格式
      }
      //第一种格式日期转成标准格式：yyyyMMdd
      if(formatFlag == 1) {
        date = date.replaceAll("-", "");
      }
      //第二种格式日期转成标准格式：yyyyMMdd
      else if(formatFlag == 2) {
        // The '.' form is rebuilt with substring because replaceAll takes a regular expression, in
        // which '.' matches any character.
        date = date.substring(0, 4) + date.substring(5, 7) +
            date.substring(8, 10);
      }
      //第三种格式日期转成标准格式：yyyyMMdd
      else if(formatFlag == 3) {
        date = date.replaceAll("/", "");
      }
      //判断长度
      if(date.length() != 8) {
        return false;
      }
    }
    //yyyyMMdd HH:mm:ss
    if(date.length() == 19) {
      // The 19-character form needs the date separators plus a space at 10 and colons at 13 and
      // 16. After stripping, exactly 14 digits must remain or the result is false.
      if(date.substring(4, 5).equals("-") && date.substring(7, 8).equals("-") &&
         date.substring(10, 11).equals(" ") &&
         date.substring(13, 14).equals(":") &&
         date.substring(16, 17).equals(":")) {
        formatFlag = 1; //第一种格式
      }
      if(date.substring(4, 5).equals(".") && date.substring(7, 8).equals(".") &&
         date.substring(10, 11).equals(" ") &&
         date.substring(13, 14).equals(":") &&
         date.substring(16, 17).equals(":")) {
        formatFlag = 2; //第二种格式
      }
      if(date.substring(4, 5).equals("/") && date.substring(7, 8).equals("/") &&
         date.substring(10, 11).equals(" ") &&
         date.substring(13, 14).equals(":") &&
         date.substring(16, 17).equals(":")) {
        formatFlag = 3; //第三种格式
      }

      if(formatFlag == 1) {
        date = date.replaceAll("-", "");
      } else if(formatFlag == 2) {
        date = date.substring(0, 4) + date.substring(5, 7) +
            date.substring(8, date.length());
      } else if(formatFlag == 3) {
        date = date.replaceAll("/", "");
      }

      date = date.replaceAll(":", "");
      date = date.replaceAll(" ", "");

    if(date.length() != 14) { //yyyyMMddHHmmss
      return false;
    }
    }



    //yyyyMMdd HH:mm:ss SSS
    if(date.length() == 23) {
      // The 23-character form adds a space at 19 before three millisecond digits, so 17 digits
      // must remain.
      if(date.substring(4, 5).equals("-") && date.substring(7, 8).equals("-") &&
         date.substring(10, 11).equals(" ") &&
         date.substring(13, 14).equals(":") &&
         date.substring(16, 17).equals(":") &&
         date.substring(19, 20).equals(" ")) {
        formatFlag = 1; //第一种格式
      }
      if(date.substring(4, 5).equals(".") && date.substring(7, 8).equals(".") &&
         date.substring(10, 11).equals(" ") &&
         date.substring(13, 14).equals(":") &&
         date.substring(16, 17).equals(":") &&
         date.substring(19, 20).equals(" ")) {
        formatFlag = 2; //第二种格式
      }
      if(date.substring(4, 5).equals("/") && date.substring(7, 8).equals("/") &&
         date.substring(10, 11).equals(" ") &&
         date.substring(13, 14).equals(":") &&
         date.substring(16, 17).equals(":") &&
         date.substring(19, 20).equals(" ")) {
        formatFlag = 3; //第三种格式
      }
      if(formatFlag == 1) {
        date = date.replaceAll("-", "");
      } else if(formatFlag == 2) {
        date = date.substring(0, 4) + date.substring(5, 7) +
            date.substring(8, date.length());
      } else if(formatFlag == 3) {
        date = date.replaceAll("/", "");
      }
      date = date.replaceAll(":", "");
      date = date.replaceAll(" ", "");
      if(date.length() != 17) { //yyyyMMddHHmmss,SSS
        return false;
      }
    }
    //--------------------------------------------------------
    //检测为两部分yyyyMMdd与HHmmss
    if(((date.length() == 8 || date.length() == 14 || date.length() == 17) &&
        (date.indexOf("-") != -1 || date.indexOf(".") != -1 ||
         date.indexOf("/") != -1))) {
      // A string that still holds '-', '.' or '/' at this point is rejected.
      return false;
    }
    int date_length = date.length(); //根据长度分别处理
    //长度6与9为HHmmss与HHmmssSSS，用于检测时间部分
    if(date_length != 6 && date_length != 8 && date_length != 9 &&
       date_length != 14 && date_length != 17) {
      return false;
    } else { //-------------------yyyyMMdd与yyyyMMddHHmmss检测正确月，日，时，分，秒,毫秒
      // Lengths 6 and 9 are bare times; the recursive call for the time part of a longer date also
      // lands in that branch.
      try {
        //--------------------------------检测HHmmss
        int y, m, d;
        if(date_length == 6 || date_length == 9) {
          // Hours must be 0–23 and minutes and seconds 0–59, so "235959" passes and "240000"
          // fails.
          if(date_length == 9 &&
             Integer.parseInt(date.substring(6, 9)) <
             0) {
            return false;
          }
          if(Integer.parseInt(date.substring(4, 6)) >
             59 ||
             Integer.parseInt(date.substring(4, 6)) <
             0) {
            return false;
          }
          if(Integer.parseInt(date.substring(2, 4)) >
             59 ||
             Integer.parseInt(date.substring(2, 4)) <
             0) {
            return false;
          }
          if(Integer.parseInt(date.substring(0, 2)) >
             23 ||
             Integer.parseInt(date.substring(0, 2)) <
             0) {
            return false;
          }
          return true;
        } else if(date_length == 8 || date_length == 14 || date_length == 17) {
          //----------检测yyyyMMdd合法性
          y = Integer.parseInt(date.substring(0, 4));
          // Month and day come from fixed positions. Days are capped at 31, then April, June,
          // September and November lose day 31, and February is held to 29 or fewer.
          m = Integer.parseInt(date.substring(4, 6));
          d = Integer.parseInt(date.substring(6, 8));
          //----判断年
          if(y < 0) { //判断年是否合法
            return false;
          }
          //----判断月
          if(m > 12 || m < 1) { //判断月是否合法
            return false;
          }
          //------判断日
          if(d > 31 || d < 1) { //判断日是否合法
            return false;
          }
          if(m == 4 && d == 31) { //判断是否为4月且31日
            return false;
          }
          if(m == 6 && d == 31) { //判断是否为6月且31日
            return false;
          }
          if(m == 9 && d == 31) { //判断是否为9月且31日
            return false;
          }
          if(m == 11 && d == 31) { //判断是否为11月且31日
            return false;
          }
          if(m == 2 && d > 29) { //判断是否为2月且大于29日
            return false;
          }
          if(m == 2 && d == 29 && (y % 4) != 0) { //判断2月是29日，在不是闰年2月份不会有29日
            return false;
          }
          // Century years also need divisibility by 400, so February 29 fails in 1900 and passes
          // in 2000.
          if(m == 2 && d == 29 && (y % 100) == 0 && (y % 400) != 0) {
            return false;
          }
          // For 14 or 17 characters, the six characters after the date go through a recursive
          // check on the time-only branch.
          if(date.length() == 8) {
            return true;
          }

          //检测HHmmss
          boolean flag = check(date.substring(8, 14));
          if(flag) {
            return true;
          } else {
            return false;
          }
        }
      } catch(NumberFormatException nfe) {
        // Non-digit characters surface as NumberFormatException to the caller rather than a false
        // result.
        throw nfe;
      } catch(StringIndexOutOfBoundsException sob) {
        throw sob;
      }
    }
    return false; //日期不合法
  }

  /**
   * 取date1-date2相差的天数
   * @param date1，date2：日期格式为yyyyMMdd或yyyyMMddHHmmss
   * @return date1-date2相差的天数
   */
  public static int subtractDay(String date1, String date2) throws
                                         IllegalArgumentException, ParseException {
    //将date1与date2日期全部截取yyyyMMdd
    date1 = date1.substring(0, 8);
    // Cutting both strings to eight characters means the time of day never changes the count. A
    // string shorter than eight characters throws StringIndexOutOfBoundsException.
    date2 = date2.substring(0, 8);

    Calendar calendar1 = transCalendar(date1, 8);

    Calendar calendar2 = transCalendar(date2, 8);

    // Both calendars come from the default time zone. The millisecond difference is divided by
    // 86400000 and rounded, so a daylight-saving change between the dates loses no day.
    long d = calendar1.getTime().getTime() - calendar2.getTime().getTime();
    //将差得的毫秒数转换成天, 转换方法是：(/1000/60/60/24)等于day
    return (int) Math.round((double) d / (1000 * 60 * 60 * 24));

  }

  /**
   * 将毫秒数转换成yyyyMMdd型字串
   * @param long msec
   * @return String
   */
  public static String toyyyyMMdd(long msec) {

    // The milliseconds are shown in the default time zone and any time of day is dropped.
    SimpleDateFormat form = transFormat(8);

    Date date = new Date(msec);

    return form.format(date);

  }

  /**
   * 将毫秒数转换成yyyyMMddHHmmss型

   * @param long msec
   * @return String
   */
  public static String toyyyyMMddHHmmss(long msec) {

    SimpleDateFormat form = transFormat(14);

    Date date = new Date(msec);

    return form.format(date);
  }

  /**
   * 将毫秒数转换成yyyyMMddHHmmssSSS型

   * @param long msec
   * @return String
   */
  public static String toyyyyMMddHHmmssSSS(long msec) {

    SimpleDateFormat form = transFormat(17);

    Date date = new Date(msec);

    return form.format(date);
  }

  /**
   * 将yyyyMMdd、yyyyMMddHHmmss或yyyyMMddHHmmssSSS型日期转换成毫秒
   * @param date 日期字串
   * @return long msec
   */
  public static long toTimeMinute(String date) throws
                                         IllegalArgumentException, ParseException {

    // The length picks the pattern. An 8-digit date gives local midnight in epoch milliseconds,
    // which addTime then shifts.
    int date_length = date.length();

    Calendar calendar = transCalendar(date, date_length);

    return calendar.getTime().getTime();
  }

 private static Calendar transCalendar(String date, int length) throws
     ParseException {


    // SimpleDateFormat parses leniently by default, so an out-of-range field such as month 13
    // rolls into the next year instead of failing; check is the method that rejects such values.
    SimpleDateFormat form = transFormat(length);

    Calendar calendar = Calendar.getInstance();

    calendar.setTime(form.parse(date));

    return calendar;
  }


  private static SimpleDateFormat transFormat(int length) {

    SimpleDateFormat form = null;

    // Any length other than 8 or 14 falls to the 17-digit millisecond pattern.
    if(length == 8) {
      form = new SimpleDateFormat("yyyyMMdd");
    } else if(length == 14) {
      form = new SimpleDateFormat("yyyyMMddHHmmss");
    } else {
      form = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    }

    return form;
  }

  private static String toyyyyMMddHHmmssSSS(String date) {
        String dateStr="";
        // Only the plain and separated lengths that check also accepts are normalized; others give
        // null.
        if (date.length()!=8&&date.length()!=10&&date.length()!=14&&date.length()!=17&&date.length()!=19&&date.length()!=23) {
            return null;
        }
        char[] dateChar=date.toCharArray();
        for (int i=0;i<date.length();i++) {
            // Every non-digit character is dropped, so separators of any kind disappear.
            if (dateChar[i]>='0'&&dateChar[i]<='9') {
                dateStr=dateStr+dateChar[i];
            }
        }
        // Padding makes every result 17 digits: an 8-digit date gains nine zeros (midnight, 0 ms)
        // and a 14-digit one gains "000".
        if (dateStr.length()==8) {
          dateStr=dateStr+"000000000";
        }
        if (dateStr.length()==14) {
          dateStr=dateStr+"000";
        }
        // Any other digit count, such as 12 digits from a 19-character string with letters, yields
        // null.
        if (dateStr.length()!=17) {
          dateStr=null;
        }
        return dateStr;
    }
  public static boolean isEquals(String dateTimeObject,String dateTimeValue) throws Exception{
      String dateStr=toyyyyMMddHHmmssSSS(dateTimeObject);
      String dateStr2=toyyyyMMddHHmmssSSS(dateTimeValue);

      // Both values normalize to 17 digits, which fit in a long. A null from normalization makes
      // Long.parseLong throw NumberFormatException.
      long difference=Long.parseLong(dateStr)-Long.parseLong(dateStr2);
      if (difference==0) {
        return true;
      }
      return false;
    }

    public static boolean isGreaterEquals(String dateTimeObject,String dateTimeValue) throws Exception{
      // Unlike isEquals, the raw strings are parsed without normalization, so both must be
      // digit-only and in the same layout. Two 14-digit strings compare in time order, but a
      // 14-digit string is always larger than an 8-digit one.
      long difference=Long.parseLong(dateTimeObject)-Long.parseLong(dateTimeValue);
      if (difference>=0) {
        return true;
      }
      return false;
    }

    public static boolean isGreaterThan(String dateTimeObject,String dateTimeValue) throws Exception {
      // Same raw numeric comparison as above, with equality giving false.
      long difference=Long.parseLong(dateTimeObject)-Long.parseLong(dateTimeValue);
      if (difference>0) {
        return true;
      }
      return false;
    }

    public static boolean isLessEquals(String dateTimeObject,String dateTimeValue) throws Exception{
      // Same raw numeric comparison; equal strings give true.
      long difference=Long.parseLong(dateTimeObject)-Long.parseLong(dateTimeValue);
      if (difference<=0) {
        return true;
      }
      return false;
    }

    public static boolean isLessThan(String dateTimeObject,String dateTimeValue) throws Exception{
      // Same raw numeric comparison; only a strictly smaller value gives true.
      long difference=Long.parseLong(dateTimeObject)-Long.parseLong(dateTimeValue);
      if (difference<0) {
        return true;
      }
      return false;
    }

}
