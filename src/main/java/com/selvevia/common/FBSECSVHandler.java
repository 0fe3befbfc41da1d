package com.selvevia.common;

import com.Ostermiller.util.ExcelCSVParser;
import com.Ostermiller.util.LabeledCSVParser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Vector;

public class FBSECSVHandler {
	public static final char DEFAULT_DELIM_CHAR = ',';
	public static final char DEFAULT_QUOTE_CHAR = '\"';
	public static final int DEFAULT_BUFFERSIZE = 2048;

	private int linePos;
	private LabeledCSVParser csvParser;
	private String strLine;
	private char delimChar;
	private char quoteChar;

	private boolean removeTrim;
	private boolean addQuote;

	private int bufferSize;

	private InputStream inputStream;
	private OutputStream outputStream;

	public boolean getRemoveTrim() {
		return this.removeTrim;
	}

	public void setOutputStream(OutputStream outFileStream) {
		this.outputStream = outFileStream;
	}

	public String getStrLine() {
		return strLine;
	}

	public void setStrLine(String strLine) {
		this.strLine = strLine;
	}

	public LabeledCSVParser getCsvParser() {
		return csvParser;
	}

	public void setCsvParser(LabeledCSVParser csvParser) {
		this.csvParser = csvParser;
	}

	public FBSECSVHandler(char delim, char quote, boolean trim) {
		this(delim, quote, trim, DEFAULT_BUFFERSIZE);
	}

	public FBSECSVHandler(char delim, char quote, boolean trim, int buf) {
		this.delimChar = delim;
		this.quoteChar = quote;
		this.removeTrim = trim;
		this.linePos = 0;
		this.bufferSize = buf;
	}

	public FBSECSVHandler(OutputStream outFileStream, char delim, char quote,
			boolean addquote, int buf) {
		this(delim, quote, addquote, buf);
		this.addQuote = addquote;
		outputStream = outFileStream;
	}

	public FBSECSVHandler(OutputStream outFileStream, char delim, char quote) {
		this(delim, quote, true, DEFAULT_BUFFERSIZE);
		outputStream = outFileStream;

	}

	public FBSECSVHandler(InputStream inFileStream) throws IOException {
		this(DEFAULT_DELIM_CHAR, DEFAULT_QUOTE_CHAR, true,
				DEFAULT_BUFFERSIZE);
		inputStream = inFileStream;
		csvParser = new LabeledCSVParser(new ExcelCSVParser(inputStream));
	}

	public FBSECSVHandler(InputStream inFileStream, char delim, char quote,
			boolean addquote, int buf) throws IOException {
		this(delim, quote, addquote, buf);

		this.inputStream = inFileStream;

		csvParser = new LabeledCSVParser(new ExcelCSVParser(inputStream, delim));

	}

	public FBSECSVHandler(String outPutFileName, String inputFileName)
			throws SecurityException, IOException {
		this(DEFAULT_DELIM_CHAR, DEFAULT_QUOTE_CHAR, true,
				DEFAULT_BUFFERSIZE);

		FBSEFileHandler fileChk = new FBSEFileHandler();

		File outputFile = new File(outPutFileName);
		if (outPutFileName.length() > 0) {
			outputStream = new BufferedOutputStream(new FileOutputStream(
					outputFile));
		}

		File inputFile = new File(inputFileName);
		if (fileChk.isExistFile(inputFileName)) {
			inputStream = new BufferedInputStream(new FileInputStream(inputFile));
			csvParser = new LabeledCSVParser(new ExcelCSVParser(inputStream));
		}
	}

	public FBSECSVHandler(String outPutFileName, String inputFileName, char delim, char quote)
	throws SecurityException, IOException {
		this(delim, quote, true,
				DEFAULT_BUFFERSIZE);

		FBSEFileHandler fileChk = new FBSEFileHandler();

		File outputFile = new File(outPutFileName);
		if (outPutFileName.length() > 0) {
			outputStream = new BufferedOutputStream(new FileOutputStream(
					outputFile));
		}

		File inputFile = new File(inputFileName);
		if (fileChk.isExistFile(inputFileName)) {
			inputStream = new BufferedInputStream(new FileInputStream(inputFile));
			csvParser = new LabeledCSVParser(new ExcelCSVParser(inputStream, delim));
		}
	}

