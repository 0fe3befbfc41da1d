/*
 * Reads and writes text in single cells or rectangles of an Excel workbook through Apache POI's
 * HSSF classes, sharing the workbook, current sheet and output stream as fields. Reading needs
 * setWorkbook and then setSheet. Writing needs setFileOut, which replaces the workbook with a new
 * empty one, and then creatSheet or setSheet. Each excelWriter call writes the whole workbook to
 * the stream and closes it, so it finishes one output file.
 */
package com.selvevia.common;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class FBSEExcelHandler {
  private HSSFWorkbook workbook;
  private HSSFSheet sheet;
  private FileOutputStream fileOut;

  /**
   * Returns null for a negative index and an empty string for a missing row or cell. A cell that
   * is not numeric is read with getStringCellValue.
   */
  public String excelReader(int col, int row) {
     if(col >= 0 && row >= 0) {
        String result = null;
        HSSFRow sheetRow = sheet.getRow(row);

        result = "";        
        if(sheetRow != null && sheetRow.getCell( (short) col) != null) {
        	int type = sheetRow.getCell( (short) col).getCellType();
	        // The value goes through String.valueOf, so a stored 5 reads as "5.0".
	        if(type == HSSFCell.CELL_TYPE_NUMERIC) {
	          double doubleResult = sheetRow.getCell( (short) col).getNumericCellValue();
	          result = String.valueOf(doubleResult);
	        }
	        else {
	          result = sheetRow.getCell( (short) col).getStringCellValue();
	        }
        }


        return result;
      }
      else {
       return null;
      }
  }

  /**
   * Bounds are inclusive, so columns 0 to 2 on row 0 give a 1-by-3 grid, with sheet cell (col,
   * row) stored at (row - beginRow, col - beginCol).
   */
  public FBSEExcelDataSet excelReader(int beginCol,int beginRow,int endCol,int endRow) {
    if(beginCol < 0 || beginRow < 0
       || endCol < beginCol || endRow < beginRow) {
      return null;
    }

    FBSEExcelDataSet result = new FBSEExcelDataSet(endRow - beginRow + 1,
        endCol - beginCol + 1);

    for(int row = beginRow, rows = 0; row <= endRow; row++, rows++) {
      for(int col = beginCol, cols = 0; col <= endCol; col++, cols++) {
        result.setCellData(rows,cols, this.excelReader(col, row));
      }
    }
    return result;
  }

  public void excelWriter(int col, int row, String text) throws IOException {
    this.setCell(col, row, text);
    workbook.write(fileOut);
    fileOut.close();
  }

  /**
   * data must have at least endRow - beginRow + 1 rows and endCol - beginCol + 1 columns, indexed
   * from zero.
   */
  public void excelWriter(int beginCol,int beginRow,int endCol,int endRow,FBSEExcelDataSet data) throws IOException {
    for(int row = beginRow,rows=0; row <= endRow; row++,rows++) {
      for(int col = beginCol,cols=0; col <= endCol; col++,cols++) {
        this.setCell(col, row, data.getCellData(rows, cols));
      }
    }
    workbook.write(fileOut);
    fileOut.close();
  }

  public void setWorkbook(String inputFile) throws FileNotFoundException,IOException {
    workbook = new HSSFWorkbook(new FileInputStream(inputFile));
  }

  public void setSheet(String sheetName){
    sheet = workbook.getSheet(sheetName);
  }
  
  public void setSheet(int sheetNumber){
	    sheet = workbook.getSheetAt(sheetNumber);
	  }

  //新建一个工作表
  public void creatSheet(String sheetName){
    sheet = workbook.createSheet(sheetName);
  }
  /**
   * The workbook built here starts with no sheets, so a sheet must be created before setCell runs.
   */
  public void setFileOut(String filePath) throws FileNotFoundException{
    fileOut = new FileOutputStream(filePath);
    workbook = new HSSFWorkbook();
  }

  public void closeFileOut() throws IOException {
    fileOut.close();
  }
  /**
   * Existing rows and cells are reused and missing ones created, so writing over a cell replaces
   * its text.
   */
  private void setCell(int col, int row, String text) {
    HSSFRow sheetRow = sheet.getRow( (short) row);
    if(sheetRow == null) {
	sheetRow = sheet.createRow( (short) row);	
    }
    HSSFCell cell = null;
    if(sheetRow.getCell( (short) col) != null) {
      cell = sheetRow.getCell( (short) col);
    }
    else {
      cell = sheetRow.createCell( (short) col);
    }
    // UTF-16 lets text outside Latin-1, such as Chinese, be stored.
    cell.setEncoding(HSSFCell.ENCODING_UTF_16);
    cell.setCellValue(text);
  }
}
