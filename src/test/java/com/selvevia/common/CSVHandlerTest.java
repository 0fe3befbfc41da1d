/*
 * Checks the CSV handler reading from a file or from a stream, splitting one line into tokens, and
 * writing with or without forced quotes. Reads are compared with ROWS, a header followed by two
 * data rows. Writes go to a byte stream or a temporary file, and the written text is compared.
 */
package com.selvevia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.Ostermiller.util.ExcelCSVParser;
import com.Ostermiller.util.LabeledCSVParser;

public class CSVHandlerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Vector rows compare equal to these lists because List.equals compares elements in order.
     */
    private static final List<List<String>> ROWS = Arrays.asList(
            Arrays.asList("code", "name"), Arrays.asList("1", "apple"), Arrays.asList("2", "banana"));

    @Test
    public void readsFileHeaderFirst() throws Exception {
        File in = folder.newFile("in.csv");
        // The last field is quoted, and the read is expected to strip the quotes.
        Files.write(in.toPath(), "code,name\n1,apple\n2,\"banana\"\n".getBytes(StandardCharsets.UTF_8));
        // The first path names a file never created; reading uses the second path.
        FBSECSVHandler csv = new FBSECSVHandler(new File(folder.getRoot(), "none.csv").getPath(),
                in.getPath());
        assertEquals(ROWS, csv.csvReader());
    }

    @Test
    public void readsQuotedDelimiterInOwnDelimiter() throws Exception {
        File in = folder.newFile("in.csv");
        Files.write(in.toPath(), "code;name\n1;\"apple; red\"\n".getBytes(StandardCharsets.UTF_8));
        FBSECSVHandler csv = new FBSECSVHandler("", in.getPath(), ';', '"');
        assertEquals(Arrays.asList(Arrays.asList("code", "name"), Arrays.asList("1", "apple; red")),
                csv.csvReader());
    }

    @Test
    public void readsStreamWithParserSetByCaller() throws Exception {
        InputStream in = new ByteArrayInputStream("code;name\n1;apple\n2;banana\n".getBytes());
        FBSECSVHandler csv = new FBSECSVHandler(in);
        // The parser reads the same stream with ';' as delimiter, and the handler reads through
        // it.
        csv.setCsvParser(new LabeledCSVParser(new ExcelCSVParser(in, ';')));
        assertEquals(ROWS, csv.csvReader());
    }

    @Test
    public void splitsLineIntoTokens() {
        FBSECSVHandler csv = new FBSECSVHandler(',', '"', true);
        // Expected tokens: surrounding spaces trimmed, a doubled quote inside quotes becomes one
        // quote, an empty field gives an empty string, a quoted comma stays in its field, and null
        // marks the end.
        csv.setStrLine(" a ,\"b\"\"c\",,\"d,e\"");
        assertEquals("a", csv.nextToken());
        assertEquals("b\"c", csv.nextToken());
        assertEquals("", csv.nextToken());
        assertEquals("d,e", csv.nextToken());
        assertNull(csv.nextToken());
    }

    @Test
    public void writesEveryFieldQuotedWhenAsked() throws Exception {
        // With addQuote true, every field is quoted and the quote inside d"e is doubled.
        assertEquals("\"a\",\"b,c\",\"d\"\"e\"\n", write(true));
    }

    @Test
    public void writesOnlyFieldsThatNeedQuotes() throws Exception {
        // With addQuote false, only the fields holding a comma or a quote are quoted.
        assertEquals("a,\"b,c\",\"d\"\"e\"\n", write(false));
    }

    @Test
    public void writesToFileAndToStreamSetLater() throws Exception {
        File out = new File(folder.getRoot(), "out.csv");
        FBSECSVHandler csv = new FBSECSVHandler(out.getPath(), "", ',', '"');
        csv.csvWriter(rows("x", ""));
        csv.close();
        // An empty last field leaves nothing after the comma.
        assertEquals("x,\n", new String(Files.readAllBytes(out.toPath())));

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        csv = new FBSECSVHandler(',', '"', true);
        csv.setOutputStream(stream);
        csv.setAddQuote(true);
        csv.csvWriter(rows("x", "y"));
        assertEquals("\"x\",\"y\"\n", stream.toString());
    }

    private static String write(boolean addQuote) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new FBSECSVHandler(out, ',', '"', addQuote, 2048).csvWriter(rows("a", "b,c", "d\"e"));
        // Line separators are normalised so the expected text holds on any platform.
        return out.toString().replace(System.lineSeparator(), "\n");
    }

    private static Vector<Vector<String>> rows(String... fields) {
        Vector<Vector<String>> rows = new Vector<Vector<String>>();
        rows.add(new Vector<String>(Arrays.asList(fields)));
        return rows;
    }
}
