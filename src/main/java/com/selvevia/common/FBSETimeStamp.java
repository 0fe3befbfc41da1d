/*
 * Adds up milliseconds over one or more start/stop intervals and reports the total along with the
 * clock time of the very first start. startTime is 0 while stopped, which is how start, stop and
 * getTimer tell whether an interval is open.
 */
package com.selvevia.common;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FBSETimeStamp
{
	/**
	 * Set only by the first start; reset leaves it, so later stamps still show the original start
	 * time.
	 */
	long firstTime = 0;
	long startTime = 0;
	long timer = 0;


	/**
	 *コンストラクタ :コンストラクタが呼び出された時に時刻計測を開始します。
	 */
	public FBSETimeStamp()
	{
		this(true);
	}

	/**
	 *コンストラクタ :boolean引数がTrueの場合、時刻計測を開始します。
	 */
	public FBSETimeStamp(boolean start)
	{
		if(start)
			start();
	}

	/**
	 * 時刻計測を開始した時間（最初の時間）を取得する
	 * @return 最初の計測開始時間（System.currentTimeMillisの値）
	 */
	public long getFirstStartTime()	{ return firstTime;     }

	/**
	 * 時間計測を行い、計測した時間を取得する
	 * @return 時刻計測した時間（ミリ秒単位）
	 */
	public long getTimer()
	{
		if(startTime > 0)
			return timer + ( System.currentTimeMillis() - startTime );
		else
			return timer;
	}

	private static final String SPACE = "       ";
	/**
	 * 時刻計測の開始時間（HH:mm:ss.SSS）と 計測時間（ミリ秒単位）
	 * @return 開始時間と計測時間
	 */
	public String getTimeStamp()
	{
		long t = getTimer();
		SimpleDateFormat formDate = new SimpleDateFormat("HH:mm:ss.SSS");
		DecimalFormat formTimer   = new DecimalFormat("###,##0");

		String str = formTimer.format(t);
		// Formats in the default time zone, and a timer that was never started shows the epoch
		// instant.
		StringBuffer buff = new StringBuffer( formDate.format( new Date(firstTime) ) );
		// Left-pads the count to eight chars: 1234 formats as "1,234", so three spaces go before
		// it.
		buff.append( SPACE.substring( 0,  Math.max( 0, 8 - str.length() ) ) );
		buff.append(str);
		return buff.toString();
	}

	/**
	 * getTimeStamp および　引数情報をコンソールに出力する。
	 */
	public void printTimeStamp(String comment)
	{
                System.out.println("$$ "+getTimeStamp()+" :"+comment);
	}

	public void printTimeStamp()
	{
		printTimeStamp("");
	}

	/**
	 * 蓄積した時刻計測時間を0に戻す。
	 */
	public void reset()
	{
		timer     = 0;
		startTime = 0;
	}

	/**
	 * 時刻計測を開始する
	 */
	public void start()
	{
		// A second start while running is ignored, so the open interval is not restarted.
		if(startTime == 0) {
			startTime = System.currentTimeMillis();
			if(firstTime == 0)
				firstTime = startTime;
		}
	}

	/**
	 * 時刻計測を終了し、加算する
	 */
	public void stop()
	{
		if(startTime > 0) {
			timer += System.currentTimeMillis()-startTime;
			startTime = 0;
		}
	}

}
