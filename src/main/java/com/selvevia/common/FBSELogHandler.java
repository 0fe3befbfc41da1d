/*
 * Appends timestamped log lines and stack traces to a file whose path, size limit and per-day flag
 * are read from an XML config through FBSEXmlHandler. A positive size limit selects per-write
 * mode. In that mode each write first runs backupLog, which may switch to the current day's file
 * and rename an oversized file aside; the write then opens an appending writer and closes it at
 * the end. A blank or zero limit instead opens one appending writer in the constructor and reuses
 * it for every write. The writing methods are synchronized, so on one instance the shared
 * SimpleDateFormat, the path and the writers are used by one thread at a time.
 */
package com.selvevia.common;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

import org.dom4j.DocumentException;

/**
 * ログ出力を行うクラスである。<br>
 *  Log出力先はLogConfig.Xmlの定義によって決まります.<br>
 */
public class FBSELogHandler{
   
    /** FileNotFoundExceptionなどの例外エラーに対する再試行回数 */
    private int retryCount = 3;

    /** 再試行のインターバルスタイム **/
    private final static int RETRY_INTERVAL = 300;
    /**
     * 初期値はyyyy/MM/dd HH:mm:ss SSS形式のSimpleDateFormatを用いる。<br>
     */

    private SimpleDateFormat logTimeStamp = new SimpleDateFormat("[yyyy/MM/dd HH:mm:ss SSS] ");

    /**
     *　現在時刻を書き込むかどうかの判定を行う<br>
     * 書き込む場合true/書き込まない場合false<br>
     * デフォールトは書き込む場合
     */
    private boolean writeTimeStamp = true;

    /*
     * 書き込むファイル名
     */
    private String path;

    /**
     * Used only when the size limit is 0. It is opened once in the constructor and is not closed
     * by the write methods, and PrintWriter's auto-flush on println pushes each line out.
     */
    private PrintWriter writer = null;

