/*
 * Abstract holder for one date kept as separate year, month and day integers plus a free string,
 * alongside fixed public lookup tables; the accessors only read and write these fields, with no
 * range checks or conversion between them.
 */
package com.selvevia.common;

public abstract class FBSECalendarCommon {
	
	// For calendar
		public final char[] JA_CAL_SYMBOL = { 'M', 'T', 'S', 'H'};
		public final String[] JA_CAL_CHINESE_CHARACTOR = { "明治", "大正", "昭和",
				"平成" };
		public final String[] WE_CAL_STANDARD_DATE = { "18680827", "19120730",
				"19261225", "19890108" };
		/**
		 * Eight entries, twice the four of the other tables, so its indexes do not line up with
		 * theirs.
		 */
		public final String[] JA_CAL_STANDARD_DATE = { "010827", "450729", "010730",
				"151224", "011225", "640107", "010108", "991231" };
		private int calYear;
		private int calMonth;
		private int calDay;
		private String stdStr;
		
		/**
		 * Leaves the year, month and day at 0 and the string null until the setters run.
		 */
		public FBSECalendarCommon(){
			
		}
		
		public int getDay() {		
			return this.calDay;
		}

		public int getMonth() {		
			return this.calMonth;
		}
		
		public String getStdString() {		
			return this.stdStr;
		}
		
		public int getYear() {		
			return this.calYear;
		}
		
		public void setDay(int day) {
			this.calDay = day;
		}
		
		public void setMonth(int month) {		
			this.calMonth = month;
		}
		
		public void setStdString(String stdstr) {
			this.stdStr = stdstr;
		}
		
		public void setYear(int year) {
			this.calYear = year;
		}

}
