/*
 * Holds a fixed row-by-column grid of text cells, filled with empty strings at construction so
 * every in-range cell can be read or set by index. FBSEExcelHandler fills one when reading a
 * rectangle and reads one when writing.
 */
package com.selvevia.common;

import java.util.ArrayList;

public class FBSEExcelDataSet {
  private ArrayList<ArrayList<String>> excelDataSet;
  private int row;
  private int col;

  public FBSEExcelDataSet(int row,int col) {
    this.row=row;
    this.col=col;
    this.excelDataSet=new ArrayList<ArrayList<String>>();
    for (int i=0;i<row;i++) {
      ArrayList<String> cols=new ArrayList<String>();
      for (int j=0;j<col;j++) {
        cols.add("");
      }
      this.excelDataSet.add(cols);
    }
  }

  public int getRowCount() {
    return this.row;
  }

  public int getColCount() {
    return this.col;
  }

  /**
   * Returns the live row list, so changes to it show in the grid.
   */
  public ArrayList getRowData(int row) {
    return excelDataSet.get(row);
  }

  public String getCellData(int row,int col) {
    return this.excelDataSet.get(row).get(col).toString();
  }

  public void setCellData(int row,int col,String value) {
    this.excelDataSet.get(row).set(col,value);
  }
}