    /** 　ログファイルサイズ */
    private long logFileSize;
    /** 書き込みごとにファイルを開くかどうかのフラグ */
    private boolean autoFlush = true;
    /**
     * 制御フラグ。
     * true：日付ファイル出力　false：日付ファイルを出力しない。
     **/
    private boolean isDayLog = false;
    /**
     * コンストラクタ
     * @throws IOException
     * @throws DocumentException
     */
    public FBSELogHandler() throws IOException,DocumentException {
        // The class-path root is a URL path, so spaces arrive as %20 and are restored. Dropping
        // the last eight characters removes a trailing "classes/" segment, so LogConfig.xml is
        // looked up in the directory above it.
        String xmlFilePath = (this.getClass().getClassLoader().getResource("")).getPath();
        //XMLの配置ルートロケーション
        xmlFilePath = xmlFilePath.substring(0,xmlFilePath.length()-8).replaceAll("%20"," ");
        //ファイル名
        xmlFilePath = xmlFilePath + "LogConfig.xml";
        // These node expressions are passed to xmlSelectNode to read the log path, size limit and
        // per-day flag.
        String logFilePath = "//LogConfig/LogPath";
        String fileSize = "//LogConfig/LogFileSize";
        String dayLogFlg = "//LogConfig/IsDayLog";
        FBSEXmlHandler xmlHandler = new FBSEXmlHandler(xmlFilePath);

        String path = xmlHandler.xmlSelectNode(logFilePath);
        // A blank size means 0, which is shared-writer mode; any other text must parse as a long,
        // or Long.parseLong throws NumberFormatException.
        if(xmlHandler.xmlSelectNode(fileSize).trim().equals("")){
        	logFileSize = 0;
        }else{
        	logFileSize = Long.parseLong(xmlHandler.xmlSelectNode(fileSize).trim());//long型のサイズ有り
        }
        /* 日付書き込みファイル制御フラグの設定。 */
        if(xmlHandler.xmlSelectNode(dayLogFlg).trim().equalsIgnoreCase("true")){
        	// Only the text true, in any letter case, turns on per-day files.
        	isDayLog = true;
        }
        this.path = path;
        if(isDayLog){
        	// The day tag is inserted before the first dot anywhere in the path, so logs/app.log
        	// becomes logs/app[yyyyMMdd].log and the path must contain a dot. The file is created
        	// at once so it exists before the first write.
        	SimpleDateFormat dayFormat = new SimpleDateFormat("[yyyyMMdd]");
        	String date = dayFormat.format(new Date(System.currentTimeMillis()));
        	File logPath = new File(path.substring(0,path.indexOf("."))
        		+ date
        		+ path.substring(path.indexOf(".")));
        	if(!logPath.exists()){
        		logPath.createNewFile();
        	}
        	this.path = logPath.getAbsolutePath();
		}
        // Zero selects the shared writer; a negative size keeps per-write mode, but backupLog then
        // returns without rotating.
        if(logFileSize == 0){
        	autoFlush = false;
        }
        if(!autoFlush){
        	writer = getWriter();
        }
    }
    /**
     * コンストラクタ
     * @throws IOException
     * @throws DocumentException
     */
    public FBSELogHandler(String xmlFilePath, String logFilePath,String fileSize,String dayLogFlg) throws IOException,DocumentException {
    	
    	// Same setup as the no-argument constructor, except that the caller supplies the config
    	// file path and the three node expressions.
    	FBSEXmlHandler xmlHandler = new FBSEXmlHandler(xmlFilePath);
    	
    	String path = xmlHandler.xmlSelectNode(logFilePath);
    	if(xmlHandler.xmlSelectNode(fileSize).trim().equals("")){
    		logFileSize = 0;
    	}else{
    		logFileSize = Long.parseLong(xmlHandler.xmlSelectNode(fileSize).trim());//long型のサイズ有り
    	}
    	/* 日付書き込みファイル制御フラグの設定。 */
    	if(xmlHandler.xmlSelectNode(dayLogFlg).trim().equalsIgnoreCase("true")){
    		isDayLog = true;
    	}
    	this.path = path;
    	if(isDayLog){
    		SimpleDateFormat dayFormat = new SimpleDateFormat("[yyyyMMdd]");
    		String date = dayFormat.format(new Date(System.currentTimeMillis()));
    		File logPath = new File(path.substring(0,path.indexOf("."))
    				+ date
    				+ path.substring(path.indexOf(".")));
    		if(!logPath.exists()){
    			logPath.createNewFile();
    		}
    		this.path = logPath.getAbsolutePath();
    	}
    	if(logFileSize == 0){
    		autoFlush = false;
    	}
    	if(!autoFlush){
    		writer = getWriter();
    	}
    }
    /**
     * 再試行の回数を取得する<br>
     * デフォールトは3回の再試行を行う
     * @return 再試行の回数
     */
    public int getRetryCount() {
        return this.retryCount;
    }

    /**
     * 指定されたテキストをファイルに書き込む。<br>
     * FileNotFoundExceptionが出る場合は300ミリ秒待ってから例外を投げる。<br>
     * @param messageParam エラー文
     * @exception IOException
     * @exception FileNotFoundException
     */
    public synchronized void printLog(String messageParam) throws FileNotFoundException, InterruptedException ,IOException {
    	// In per-write mode the day switch and rotation happen before the file is opened, so this
    	// write lands in the current file.
    	if(autoFlush){
    		//ログファイルサイズをチェックする
    		backupLog(this.path);
        }
        PrintWriter logWriter = null;

        // Line breaks are flattened first so each record takes a single line.
        String message = getMessage(messageParam);

        try {
            int i = 0;
            // This block runs once rather than looping: a file that cannot be opened makes it wait
            // RETRY_INTERVAL milliseconds and then rethrow the FileNotFoundException to the
            // caller.
            if (i < retryCount) {
                try {
                	if(autoFlush){
                		logWriter = new PrintWriter(new BufferedWriter(new FileWriter(this.path, true)), true);
                	}
                } catch (FileNotFoundException e) {
                    Thread.sleep(RETRY_INTERVAL);
                    throw e;

                }
            }

            // The timestamp and message go to either the per-call writer or the shared one,
            // depending on the mode; println flushes on both because each was built with
            // auto-flush on.
            if (writeTimeStamp) {
                String date = logTimeStamp.format(new Date(System.currentTimeMillis()));
            	if(autoFlush){
                    logWriter.print(date);
            	}else{
            		this.writer.print(date);
            	}
            }
        	if(autoFlush){
        		 logWriter.println(message);
        	}else{
        		this.writer.println(message);
        	}
        } finally{
    		// Only the per-call writer is closed; the shared one must stay open for later writes.
    		if(autoFlush){
                logWriter.close();
    		}
        }
    }

