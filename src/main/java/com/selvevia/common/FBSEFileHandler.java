/*
 * Reports whether a path names an existing regular file, not a directory.
 */
package com.selvevia.common;

import java.io.File;

/**
 * ファイル操作クラス
 */
public class FBSEFileHandler {

	/**
	 * 指定されたファイルが存在するかを調べる。<br>
	 * @return ファイルが存在する場合に、true<br>
	 * 存在しない場合は、false<br>
	 */
	public boolean isExistFile(String fileName) {
		return new File(fileName).isFile();
	}
}
