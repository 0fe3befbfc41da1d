/*
 * Runs the library end to end, with each step feeding the next. Four rows, the first a header, are
 * written to a CSV file and read back. The data rows go into the ITEM table through catalogue SQL
 * and are selected back into a three-column sheet. The sheet is written to an .xls file and one
 * cell is read back. Finally a western date is converted to its era form and a line is logged. The
 * select's row count sizes both the sheet and the written range.
 */
import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import com.selvevia.common.FBSECSVHandler;
import com.selvevia.common.FBSEDBHandler;
import com.selvevia.common.FBSEDataResultSet;
import com.selvevia.common.FBSEExcelDataSet;
import com.selvevia.common.FBSEExcelHandler;
import com.selvevia.common.FBSELogHandler;
import com.selvevia.common.FBSEWestCalendar;

/**
 * The library in use, with the shipped settings: a CSV file goes into the database, the database
 * rows go into an .xls sheet, a date is given in the Japanese era, and the work is logged.
 * Run it from the checkout with target/classes first on the class path (see README.md).
 */
public class Example {

    public static void main(String[] args) throws Exception {
        File csvFile = new File("target/example-items.csv");
        Vector<Vector<String>> rows = new Vector<Vector<String>>();
        rows.add(row("CODE", "NAME", "PRICE"));
        rows.add(row("A01", "apple", "120"));
        rows.add(row("B02", "banana", "80"));
        rows.add(row("C03", "cherry", "300"));
        // The first path is the output file and the read path is empty, so this handler only
        // writes.
        new FBSECSVHandler(csvFile.getPath(), "", ',', '"').csvWriter(rows);

        Vector read = new FBSECSVHandler("", csvFile.getPath()).csvReader();
        System.out.println("CSV read back: " + read);

        FBSEDBHandler db = new FBSEDBHandler();
        db.executeUpdate(FBSEDBHandler.getSql("createItem"));
        // Starts at 1 because row 0 is the CODE, NAME, PRICE header.
        for (int i = 1; i < read.size(); i++) {
            // The row's three values fill the insertItem placeholders in order.
            db.executeInsert(FBSEDBHandler.getSql("insertItem", new ArrayList<Object>((Vector<?>) read.get(i))));
        }
        FBSEDataResultSet result = db.executeSelect(FBSEDBHandler.getSql("selectItem"));
        int count = result.getRecordCount("TABLE1");
        FBSEExcelDataSet sheet = new FBSEExcelDataSet(count, 3);
        // getNext moves the TABLE1 cursor and gives false after the last row, so r runs from 0 to
        // count - 1, one sheet row per database row.
        for (int r = 0; result.getNext("TABLE1"); r++) {
            sheet.setCellData(r, 0, (String) result.getObject("CODE"));
            sheet.setCellData(r, 1, (String) result.getObject("NAME"));
            sheet.setCellData(r, 2, (String) result.getObject("PRICE"));
            System.out.println("Database row: " + sheet.getRowData(r));
        }

        FBSEExcelHandler excel = new FBSEExcelHandler();
        excel.setFileOut("target/example-items.xls");
        excel.creatSheet("items");
        // Arguments are start column, start row, end column, end row, so columns 0 to 2 and rows 0
        // to 2 for the three stored items.
        excel.excelWriter(0, 0, 2, count - 1, sheet);
        excel.setWorkbook("target/example-items.xls");
        excel.setSheet("items");
        // Column 1, row 1, both counted from 0, which is the NAME of the second stored item.
        System.out.println("Excel cell B2: " + excel.excelReader(1, 1));

        String era = new FBSEWestCalendar("20030301").toJapaneseCalendar();
        System.out.println("20030301 in the Japanese era: " + era);

        new FBSELogHandler().printLog("Example stored " + count + " rows in ITEM and target/example-items.xls");
        System.out.println("Logged to target/common.log");
    }

    private static Vector<String> row(String code, String name, String price) {
        Vector<String> row = new Vector<String>();
        row.add(code);
        row.add(name);
        row.add(price);
        return row;
    }
}