	public FBSECSVHandler(String outPutFileName, String inputFileName,
			char delim, char quote, boolean addquote, int buf)
			throws SecurityException, IOException {
		this(delim, quote, addquote, buf);
		this.addQuote = addquote;

		FBSEFileHandler fileChk = new FBSEFileHandler();

		File outputFile = new File(outPutFileName);
		if (outPutFileName.length() > 0) {
			outputStream = new BufferedOutputStream(new FileOutputStream(
					outputFile));
		}

		File inputFile = new File(inputFileName);
		if (fileChk.isExistFile(inputFileName)) {
			inputStream = new BufferedInputStream(new FileInputStream(inputFile));
			csvParser = new LabeledCSVParser(new ExcelCSVParser(inputStream, delim));
		}
	}

	public String nextToken() {
		char c = '\u0000';
		String newtoken = new String();
		String quoteStr = new Character(quoteChar).toString();
		try {
			if (this.removeTrim) {
				while (Character.isWhitespace(this.strLine.charAt(this.linePos))) {
					this.linePos += 1;
				}
			}
		} catch (StringIndexOutOfBoundsException ex) {
			return null;
		}
		try {
			c = this.strLine.charAt(this.linePos);
		} catch (StringIndexOutOfBoundsException e) {
			return null;
		}

		if (c == delimChar) {
			this.linePos += 1;
			return "";
		}
		int quot;
		if (c == quoteChar) {
			quot = 0;
			while ((c = this.strLine.charAt(this.linePos)) == quoteChar) {
				quot++;
				this.linePos += 1;
				if (quot < 2) {
					break;
				}
			}
			if (quot % 2 == 0) {
				if (quot != 2) {
					for (int i = 1; i <= (quot - 2) / 2; i++) {
						newtoken = newtoken.concat(quoteStr);
					}
				}
				try {
					while ((c = this.strLine.charAt(this.linePos++)) != delimChar) {
						continue;
					}
				} catch (StringIndexOutOfBoundsException e) {
					this.linePos += 1;
					return newtoken;
				}
				return newtoken;
			}
			if (quot != 1) {
				for (int i = 1; i <= (quot - 1) / 2; i++) {
					newtoken = newtoken.concat(quoteStr);
				}
			}
			this.addQuote = true;
		} else {
			this.addQuote = false;
		}
		if (this.addQuote) {
			boolean remainQuot = true;
			while (remainQuot) {
				try {
					c = this.strLine.charAt(this.linePos);
				} catch (StringIndexOutOfBoundsException e) {
					this.linePos += 1;
					return newtoken;
				}
				if (c != quoteChar) {
					newtoken = newtoken.concat(new Character(c).toString());
				}
				else {
					char nc;
					try {
						nc = this.strLine.charAt(this.linePos + 1);
					} catch (StringIndexOutOfBoundsException e) {
						this.linePos += 1;
						return newtoken;
					}
					if (nc == quoteChar) {
						newtoken = newtoken.concat(quoteStr);
						this.linePos += 1;
					} else {
						remainQuot = false;
						try {
							while ((c = this.strLine.charAt(this.linePos++)) != delimChar) {
								continue;
							}
						} catch (StringIndexOutOfBoundsException e) {
							this.linePos += 1;
							return newtoken;
						}
						return newtoken;
					}
				}
				this.linePos += 1;
			}
		} else
			try {
				while ((c = this.strLine.charAt(this.linePos++)) != delimChar) {
					newtoken = newtoken.concat(new Character(c).toString());
				}
			} catch (StringIndexOutOfBoundsException e) {
				if (this.removeTrim) {
					newtoken = actTriming(newtoken);
				}
				return newtoken;
			}

		if (this.removeTrim) {
			newtoken = actTriming(newtoken);
		}
		return newtoken;
	}

	public int getBufferSize() {
		return bufferSize;
	}

	public char getDelimChar() {
		return delimChar;
	}

	public char getQuoteChar() {
		return quoteChar;
	}

	public boolean isRemoveTrim() {
		return removeTrim;
	}

	public void setBufferSize(int buf) {
		this.bufferSize = buf;

	}

	public void setDelimChar(char delim) {
		this.delimChar = delim;
	}

	public void setInputStream(String filename) throws SecurityException,
	IOException {
		inputStream = new FileInputStream(filename);
	}

	public void setInputStream(InputStream inFileStream) {
		this.inputStream = inFileStream;
	}

	public void setQuoteChar(char quote) {
		this.quoteChar = quote;
	}

