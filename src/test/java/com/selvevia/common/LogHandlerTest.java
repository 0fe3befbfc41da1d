/*
 * Checks the log handler in three ways: lines written through the default log settings, a size
 * limit that moves a full file aside to a stamped backup, and a day log written to a file named
 * for today. The last two tests write a small XML settings file and pass XPath expressions for its
 * path, size and day entries. Every line starts with the bracketed time stamp that STAMP matches.
 */
package com.selvevia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogHandlerTest {

    private static final String STAMP = "\\[\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d \\d{3}\\] ";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesLinesThroughLogConfig() throws Exception {
        // The default settings write here; lines already present are counted so that only this
        // test's lines are checked.
        File log = new File("target/test/test.log");
        int before = log.exists() ? Files.readAllLines(log.toPath()).size() : 0;

        FBSELogHandler logger = new FBSELogHandler();
        logger.printLog("first" + System.lineSeparator() + "second");
        logger.printLog("E", "op", "12", "run", "failed");
        logger.printLog(new IllegalStateException("bad state"));
        logger.printStackTrace(new IllegalArgumentException("bad argument"));

        List<String> lines = Files.readAllLines(log.toPath());
        lines = lines.subList(before, lines.size());
        // A line separator inside a message is written as a space, keeping each entry on one line.
        assertTrue(lines.get(0).matches(STAMP + "first second"));
        // The five parts are joined as a:(b:c):d:e.
        assertTrue(lines.get(1).matches(STAMP + "E:\\(op:12\\):run:failed"));
        assertTrue(lines.get(2).matches(STAMP + "java.lang.IllegalStateException: bad state"));
        assertTrue(lines.get(3).matches(STAMP + "java.lang.IllegalArgumentException: bad argument"));
        // printStackTrace adds the stack frames after the exception line.
        assertTrue(lines.get(4).contains("at com.selvevia.common.LogHandlerTest"));
        // The file ends with an empty line.
        assertEquals("", lines.get(lines.size() - 1));
    }

    @Test
    public void backsUpFilePastSizeLimit() throws Exception {
        File log = new File(folder.getRoot(), "app.log");
        FBSELogHandler logger = new FBSELogHandler(config(log, "10", "false"),
                "//cfg/path", "//cfg/size", "//cfg/day");
        logger.printLog("first message");
        logger.printLog("second message");

        String[] names = folder.getRoot().list();
        // The folder holds the config directory, the backup and the new log.
        assertEquals(3, names.length);
        File backup = null;
        for (String name : names) {
            // The backup name puts the date, time and milliseconds in brackets before the
            // extension.
            if (name.matches("app\\[\\d{8} \\d{6} \\d{3}\\]\\.log")) {
                backup = new File(folder.getRoot(), name);
            }
        }
        assertTrue(read(backup).matches(STAMP + "first message\\s*"));
        assertTrue(read(log).matches(STAMP + "second message\\s*"));
    }

    @Test
    public void writesDayLogToDatedFile() throws Exception {
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        File log = new File(folder.getRoot(), "day.log");
        FBSELogHandler logger = new FBSELogHandler(config(log, "", "true"),
                "//cfg/path", "//cfg/size", "//cfg/day");
        logger.printLog("dated");

        // With the day log on, today's date goes in brackets before the extension.
        File dated = new File(folder.getRoot(), "day[" + today + "].log");
        assertTrue(read(dated).matches(STAMP + "dated\\s*"));
    }

    private String config(File log, String size, String dayLog) throws Exception {
        File config = new File(folder.newFolder("config"), "log.xml");
        Files.write(config.toPath(), ("<cfg><path>" + log.getPath() + "</path><size>" + size
                + "</size><day>" + dayLog + "</day></cfg>").getBytes(StandardCharsets.UTF_8));
        return config.getPath();
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