    /**
     * 例外の文字列表現をファイルに書き込む。<br>
     * @param ex 例外
     * @exception IOException
     * @exception InterruptedException
     */
    public synchronized void printLog(Throwable ex) throws IOException, InterruptedException {
        // Writes only ex.toString(), which is the class name and message, without the stack
        // frames; printStackTrace writes the frames.
        printLog(ex.toString());
    }

    /**
     * 指定されたテキストに整形をし、ファイルに書き込む。<br>
     * 形式：優先度:(操作名:行番号):メソッド名:エラー文
     * @param yuusendo 優先度
     * @param sosumei 操作名
     * @param gyoubangou 行番号
     * @param mesoddomei メソッド名
     * @param messeji エラー文
     */
    public synchronized void printLog(String yuusendo, String sosumei,String gyoubangou, String mesoddomei, String messeji) {

        // For example, "ERROR", "Update", "42", "save", "failed" gives
        // ERROR:(Update:42):save:failed, and any exception from the write is printed to standard
        // error instead of being thrown.
        String message = yuusendo
        + ":(" + sosumei
        + ":" + gyoubangou
        + "):" + mesoddomei
        + ":" + messeji;
        try {
            printLog(message);
        } catch (Exception e) {
            // ログ出力自体の例外はログに残せないため、そのまま吸収する
            e.printStackTrace();
        }
    }

    /**
     * FileNotFoundExceptionが出る場合に再試行の回数を設定する。<br>
     * @param retry 再試行の回数
     */
    public void setRetryCount(int retry) {
        retryCount = retry;
    }

