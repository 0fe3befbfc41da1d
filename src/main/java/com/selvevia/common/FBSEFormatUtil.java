/*
 * Formats dates and numbers into text from caller-supplied patterns. Every method builds a new
 * SimpleDateFormat or DecimalFormat per call, so the pattern string fully decides the output and
 * nothing is shared between calls. The Float, Double and Money families behave identically per
 * argument type.
 */
package com.selvevia.common;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FBSEFormatUtil {
    
    /**
     * 将Date格式化为给定的格式对应的String类型。
     */
    public static String formatDateTime(Date time, String formatstr){
        // The date is shown in the default time zone and locale, and an invalid pattern throws
        // IllegalArgumentException.
        SimpleDateFormat form = new SimpleDateFormat(formatstr);       
        return  form.format(time);
    }
    
/**
 * 格式化浮点数
 * 
 */
    public static String formatFloat(String objStr, String formatstr) {
        // The text is parsed with Double.parseDouble, so non-numeric text throws
        // NumberFormatException and null throws NullPointerException. DecimalFormat rounds
        // half-even: 0.125 with "0.00" gives "0.12".
        DecimalFormat dataForm = new DecimalFormat(formatstr);
        return dataForm.format(Double.parseDouble(objStr));
    }
    
    /**
     * An int is formatted exactly; "#,##0" turns 1234567 into "1,234,567" in an English locale.
     */
    public static String formatFloat(int objInt, String formatstr) {
        DecimalFormat dataForm = new DecimalFormat(formatstr);
        return dataForm.format(objInt);
    }
    
    /**
     * The float widens to double first, so 0.1f is formatted from about 0.10000000149, which
     * "0.00" shows as "0.10".
     */
    public static String formatFloat(float objFloat, String formatstr) {
        DecimalFormat dataForm = new DecimalFormat(formatstr);
        return dataForm.format(objFloat);
    }
    
    public static String formatFloat(double objDouble, String formatstr) {
        DecimalFormat dataForm = new DecimalFormat(formatstr);
        return dataForm.format(objDouble);
    }
    
    
   /**
    * 将数字格式化为按给定格式的字符串。 
    */
    public static String formatDouble(int objInt, String formatstr){
        DecimalFormat dataForm = new DecimalFormat(formatstr);
        return dataForm.format(objInt);
        
    }
    
    public static String formatDouble(String objStr, String formatstr){
        DecimalFormat dataForm = new DecimalFormat(formatstr);
        return dataForm.format(Double.parseDouble(objStr));        
    }
    
    public static String formatDouble(double objDouble, String formatstr){
        DecimalFormat dataForm = new DecimalFormat(formatstr);
        return dataForm.format(objDouble);        
    }
    
    public static String formatDouble(float objFloat, String formatstr){
        DecimalFormat dataForm = new DecimalFormat(formatstr);
        return dataForm.format(objFloat);        
    }
    
    /**
     * 将数字格式化为按给定格式的货币字符串。 
     */
     public static String formatMoney(int objInt, String formatstr){
         DecimalFormat dataForm = new DecimalFormat(formatstr);
         return dataForm.format(objInt);
         
     }
     public static String formatMoney(float objFloat, String formatstr){
         DecimalFormat dataForm = new DecimalFormat(formatstr);
         return dataForm.format(objFloat);
         
     }
     
     public static String formatMoney(String objStr, String formatstr){
         DecimalFormat dataForm = new DecimalFormat(formatstr);
         return dataForm.format(Double.parseDouble(objStr));
         
     } 
     public static String formatMoney(double objDouble, String formatstr){
         DecimalFormat dataForm = new DecimalFormat(formatstr);
         return dataForm.format(objDouble);
         
     }    

}
