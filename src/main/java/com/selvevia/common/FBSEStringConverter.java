/*
 * Converts Japanese text one character at a time into a StringBuffer, between hiragana, full-width
 * katakana, half-width katakana, and ASCII and its full-width forms. Hiragana and katakana swap by
 * a fixed code-point offset, and ASCII and full-width forms swap by 0xFEE0. Other kana go through
 * parallel tables in which the same row and column in each table hold the same sound in each
 * script. toNarrow reads these tables from full-width or hiragana to half-width, and toWide reads
 * them back, joining a following half-width sound mark to the kana before it. All methods are
 * static and only read the tables.
 */
package com.selvevia.common;

/**************************************************************************************************
* NAME			＊全半角変換クラス
* SYNTAX		＊String value = FBSEStringConverter.toHiragana(str){@link #toHiragana(String)};
* DESCRIPTION	＊ひらがな・カタカナ、全角・半角の相互変換を行います。
**************************************************************************************************/
public class FBSEStringConverter
{

  	/**
  	 * Rows 7 to 11 are the base rows that toWide may combine with a sound mark. Rows 12 to 16 hold
  	 * the same kana with ﾞ, five rows below their base row, and row 17 holds the ﾊ row with ﾟ.
  	 * These two-character entries are only written by toNarrow and never match toWide's
  	 * single-character lookup.
  	 */
  	private final static String HANKAKU_KATAKANA[][] = {
  		{"ｧ","ｨ","ｩ","ｪ","ｫ"}, {"ｬ","ｭ","ｮ","ｯ","ｰ"},  {"ｱ","ｵ"},
		{"ﾅ","ﾆ","ﾇ","ﾈ","ﾉ"}, {"ﾗ","ﾘ","ﾙ","ﾚ","ﾛ"},	{"ﾏ","ﾐ","ﾑ","ﾒ","ﾓ"},
		{"ﾔ","ﾕ","ﾖ","ﾝ","ﾞ","ﾟ"},
{"ｶ","ｷ","ｸ","ｹ","ｺ"},{"ｻ","ｼ","ｽ","ｾ","ｿ"},	{"ﾀ","ﾁ","ﾂ","ﾃ","ﾄ"},
		{"ﾊ","ﾋ","ﾌ","ﾍ","ﾎ"},{"ｳ","ﾜ","ｦ","ｲ","ｴ"},
		{"ｶﾞ","ｷﾞ","ｸﾞ","ｹﾞ","ｺﾞ"}, {"ｻﾞ","ｼﾞ","ｽﾞ","ｾﾞ","ｿﾞ"},
		{"ﾀﾞ","ﾁﾞ","ﾂﾞ","ﾃﾞ","ﾄﾞ"},{"ﾊﾞ","ﾋﾞ","ﾌﾞ","ﾍﾞ","ﾎﾞ"},
		{"ｳﾞ","ﾜﾞ","ｦﾞ","ｲﾞ","ｴﾞ"},
		{"ﾊﾟ","ﾋﾟ","ﾌﾟ","ﾍﾟ","ﾎﾟ"},
		{"｡","｢","｣","､","･"}
		};
  	/**
  	 * Laid out like HANKAKU_KATAKANA, so ZENKAKU_KATAKANA[j][k] and HANKAKU_KATAKANA[j][k] are one
  	 * sound; ガ at row 12 column 0 pairs with ｶﾞ.
  	 */
  	private final static String ZENKAKU_KATAKANA[][] = {
		{"ァ","ィ","ゥ","ェ","ォ"}, {"ャ","ュ","ョ","ッ","ー"},  {"ア","オ"},
		{"ナ","ニ","ヌ","ネ","ノ"}, {"ラ","リ","ル","レ","ロ"}, {"マ","ミ","ム","メ","モ"},
		{"ヤ","ユ","ヨ","ン","゛","゜"},
{"カ","キ","ク","ケ","コ"},  {"サ","シ","ス","セ","ソ"}, {"タ","チ","ツ","テ","ト"},
		{"ハ","ヒ","フ","ヘ","ホ"}, {"ウ","ワ","ヲ","イ","エ"}, {"ガ","ギ","グ","ゲ","ゴ"},
		{"ザ","ジ","ズ","ゼ","ゾ"}, {"ダ","ヂ","ヅ","デ","ド"}, {"バ","ビ","ブ","ベ","ボ"},
		{"ヴ","ヷ","ヺ","ヸ","ヹ"},
		{"パ","ピ","プ","ペ","ポ"},
		{"。","「","」","、","・"}
		};

