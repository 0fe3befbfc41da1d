/*
 * Checks the database handler against an ITEM table created once from the createItem catalogue
 * SQL, plus two stored procedures. Before each test the table is emptied and refilled with A01,
 * B02 and C03, priced 120, 80 and 300. Every test therefore starts from the same three rows. Each
 * select returns named tables TABLE1, TABLE2 and so on, read through a cursor with getNext and
 * getObject, and values come back as strings.
 */
package com.selvevia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class DBHandlerTest {

    private final FBSEDBHandler db = new FBSEDBHandler();

    @BeforeClass
    public static void createTableAndProcedures() throws Exception {
        FBSEDBHandler db = new FBSEDBHandler();
        db.executeUpdate(FBSEDBHandler.getSql("createItem"));
        db.executeUpdate("CREATE PROCEDURE RAISE_PRICES() MODIFIES SQL DATA BEGIN ATOMIC "
                + "UPDATE ITEM SET PRICE = PRICE + 1; END");
        db.executeUpdate("CREATE PROCEDURE ITEM_NAME(IN P_CODE VARCHAR(10), OUT P_NAME VARCHAR(40)) "
                + "READS SQL DATA BEGIN ATOMIC SELECT NAME INTO P_NAME FROM ITEM WHERE CODE = P_CODE; END");
    }

    @Before
    public void fillTable() throws Exception {
        // Emptying first keeps rows left by earlier tests from changing counts and values.
        db.executeUpdate("DELETE FROM ITEM");
        assertEquals(1, db.executeInsert(FBSEDBHandler.getSql("insertItem", list("A01", "apple", 120))));
        db.executeInsert(FBSEDBHandler.getSql("insertItem", list("B02", "banana", 80)));
        db.executeInsert(FBSEDBHandler.getSql("insertItem", list("C03", "cherry", 300)));
    }

    @Test
    public void selectsRowsOneByOne() throws Exception {
        FBSEDataResultSet result = db.executeSelect(FBSEDBHandler.getSql("selectItem"));
        // Table and column names match regardless of case, as the lower-case table1 and code show.
        assertEquals(3, result.getRecordCount("table1"));
        assertTrue(result.getNext("TABLE1"));
        assertEquals("A01", result.getObject("code"));
        // PRICE comes back as the string 120, not as a number.
        assertEquals("120", result.getObject("PRICE"));
        assertTrue(result.getNext("TABLE1"));
        assertTrue(result.getNext("TABLE1"));
        assertEquals("cherry", result.getObject("NAME"));
        assertFalse(result.getNext("TABLE1"));
        // An unknown table name gives false rather than an error.
        assertFalse(result.getNext("TABLE9"));
    }

    @Test
    public void selectsListIntoTables() throws Exception {
        // Each statement in the list fills its own table in order, and the two cursors move
        // independently.
        FBSEDataResultSet result = db.executeSelect(list(FBSEDBHandler.getSql("selectItem"),
                "SELECT NAME FROM ITEM WHERE PRICE > 100 ORDER BY NAME"));
        assertEquals(3, result.getRecordCount("TABLE1"));
        // Only apple at 120 and cherry at 300 are over 100.
        assertEquals(2, result.getRecordCount("TABLE2"));
        assertTrue(result.getNext("TABLE2"));
        assertEquals("apple", result.getObject("NAME"));
        assertTrue(result.getNext("TABLE1"));
        assertEquals("A01", result.getObject("CODE"));
    }

    @Test
    public void pagesStepBackFromPastTheLastPage() throws Exception {
        FBSEDataResultSet result = db.executeSelect(FBSEDBHandler.getSql("selectItem"));
        // Page size 2 over three rows gives page 1 (A01, B02) and page 2 (C03). Page 5 is past the
        // end, so the last page, 2, is returned and the table is cut to its one row.
        assertEquals(2, result.paging("TABLE1", 2, 5));
        assertEquals(1, result.getRecordCount("TABLE1"));
        assertTrue(result.getNext("TABLE1"));
        assertEquals("C03", result.getObject("CODE"));
        assertFalse(result.getNext("TABLE1"));

        db.executeUpdate("DELETE FROM ITEM");
        FBSEDataResultSet empty = db.executeSelect(FBSEDBHandler.getSql("selectItem"));
        // With no rows there is no page, and paging returns 0.
        assertEquals(0, empty.paging("TABLE1", 2, 1));
        assertFalse(empty.getNext("TABLE1"));
    }

    @Test
    public void keepsQuotesAndNullsInValues() throws Exception {
        // The apostrophe in the value has to survive the catalogue substitution, as the read below
        // checks.
        db.executeInsert(FBSEDBHandler.getSql("insertItem", list("D04", "farmer's pear", 90)));
        // NAME is left out of the insert; getObject gives null for it below.
        db.executeInsert("INSERT INTO ITEM (CODE, PRICE) VALUES ('E05', 1)");
        FBSEDataResultSet result = db.executeSelect("SELECT NAME FROM ITEM WHERE CODE > 'C03' ORDER BY CODE");
        assertTrue(result.getNext("TABLE1"));
        assertEquals("farmer's pear", result.getObject("NAME"));
        assertTrue(result.getNext("TABLE1"));
        assertNull(result.getObject("NAME"));
        // A column the result does not have also gives null.
        assertNull(result.getObject("NO_FIELD"));
    }

    @Test
    public void failedSelectReportsTheDatabaseError() {
        // A missing table makes both the single and the list form throw SQLException.
        assertThrows(SQLException.class, () -> new FBSEDBHandler().executeSelect("SELECT * FROM NO_TABLE"));
        assertThrows(SQLException.class, () -> new FBSEDBHandler().executeSelect(list("SELECT * FROM NO_TABLE")));
    }

    @Test
    public void updatesAndDeletesRows() throws Exception {
        assertEquals(1, db.executeUpdate("UPDATE ITEM SET PRICE = 150 WHERE CODE = 'A01'"));
        // excuteDelete reports whether a row was removed: true first, then false once B02 is gone.
        assertTrue(db.excuteDelete("DELETE FROM ITEM WHERE CODE = 'B02'"));
        assertFalse(db.excuteDelete("DELETE FROM ITEM WHERE CODE = 'B02'"));
        assertEquals("A01 150 C03 300 ", items());
    }

    @Test
    public void transactionCommitsAllStatements() throws Exception {
        // Both statements affect a row, so both are committed.
        assertTrue(db.executeSQLWithTrans(new String[] {
                "UPDATE ITEM SET PRICE = 1 WHERE CODE = 'A01'",
                "DELETE FROM ITEM WHERE CODE = 'B02'" }, false));
        assertEquals("A01 1 C03 300 ", items());
    }

    @Test
    public void transactionRollsBackWhenStatementTouchesNoRow() throws Exception {
        String[] sql = { "UPDATE ITEM SET PRICE = 1 WHERE CODE = 'A01'",
                "UPDATE ITEM SET PRICE = 2 WHERE CODE = 'Z99'" };
        // With false, the second UPDATE matches no row, so the whole transaction rolls back and
        // A01 keeps 120.
        assertFalse(db.executeSQLWithTrans(sql, false));
        assertEquals("A01 120 B02 80 C03 300 ", items());

        // With true, a statement that touches no row is allowed, so A01 becomes 1.
        assertTrue(db.executeSQLWithTrans(sql, true));
        assertEquals("A01 1 B02 80 C03 300 ", items());
        // A statement that fails still returns false, even with the flag true.
        assertFalse(db.executeSQLWithTrans(new String[] { "UPDATE NO_TABLE SET X = 1" }, true));
    }

    @Test
    public void callsProcedures() throws Exception {
        db.executeProcedure("RAISE_PRICES");
        assertEquals("A01 121 B02 81 C03 301 ", items());
        // IN values and OUT parameter names are passed as lists, and the OUT values come back as a
        // list.
        assertEquals(list("banana"), db.executeProcedure("ITEM_NAME", list("B02"), list("name")));
    }

    @Test
    public void readsSqlCatalogue() throws Exception {
        assertEquals("SELECT CODE, NAME, PRICE FROM ITEM ORDER BY CODE", FBSEDBHandler.getSql("selectItem"));
        // Given one value, only the first placeholder is filled; {1} and {2} remain as written.
        assertEquals("INSERT INTO ITEM (CODE, NAME, PRICE) VALUES ('D04', '{1}', {2})",
                FBSEDBHandler.getSql("insertItem", list("D04")));
        // A list of names gives the list of their statements in the same order.
        assertEquals(list(FBSEDBHandler.getSql("createItem"), FBSEDBHandler.getSql("selectItem")),
                FBSEDBHandler.getSql(list("createItem", "selectItem")));
    }

    /**
     * Joins CODE and PRICE of every row in selectItem order, each followed by a space, so the
     * table can be compared as one string.
     */
    private String items() throws Exception {
        FBSEDataResultSet result = db.executeSelect(FBSEDBHandler.getSql("selectItem"));
        StringBuilder items = new StringBuilder();
        while (result.getNext("TABLE1")) {
            items.append(result.getObject("CODE")).append(' ').append(result.getObject("PRICE")).append(' ');
        }
        return items.toString();
    }

    private static ArrayList<Object> list(Object... values) {
        return new ArrayList<Object>(Arrays.asList(values));
    }
}