	public void setRemoveTrim(boolean trim) {
		this.removeTrim = trim;
	}

	public void close() throws IOException {
		this.outputStream.close();
	}

	public boolean isAddQuote() {
		return addQuote;
	}

	public void setAddQuote(boolean addQuote) {
		this.addQuote = addQuote;
	}

	public void setOutputStream(String filename) throws SecurityException,
	IOException {
		outputStream = new FileOutputStream(filename);
	}

	// CSV를 읽음.
	public Vector csvReader() throws IOException, IllegalArgumentException {
		// 리딩을 위해 버퍼를 확보
		BufferedReader inbuff = new BufferedReader(new InputStreamReader(inputStream));
		Vector<Vector<String>> vec = new Vector<Vector<String>>();
		String[] csvStr = null;
		csvStr = csvParser.getLabels();
		// Col정보 삽입
		if (csvStr.length > 0) {
			Vector<String> vecline = new Vector<String>();
			for (int j = 0; j < csvStr.length; j++) {
				vecline.add(csvStr[j]);
			}
			vec.addElement(vecline);			
		}
		// The parser has split each line already, so its fields are taken as they are, trimmed
		// when removeTrim is set.
		while ((csvStr = csvParser.getLine()) != null) {
			Vector<String> vecline = new Vector<String>();
			for (int j = 0; j < csvStr.length; j++) {
				vecline.addElement(this.removeTrim ? csvStr[j].trim() : csvStr[j]);
			}
			vec.addElement(vecline);
		}
		inbuff.close();
		return vec;
	}

	// CSV 파일로 문자열 벡터를 저장.
	public void csvWriter(Vector vec) throws IOException,
	IllegalArgumentException {
		// 아웃풋 버퍼 확보
		BufferedWriter outbuff = new BufferedWriter(new OutputStreamWriter(
				outputStream), this.bufferSize);
		Vector vecline = new Vector();
		String csvline = "";
		int vs = vec.size();
		for (int j = 0; j < vs; j++) {

			vecline = (Vector) vec.elementAt(j);
			csvline = toCsvLine(vecline);
			outbuff.write(csvline);
			outbuff.newLine();
			outbuff.flush();
		}
		outbuff.close();
	}

	private String toCsvLine(Vector vecline) {
		String sline = new String();
		int vecsize = vecline.size();

		String delimString = new Character(delimChar).toString();
		String quoteStr;
		if (this.addQuote || (delimChar == ' ')) {
			quoteStr = new Character(quoteChar).toString();
		} else {
			quoteStr = new String();
		}

		int i;

		for (i = 0; i < vecsize - 1; i++) {
			String token = (String) vecline.elementAt(i);
			if ((token.length() == 0) && (delimChar != ' ')) {
				sline += delimString;
				continue;
			}
			if (token.indexOf(quoteChar) == -1) {
				sline = sline + quoteStr + toCsvToken(token) + quoteStr
				+ delimString;
			} else {
				sline = sline + quoteChar + toCsvToken(token) + quoteChar
				+ delimString;
			}
		}
		String token = (String) vecline.elementAt(i);
		if (token.length() == 0) {
			return sline;
		}
		if (token.indexOf(quoteChar) == -1) {
			sline = sline + quoteStr + toCsvToken(token) + quoteStr;
		} else {
			sline = sline + quoteChar + toCsvToken(token) + quoteChar;
		}
		return sline;
	}

	private String toCsvToken(String token) {

		int tl = token.length();

		String newtoken = "";
		String quoteCharacter = new Character(quoteChar).toString();

		int quote = token.indexOf(quoteChar);

		if (!(this.addQuote || (delimChar == ' '))) {
			if (quote == -1) {
				if (token.indexOf(delimChar) == -1)
					return token;
				newtoken = quoteCharacter + token + quoteCharacter;
				return newtoken;
			}

		} else {
			if (quote == -1)
				return token;

		}

		for (int tp = 0; tp < tl; tp++) {
			if (token.charAt(tp) == quoteChar) {
				newtoken = newtoken.concat(quoteCharacter + quoteCharacter);
			} else {
				newtoken = newtoken.concat(String.valueOf(token.charAt(tp)));
			}
		}

		return newtoken;
	}

	private String actTriming(String token) {
		int tl;
		tl = token.length();
		while (token.charAt(tl - 1) == ' ') {

			tl--;
		}
		return token.substring(0, tl);
	}
}