	/**
	 * toNarrow finds a hiragana's position here and writes the half-width katakana at that
	 * position. Shorter rows match only the leading columns of their row, so ゔ at row 16 column 0
	 * becomes ｳﾞ. There is no row 18, so punctuation has no hiragana entry.
	 */
	private final static String HIRAGANA[][] = {
		{"ぁ","ぃ","ぅ","ぇ","ぉ"}, {"ゃ","ゅ","ょ","っ"}, {"あ","お"},
		{"な","に","ぬ","ね","の"}, {"ら","り","る","れ","ろ"}, {"ま","み","む","め","も"},
		{"や","ゆ","よ","ん"},
{"か","き","く","け","こ"},	{"さ","し","す","せ","そ"}, {"た","ち","つ","て","と"},
		{"は","ひ","ふ","へ","ほ"},	{"う","わ","を","い","え"}, {"が","ぎ","ぐ","げ","ご"},
		{"ざ","じ","ず","ぜ","ぞ"}, {"だ","ぢ","づ","で","ど"}, {"ば","び","ぶ","べ","ぼ"},
		{"ゔ"},
		{"ぱ","ぴ","ぷ","ぺ","ぽ"}
		};

  /**
   * ヰ/ゐ and ヱ/ゑ have no half-width form, so toNarrow maps them through these pairs to ｲ and ｴ;
   * toWide then gives back イ and エ, not the originals.
   */
  private final static String HANKAKU_KATAKANA2[] = { "ｲ", "ｴ" };
  private final static String ZENKAKU_KATAKANA2[] = { "ヰ", "ヱ" };
  private final static String HIRAGANA2[] = {"ゐ", "ゑ"};


/**
 * 全角カタカナの文字列→全角ひらがなの文字列に変換して返します。
 * カタカナの「ヴ」「ヵ」「ヶ」は変換されません。
 * @param objStr - 変換対象の文字列
 * @return String - 変換対象の文字列から変換したひらがな文字列
 */

	public static String toHiragana(String objStr){

		// Each full-width katakana from ァ to ン, plus ヽ and ヾ, moves down 96 code points to the
		// hiragana at the same place, e.g. ア (U+30A2) becomes あ (U+3042). Half-width katakana are
		// copied unchanged. An empty string gives an empty result with no separate check, and null
		// throws NullPointerException here.
		char[] objArray=objStr.toCharArray();		//変換対象の文字列→char配列
		int len=objArray.length;					//配列の長さ
		StringBuffer sb=new StringBuffer();			//操作メモリ(String連結用)

			for(int i=0; i<len; i++){
				if(('ァ'<=objArray[i]&&objArray[i]<='ン')||('ヽ'<=objArray[i]&&objArray[i]<='ヾ')){
					sb.append((char)(objArray[i]-96));
				}else{
					sb.append(objArray[i]);
				}
			}
		return sb.toString();
}


/**
 * 全角ひらがなの文字列→全角カタカナの文字列に変換して返します。
 * ひらがなの「ゔ」は変換されません。
 * @param objStr - 変換対象の文字列
 * @return String - 変換対象の文字列から変換したカタカナ文字列
 */

	public static String toKatakana(String objStr){
		// Empty input returns a copy; null throws NullPointerException at this call.
		if(objStr.equals("")){
			return new String(objStr);
		}
		char[] objArray=objStr.toCharArray();		//変換対象の文字列→char配列
		int len=objArray.length;					//配列の長さ
		StringBuffer sb=new StringBuffer();			//操作メモリ(String連結用)
		for(int i=0; i<len; i++){
			// ぁ to ん, plus ゝ and ゞ, sit 96 code points below their katakana, e.g. か (U+304B) plus
			// 96 gives カ (U+30AB).
			if(('ぁ'<=objArray[i]&&objArray[i]<='ん')||('ゝ'<=objArray[i]&&objArray[i]<='ゞ')){
				sb.append((char)(objArray[i]+96));

			}else{

				sb.append(objArray[i]);
			}
	}
		return sb.toString();
}

/**
 * 全角の文字列→半角文字列に変換して返します。
 * @param objStr - 変換対象の文字列
 * @return String - 変換対象の文字列から変換した半角文字列
 */

