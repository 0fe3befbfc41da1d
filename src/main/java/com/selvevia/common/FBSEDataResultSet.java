package com.selvevia.common;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds record lists per table, keyed by upper-case table name, with one cursor per table. getNext
 * moves a table's cursor and makes it the current table; getObject reads the current table's
 * record at its cursor.
 */
public class FBSEDataResultSet {
    private HashMap<String, ArrayList<HashMap<String, Object>>> resultSetMap;
    private HashMap<String, Integer> nextRecordNumber = new HashMap<String, Integer>();
    private String currentTableName;

    public void setResultSet(HashMap<String, ArrayList<HashMap<String, Object>>> resultSetMap) {
        this.resultSetMap = resultSetMap;
    }

    /**
     * 用于取结果集中特定表的下一条记录。
     */
    public boolean getNext(String tableName) {
        if (this.resultSetMap == null) {
            return false;
        }
        // Names are upper-cased before lookup, so the keys in the supplied map must be upper case
        // to match.
        ArrayList records = this.resultSetMap.get(tableName.toUpperCase());
        if (records == null) {
            return false;
        }



        Integer nextRecord = null;
        // The first call for a table starts at index 0. Each later call moves one record forward.
        if (this.nextRecordNumber.get(tableName.toUpperCase()) == null) {
            this.nextRecordNumber.put(tableName.toUpperCase(), 0);
            nextRecord = 0;
        } else {
            nextRecord = this.nextRecordNumber.get(tableName.toUpperCase()) + 1;
        }

        // Past the end, the stored index is not moved, so further calls keep returning false.
        if (nextRecord >= records.size()) {

            return false;
        }
        this.nextRecordNumber.put(tableName.toUpperCase(), nextRecord);
        this.currentTableName = tableName.toUpperCase();
        return true;
    }

    /**
     * 用于取按字段名取记录集中对应字段的内容。
     */
    public Object getObject(String fieldName) {
        ArrayList<HashMap<String, Object>> records = this.resultSetMap.get(this.currentTableName);



        // Uses the table last made current by getNext or paging. Field names are matched
        // upper-cased, and the value comes back as its string form, or null for a NULL or unknown
        // field.
        HashMap<String, Object> currentRecord = records.get(this.nextRecordNumber.get(this.currentTableName).intValue());



        Object fieldValue = currentRecord.get(fieldName.toUpperCase());

        return fieldValue == null ? null : fieldValue.toString();
    }

    /**
     * 用于取按特定表取记录集中的总记录记录数。
     */
    public int getRecordCount(String tableName) {
        return this.resultSetMap.get(tableName.toUpperCase()).size();
    }

    /**
     * 实现按特定表，每页大小，和页码，取该页的记录集。在原分页数据上将被取数据的分页直接取出以覆盖原分页数据。
     *
     * @param tableName
     *            表名称。
     * @param pageRecordCount
     *            每页大小。
     * @param pageNumber
     *            取第几页。
     * @return 总页数。
     */
    public int paging(String tableName, int pageRecordCount, int pageNumber) {
        ArrayList<HashMap<String, Object>> records = this.resultSetMap.get(tableName.toUpperCase());
        int recordCount = records.size();
        // Page numbers start at 1: page 3 at 10 per page begins at index 20.
        int beginRecordIndex = pageRecordCount * pageNumber - pageRecordCount;

        // A page past the data steps back to the last page that holds records. For example, 25
        // records at 10 per page with page 5 falls back to page 3, indices 20 to 24. An empty table
        // gives an empty first page.
        while (beginRecordIndex >= recordCount && pageNumber > 1) {
            pageNumber--;
            beginRecordIndex = pageRecordCount * pageNumber - pageRecordCount;
        }

        int endRecordIndex = beginRecordIndex + pageRecordCount;
        if (endRecordIndex > recordCount) {
            endRecordIndex = recordCount;
        }

        ArrayList<HashMap<String, Object>> pageRecords = new ArrayList<HashMap<String, Object>>();
        for (int i = beginRecordIndex; i < endRecordIndex; i++) {
            pageRecords.add(records.get(i));
        }
        // The table's list is replaced by this page alone, so getRecordCount and getNext see only
        // the page afterwards. Cursors are cleared so getNext starts at the page's first record.
        this.resultSetMap.put(tableName.toUpperCase(), pageRecords);

        this.nextRecordNumber = new HashMap<String, Integer>();
        this.currentTableName = tableName.toUpperCase();

        // The page total is computed from the count before trimming: 25 records at 10 per page
        // gives 3.
        return recordCount % pageRecordCount == 0 ? recordCount / pageRecordCount : recordCount / pageRecordCount + 1;
    }
}