    /**
     * ログファイルの容量が超えたときにバックアップを行う。<br>
     * 古いファイルは、ファイル名が「元ファイル名[yyyyMMdd HHmmss SSS].拡張子」<br>
     * という形に変更される。<br>
     */
    private void backupLog(String path) {

    	// Rotation applies only in per-write mode with a positive limit, so shared-writer mode
    	// never rotates.
    	if(logFileSize <= 0){
    		return;
    	}
    	if(!autoFlush){
    		return;
    	}
        File backup = null;
    	if(isDayLog){
    		SimpleDateFormat dayFormat = new SimpleDateFormat("[yyyyMMdd]");
    		String date = dayFormat.format(new Date(System.currentTimeMillis()));
    		// The tag is cut from the first [ to the first ], so the directory part must contain
    		// no brackets. When the day has changed, this.path moves to a new file named from the
    		// part before [, today's tag and the extension; FileWriter creates that file when it
    		// is first opened.
    		String pathDate = path.substring(path.indexOf("["),path.indexOf("]")+1);
    		if(pathDate.compareTo(date) != 0){
    			File logPath = new File(path.substring(0,path.indexOf("["))
    			+ date
    			+ path.substring(path.indexOf(".")));
    			this.path = logPath.getAbsolutePath();
    		}
    	}

        // File.length() is 0 for a missing file, so a file that does not exist yet is never
        // rotated.
        File logFile = new File(path);
        if (logFile.length() > logFileSize) {
            SimpleDateFormat backupFormat = new SimpleDateFormat("[yyyyMMdd HHmmss SSS]");
            String date = backupFormat.format(new Date(System.currentTimeMillis()));
        	// In day mode the timestamp replaces the day tag, so app[yyyyMMdd].log becomes
        	// app[yyyyMMdd HHmmss SSS].log; otherwise the timestamp is inserted before the first
        	// dot, so app.log becomes app[yyyyMMdd HHmmss SSS].log.
        	if(isDayLog){
        		backup = new File(logFile.getAbsolutePath()
        				.substring(0,logFile.getAbsolutePath().indexOf("["))
        				+ date
        				+ logFile.getName().substring(logFile.getName().indexOf(".")));
        	}else{
//             	ファイル名を「元ファイル名[時刻].拡張子」の形式に指定する
                backup = new File(logFile.getAbsolutePath()
                		.substring(0,logFile.getAbsolutePath().indexOf("."))
                		+ date
                		+ logFile.getName().substring(logFile.getName().indexOf(".")));
        	}
            // A failed rename is reported on standard error and not retried, and writing then
            // continues into the same file.
            if (!logFile.renameTo(backup)) {
                System.err.println("Can't rename file " + logFile.getName()
                                   + " to " + backup.getName());
                System.err.println("Another process might already back up " + logFile.getName());
            }
            try {
                // createNewFile returns false without error if the file is still there, such as
                // after a failed rename.
                logFile.createNewFile();
            } catch (IOException e) {
                throw new RuntimeException();
            }
        }
    }

    private PrintWriter getWriter() throws IOException{
    	// Opens in append mode; the true argument makes println flush at once.
    	return new PrintWriter(new BufferedWriter(new FileWriter(this.path, true)), true);
    }

    private String getMessage(String messageParam){
        // StringTokenizer treats each character of the separator as a delimiter and skips empty
        // tokens, so with a \r\n separator "a\r\n\r\nb" becomes "a b".
        String message = "";
        // 動作するOSでの改行コードを取得する
        String linesep = System.getProperty("line.separator");
        // 加工文字列をパラメータとする
        StringTokenizer st = new StringTokenizer(messageParam, linesep);
        while (st.hasMoreTokens()) {
            message = message + st.nextToken() + " ";
        }
        return message.trim();
    }

    /**
     * スタックトレースを表示する。<br>
     * 書き込まれたスタックトレースの後に改行が挿入される。
     * @param ex 例外クラス
     * @exception IOException
     * @exception FileNotFoundException
     */
    public synchronized void printStackTrace(Throwable ex) throws IOException,InterruptedException{
    	
        // Uses the same mode split as printLog(String), but the trace keeps its own line breaks
        // and is followed by an empty line.
        if(autoFlush){
        	//ログファイルサイズをチェックする
        	backupLog(this.path);
        }

        PrintWriter logWriter = null;

        // The loop ends after the first successful open. A FileNotFoundException waits and is
        // rethrown as a new exception carrying the original's text, so no later attempt runs. In
        // shared-writer mode the loop body does nothing.
        for (int i = 0; i < retryCount; i++) {
            try {
            	if(autoFlush){
            		logWriter = new PrintWriter(new BufferedWriter(new FileWriter(this.path, true)), true);
            		break;
            	}
            } catch (FileNotFoundException e) {
                Thread.sleep(RETRY_INTERVAL);
                throw new FileNotFoundException(e.toString());
            }
        }

        try {
            if (writeTimeStamp) {
                String date = logTimeStamp.format(new Date(System.currentTimeMillis()));
            	if(autoFlush){
                    logWriter.print(date);
            	}else{
            		writer.print(date);
            	}
            }
        	if(autoFlush){
        		ex.printStackTrace(logWriter);
        		logWriter.println();
        	}else{
        		ex.printStackTrace(writer);
        		writer.println();
        	}

        } finally {
        	if(autoFlush){
                logWriter.close();
        	}

        }

    }
}