	public static String toNarrow(String objStr){
		if(objStr.equals("")){
			return new String(objStr);
		}
		char[] objArray=objStr.toCharArray();		//変換対象の文字列→char配列
		int len=objArray.length;					//配列の長さ
		StringBuffer sb=new StringBuffer();			//操作メモリ(String連結用)
		for(int i=0; i<len; i++){
			boolean sflag=false;
			// Control characters such as tab and newline are kept as they are.
			if(Character.isISOControl(objArray[i])){
				sb.append(objArray[i]);
			}else if('！'<=objArray[i]&&objArray[i]<='～'){
				// Full-width ！ to ～ (U+FF01 to U+FF5E) sit 0xFEE0 above ASCII, so Ａ (U+FF21)
				// becomes A (U+0041).
				sb.append((char)(objArray[i]-'\uFEE0'));
			}else if('　'==objArray[i]){
				sb.append(' ');
			}else{
				String tmp=String.valueOf(objArray[i]);
				// ヰ and ヱ are checked first, and a match ends this character's handling.
				for(int l=0; l<ZENKAKU_KATAKANA2.length; l++){
					if(tmp.equals(ZENKAKU_KATAKANA2[l])){
						sb.append(HANKAKU_KATAKANA2[l]);
						sflag=true;
						break;
					}
				}
				if(sflag){
					continue;
				}
				// A match on ゐ or ゑ sets sflag without continuing; the katakana search below finds
				// nothing for it, and the sflag check after that search skips the hiragana tables.
				for(int l=0; l<HIRAGANA2.length; l++){
					if(tmp.equals(HIRAGANA2[l])){
						sb.append(HANKAKU_KATAKANA2[l]);
						sflag=true;
						break;
					}
				}

				// The break leaves only the inner loop, so the outer loop keeps scanning. Each
				// full-width entry appears once, so at most one append happens, and a voiced kana
				// such as ガ becomes the two characters ｶﾞ.
				for(int j=0; j<ZENKAKU_KATAKANA.length; j++){
					for(int k=0; k<ZENKAKU_KATAKANA[j].length; k++){
						if(tmp.equals(ZENKAKU_KATAKANA[j][k])){
							sb.append(HANKAKU_KATAKANA[j][k]);
							sflag=true;
							break;
						}
					}
				}
				if(sflag){
					continue;
				}
				// For example, か at row 7 column 0 gives ｶ.
				for(int j=0; j<HIRAGANA.length; j++){
					for(int k=0; k<HIRAGANA[j].length; k++){
						if(tmp.equals(HIRAGANA[j][k])){
							sb.append(HANKAKU_KATAKANA[j][k]);
							sflag=true;
							break;
						}
					}
				}
				// Characters found in no table, such as kanji, pass through unchanged.
				if(!sflag){
					sb.append(objArray[i]);
				}
			}
		}
		return sb.toString();
	}

/**
 * 半角の文字列→全角文字列に変換して返します。
 * @param objStr - 変換対象の文字列
 * @return String - 変換対象の文字列から変換した全角文字列
 */

	public  static String toWide(String objStr){
		if (objStr.equals("")){
			return new String(objStr) ;
		}

		char[] objArray=objStr.toCharArray();		//変換対象の文字列→char配列
		int len=objArray.length;					//配列の長さ
		StringBuffer sb=new StringBuffer();			//操作メモリ(String連結用)
		for(int i=0; i<len; i++){

			boolean sflag=false;
			if(Character.isISOControl(objArray[i])){
				sb.append(objArray[i]);
			}else if('!'<=objArray[i]&&objArray[i]<='~'){
				// ASCII ! to ~ move up by 0xFEE0 to their full-width forms, the reverse of
				// toNarrow.
				sb.append((char)(objArray[i]+'\uFEE0'));
			}else if(' '==objArray[i]){
				sb.append('　');
			}else{
				String tmp=String.valueOf(objArray[i]);
				for(int j=0; j<HANKAKU_KATAKANA.length; j++){
					for(int k=0; k<HANKAKU_KATAKANA[j].length; k++){
						if(tmp.equals(HANKAKU_KATAKANA[j][k])){

							// A base kana in rows 7 to 11 that has a next character can join a
							// following mark. ﾞ selects the row five below and ﾟ the row seven
							// below, and i++ consumes the mark. For example, ｶ then ﾞ gives ガ from
							// row 12, and ﾊ then ﾟ gives パ from row 17.
							if(7<=j&&j<=11 && i!=len-1 ){
								if(objArray[i+1] == '\uFF9E'){			// ﾞ
									sb.append(ZENKAKU_KATAKANA[j+5][k]);
									i++;
								}else if(objArray[i+1] == '\uFF9F'){	// ﾟ
									sb.append(ZENKAKU_KATAKANA[j+7][k]);
									i++;
								}else{
									sb.append(ZENKAKU_KATAKANA[j][k]);
								}
							}else{
								// The last character and kana outside rows 7 to 11 are written
								// alone, so a ﾞ that follows such a kana is then matched on its
								// own as ゛ from row 6.
								sb.append(ZENKAKU_KATAKANA[j][k]);
							}

							sflag=true;
							break;

						}
					}
				}
				if(!sflag){
					sb.append(objArray[i]);
				}
			}
		}
		return sb.toString();
}


}
