package com.selvevia.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class FBSEDBHandler {

	private Connection con;
	private ResultSet rs;
	Statement ps;
	String databaseType;

	private void openConnection() throws Exception {
		String xmlFilePath = this.getClass().getClassLoader()
		.getResource("").getPath();

		xmlFilePath = xmlFilePath.substring(0, xmlFilePath.length() - 8)
		.replaceAll("%20", " ");

		xmlFilePath = new StringBuffer(xmlFilePath)
		.append("DataBaseConfig.xml").toString();

		FBSEXmlHandler xmlHandler = new FBSEXmlHandler(xmlFilePath);
		String DBdriverName = xmlHandler
		.xmlSelectNode("//DataBase/DriverName");
		String DBurl = xmlHandler.xmlSelectNode("//DataBase/URL");
		String username = xmlHandler.xmlSelectNode("//DataBase/User");
		String password = xmlHandler.xmlSelectNode("//DataBase/Password");

		Class.forName(DBdriverName);// DB 헤더즈 드라이버 로딩
		con = DriverManager.getConnection(DBurl, username,
				password); // drive manager를 이용하여 데이터베이스와 접속
	}

	private void closeConnection() throws SQLException { // DB 연결끊기
		if (con != null) {
			con.close();
			con = null;
		}
	}

	/**
	 * 
	 * @param sql
	 *            실행 할 SQL
	 * @return SQL을 실행한 데이터셋을 HashMap으로 변환한 FBSEDataResultSet을 반환
	 * @throws Exception
	 */
	public FBSEDataResultSet executeSelect(String sql) throws Exception {

		FBSEDataResultSet dataSet = new FBSEDataResultSet();
		HashMap dSHashMap = new HashMap();

		try {
			openConnection();
			ps = con.createStatement();
			rs = ps.executeQuery(sql);
			dataSet.setResultSet(toHashMap(rs, "TABLE1", dSHashMap));
			return dataSet;
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (ps != null) {
				ps.close();
			}
			closeConnection();
		}
	}

	/**
	 * 
	 * @param rs
	 *            Sql에서 반환 된 결과셋
	 * @param tableName
	 *            테이블명
	 * @param resultSetMap
	 *            테이블의 데이터를 HashMap으로 저장한 HashMap
	 * @return 결과셋을 HashMap으로 변환 한 값 반환
	 * @throws Exception
	 */
	private HashMap toHashMap(ResultSet rs, String tableName, HashMap resultSetMap)
	throws Exception {

		ResultSetMetaData rsmd = rs.getMetaData();
		int columCount = rsmd.getColumnCount();
		ArrayList columName = new ArrayList();

		// 컬럼명 ArrayList에 저장
		for (int i = 1; i <= columCount; i++) {
			columName.add(rsmd.getColumnName(i).toUpperCase());
		}

		ArrayList tables = new ArrayList();
		HashMap rows;

		while (rs.next()) {
			rows = new HashMap();
			for (int j = 1; j <= columCount; j++) {
				rows.put(columName.get(j - 1), rs.getObject(j));
			}
			tables.add(rows); // 한 ROW 들어있는 HashMap을 ArrayList에 저장
		}

		resultSetMap.put(tableName, tables);

		return resultSetMap;
	}

	/**
	 * 
	 * @param sqlArrayList
	 *            실행 할 시킬 SQL이 저장되어 있는 ArrayList
	 * @return SQL에서 반환 된 데이터셋을 HashMap로 바꾼 FBSEDataResultSet을 반환
	 * @throws Exception
	 */
	public FBSEDataResultSet executeSelect(ArrayList sqlArrayList)
	throws Exception {

		FBSEDataResultSet dataSet = new FBSEDataResultSet();
		HashMap dSHashMap = new HashMap();

		try {
			openConnection();

			ps = con.createStatement();

			for (int i = 0, sqlCount = sqlArrayList.size(); i < sqlCount; i++) {
				rs = ps.executeQuery(sqlArrayList.get(i).toString());
				toHashMap(rs, new StringBuffer("TABLE").append(
						String.valueOf(i + 1)).toString(), dSHashMap);
			}
			dataSet.setResultSet(dSHashMap);
			return dataSet;
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (ps != null) {
				ps.close();
			}
			closeConnection();
		}
	}

	/**
	 * 
	 * @param sql
	 *            실행 할 SQL
	 * @return Update를 수행한 row의 수 반환
	 * @throws SQLException
	 * @throws Exception
	 */
	public int executeUpdate(String sql) throws SQLException, Exception {

		try {
			openConnection();
			ps = con.createStatement();

			int updateResult = ps.executeUpdate(sql);

			return updateResult;
		} finally {
			if (ps != null) {
				ps.close();
			}
			closeConnection();
		}
	}

	/**
	 * 
	 * @param sql
	 *            실행 할 SQL
	 * @return 행 추가 한 Row 값 반환
	 * @throws SQLException
	 * @throws Exception
	 */
	public int executeInsert(String sql) throws SQLException, Exception {

		try {
			openConnection();
			ps = con.createStatement();

			int insertResult = ps.executeUpdate(sql);

			return insertResult;
		} finally {
			if (ps != null) {
				ps.close();
			}
			closeConnection();
		}
	}

	/**
	 * 
	 * @param sql
	 *            실행 할 SQL이 저장되어 있는 Stirng배열
	 * @param executeFlag
	 *            입력,수정,삭제 수행 유무 플레그
	 * @return 처리 성공, 실패 확인 반환
	 * @throws SQLException
	 */
	public boolean executeSQLWithTrans(String[] sql, boolean executeFlag)
	throws SQLException {
		// 작업의 결과를 검사하기 위한 Flag
		boolean commitFlag = true;
		try {
			openConnection();

			// Auto 트랜잭션 모드 해제
			con.setAutoCommit(false);
			int updateResult = 0;

			ps = con.createStatement();

			// 전달받은 SQL을 수행
			for (int sqlIndex = 0; sqlIndex < sql.length; sqlIndex++) {
				updateResult = ps.executeUpdate(sql[sqlIndex]);

				// 매개변수 없데이트를 수행할 존재 유무확인이 필요한경우 실행해야 할 SQL이 한라인 이상
				// 수행해야하는 상태여야만 입력,수정,삭제를 수행한다.
				// 이 로직을 만족하지 못하는 경우 roll back한다.
				if (executeFlag) {
					continue;
				} else if (updateResult >= 1) {
					continue;
				} else {
					con.rollback();
					commitFlag = false;
					break;
				}
			}
			if (commitFlag) {
				con.commit();
				return true;
			} else {
				return false;
			}
		} catch (Exception ex) {
			if (con != null) {
				con.rollback();
			}
			return false;
		} finally {
			if (ps != null) {
				ps.close();
			}
			closeConnection();
		}
	}

	/**
	 * @param procedureName
	 *            실행 시킬 Procedure
	 * @throws Exception
	 */
	public void executeProcedure(String procedureName) throws Exception {

		CallableStatement procedureCall = null;

		try {
			openConnection();

			String callName = new StringBuffer("{call ")
			.append(procedureName).append("() }").toString();
			procedureCall = con.prepareCall(callName);

			procedureCall.execute();
		} finally {
			if (procedureCall != null) {
				procedureCall.close();
			}
			closeConnection();
		}
	}

	/**
	 * 
	 * @param procedureName
	 *            실행시킬 Procedure명
	 * @param inputList
	 *            Parameter
	 * @param outputList
	 *            Return Parameter
	 * @return 수행 결과 데이터셋 반환
	 * @throws Exception
	 */
	public ArrayList executeProcedure(String procedureName, ArrayList inputList,
			ArrayList outputList) throws Exception {

		CallableStatement procedureCall = null;

		String callNameStart = new StringBuffer("{call ").append(procedureName)
		.append("(").toString();
		String callNameEnd = ")}";

		try {
			// Connection open
			openConnection();

			int listIndex = 0;
			// Call Name 생성
			for (listIndex = 0; listIndex < inputList.size()
			+ outputList.size() - 1; listIndex++) {
				callNameStart = new StringBuffer(callNameStart).append("?,")
				.toString();
			}

			callNameStart = new StringBuffer(callNameStart).append("?").append(
					callNameEnd).toString();

			// CallableStatement Object 생성
			procedureCall = con.prepareCall(callNameStart);

			// InputParameter Setting
			for (listIndex = 1; listIndex <= inputList.size(); listIndex++) {
				procedureCall.setString(listIndex, inputList.get(listIndex - 1)
						.toString());
			}

			int index = 0;
			// Result Parameter Setting
			for (index = 0; listIndex <= inputList.size() + outputList.size(); listIndex++, index++) {
				procedureCall.registerOutParameter(listIndex, Types.VARCHAR);
			}

			// Execute
			procedureCall.execute();

			ArrayList returnData = new ArrayList();
			for (int i = listIndex - index; i < listIndex; i++) {
				returnData.add(procedureCall.getObject(i));
			}

			return returnData;

		} catch (Exception ex) {
			System.out.println(ex.toString());
			return null;
		} finally {
			if (procedureCall != null) {
				procedureCall.close();
			}
			closeConnection();
		}
	}

	public static String getSql(String key) throws ClassNotFoundException,
	IOException {

		ResourceBundle resourceBundle = null;

		String sqlFilePath = new FBSEDBHandler().getClass().getClassLoader()
		.getResource("").getPath();

		sqlFilePath = sqlFilePath.replaceAll("%20", " ");

		sqlFilePath = new StringBuffer(sqlFilePath)
		.append("DBSQL.properties").toString();

		File path = new File(sqlFilePath);

		FileInputStream sqlStream = new FileInputStream(path);
		resourceBundle = new PropertyResourceBundle(sqlStream);
		sqlStream.close();

		return resourceBundle.getString(key);
	}

	/**
	 * 
	 * @param key
	 *            읽을 Sql의 키
	 * @param list
	 *            sql에 바인드가 필요한 데이터
	 * @return Sql을 생성한 String형식 반환
	 * @throws ClassNotFoundException
	 * @throws IOException
	 */
	public static String getSql(String key, ArrayList list)
	throws ClassNotFoundException, IOException {

		String sql = "";
		ResourceBundle resourceBundle = null;

		String sqlFilePath = new FBSEDBHandler().getClass().getClassLoader()
		.getResource("").getPath();

		sqlFilePath = sqlFilePath.replaceAll("%20", " ");

		sqlFilePath = new StringBuffer(sqlFilePath)
		.append("DBSQL.properties").toString();

		File path = new File(sqlFilePath);

		FileInputStream sqlStream = new FileInputStream(path);
		resourceBundle = new PropertyResourceBundle(sqlStream);
		sqlStream.close();

		sql = resourceBundle.getString(key);

		String[] sqlTemp = sql.split("\\{[0-9]+\\}");
		StringBuffer sqlBuffer = new StringBuffer();

		for (int i = 0; i < sqlTemp.length; i++) {
			sqlBuffer.append(sqlTemp[i]);
			if (i < list.size()) {
				// A quote in a value is doubled, so a value that the SQL puts between quotes
				// stays one literal.
				sqlBuffer.append(list.get(i).toString().replaceAll("'", "''"));
			} else if (i < sqlTemp.length - 1) {
				sqlBuffer.append(new StringBuffer("{").append(i).append("}")
						.toString());
			}
		}

		return sqlBuffer.toString();
	}

	/**
	 * 
	 * @param keyList
	 *            읽을 Sql의 키
	 * @return Sql메세지 목록에서 키로 요청 된 Sql 메세지 반환
	 * @throws ClassNotFoundException
	 * @throws IOException
	 */
	public static ArrayList getSql(ArrayList keyList)
	throws ClassNotFoundException, IOException {

		ArrayList sql = new ArrayList();

		ResourceBundle resourceBundle = null;

		String sqlFilePath = new FBSEDBHandler().getClass().getClassLoader()
		.getResource("").getPath();

		sqlFilePath = sqlFilePath.replaceAll("%20", " ");

		sqlFilePath = new StringBuffer(sqlFilePath)
		.append("DBSQL.properties").toString();

		File path = new File(sqlFilePath);

		FileInputStream sqlStream = new FileInputStream(path);
		resourceBundle = new PropertyResourceBundle(sqlStream);
		sqlStream.close();

		for (int i = 0; i < keyList.size(); i++) {
			sql.add(resourceBundle.getString(keyList.get(i).toString()));
		}
		return sql;

	}

	/**
	 * 
	 * @param sql
	 *            실행 할 SQL
	 * @return SQL을 실행한 데이터셋이 HashMap에 저장해 반환해 제대로 실행 여부 값을 출력
	 * @throws Exception
	 */
	public boolean excuteDelete(String sql) throws SQLException, Exception {

		try {
			openConnection();
			ps = con.createStatement();

			int updateResult = ps.executeUpdate(sql);

			if (updateResult > 0) {

				return true;
			} else {
				return false;
			}

		} finally {
			if (ps != null) {
				ps.close();
			}
			closeConnection();
		}
	}
}
