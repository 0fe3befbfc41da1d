/*
 * Checks writing and reading .xls sheets: one cell, a range from a data set, and a numeric cell
 * written directly with POI. A writer sets an output file and creates a sheet before writing. A
 * reader opens the file and picks a sheet by name or index before reading. Sheet positions are
 * column first, then row, counted from 0.
 */
package com.selvevia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExcelHandlerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesAndReadsOneCell() throws Exception {
        String path = new File(folder.getRoot(), "cell.xls").getPath();
        FBSEExcelHandler writer = new FBSEExcelHandler();
        writer.setFileOut(path);
        writer.creatSheet("data");
        // Column 1, row 2; the non-ASCII text checks that characters survive the round trip.
        writer.excelWriter(1, 2, "漢字");

        FBSEExcelHandler reader = new FBSEExcelHandler();
        reader.setWorkbook(path);
        reader.setSheet("data");
        assertEquals("漢字", reader.excelReader(1, 2));
        // Unwritten cells and rows read as empty strings, while a negative index gives null.
        assertEquals("", reader.excelReader(0, 2));
        assertEquals("", reader.excelReader(1, 5));
        assertNull(reader.excelReader(-1, 0));
    }

    @Test
    public void writesAndReadsRange() throws Exception {
        String path = new File(folder.getRoot(), "range.xls").getPath();
        FBSEExcelDataSet data = new FBSEExcelDataSet(2, 2);
        data.setCellData(0, 0, "a");
        data.setCellData(0, 1, "b");
        data.setCellData(1, 0, "c");
        FBSEExcelHandler writer = new FBSEExcelHandler();
        writer.setFileOut(path);
        writer.creatSheet("data");
        // The data set takes row then column, unlike the sheet calls. Its 2 by 2 cells go to
        // columns 2 to 3 and rows 1 to 2, and its cell at row 1, column 1 stays unset.
        writer.excelWriter(2, 1, 3, 2, data);

        FBSEExcelHandler reader = new FBSEExcelHandler();
        reader.setWorkbook(path);
        reader.setSheet(0);
        // Reading columns 1 to 3 and rows 1 to 2 gives 2 rows and 3 columns; column 1 was never
        // written, so a appears at (0, 1).
        FBSEExcelDataSet read = reader.excelReader(1, 1, 3, 2);
        assertEquals(2, read.getRowCount());
        assertEquals(3, read.getColCount());
        assertEquals("", read.getCellData(0, 0));
        assertEquals("a", read.getCellData(0, 1));
        assertEquals("b", read.getCellData(0, 2));
        assertEquals("c", read.getCellData(1, 1));
        assertEquals("", read.getCellData(1, 2));
        // A start column after the end column gives null.
        assertNull(reader.excelReader(3, 1, 2, 2));
    }

    @Test
    public void readsNumericCellAsDouble() throws Exception {
        File file = new File(folder.getRoot(), "number.xls");
        HSSFWorkbook book = new HSSFWorkbook();
        // Written directly with POI so the cell is numeric rather than text.
        book.createSheet("n").createRow(0).createCell((short) 0).setCellValue(5);
        FileOutputStream out = new FileOutputStream(file);
        book.write(out);
        out.close();

        FBSEExcelHandler reader = new FBSEExcelHandler();
        reader.setWorkbook(file.getPath());
        reader.setSheet("n");
        // A numeric cell is returned as the text of a double.
        assertEquals("5.0", reader.excelReader(0, 0));
    }
}
