/*
 * Static character-class checks for Japanese input. Each method walks the string's UTF-16 chars
 * and returns false at the first char outside its allowed inclusive ranges of the constants above,
 * and true otherwise. An empty string therefore passes every check, and a null string throws
 * NullPointerException from toCharArray. Every method lets ISO control characters through.
 * isWideChar is the one that works by rejecting a fixed set of narrow characters rather than
 * listing the allowed ones.
 */
package com.selvevia.common;

/**
 * 文字列チェッククラス
 */
public class FBSEStringChecker {
	/** 半角記号・英数字共通始まり値 */
	private static final char HALF_DIGIT_AND_ALPHABET_START = ('!');
	/** 半角記号・英字共通終了値 */
	private static final char HALF_DIGIT_AND_ALPHABET_END = ('~');
	/** 半角数字始まり値 */
	private static final char HALF_DIGIT_START 	= ('0');
	/** 半角数字終わり値 */
	private static final char HALF_DIGIT_END 	= ('9');
	/** 全角数字始まり値 */
	private static final char FULL_DIGIT_START 	= ('０');
	/** 全角数字終わり値 */
	private static final char FULL_DIGIT_END 	= ('９');
	/** 半角英字始まり値 */
	private static final char HALF_ALPHABET_1_START = ('A');
	/** 半角英字終わり値 */
	private static final char HALF_ALPHABET_1_END 	= ('Z');
	/** 半角英小文字始まり値 */
	private static final char HALF_ALPHABET_2_START = ('a');
	/** 半角英小文字終わり値 */
	private static final char HALF_ALPHABET_2_END 	= ('z');
	/** 全角英字始まり値 */
	private static final char FULL_ALPHABET_1_START = ('Ａ');
	/** 全角英字終わり値 */
	private static final char FULL_ALPHABET_1_END 	= ('Ｚ');
	/** 全角英小文字始まり値 */
	private static final char FULL_ALPHABET_2_START = ('ａ');
	/** 全角英小文字終わり値 */
	private static final char FULL_ALPHABET_2_END 	= ('ｚ');
	/** ひらがな始まり値 */
	private static final char HIRAGANA_1_START 	= ('ぁ');
	/** ひらがな終わり値 */
	private static final char HIRAGANA_1_END 	= ('ゔ');
	/** ひらがな記号始まり値 */
	private static final char HIRAGANA_2_START 	= ('\u3099');
	/** ひらがな記号終わり値 */
	private static final char HIRAGANA_2_END 	= ('ゞ');
	/** カタカナ始まり値 */
	private static final char KATAKANA_START	= ('ァ');
	/** カタカナ終わり値 */
	private static final char KATAKANA_END 		= ('ヾ');
	/** 全角句読点始まり値 */
	private static final char FULL_KUTOUTEN_START 	= ('、');
	/** 全角句読点終わり値 */
	private static final char FULL_KUTOUTEN_END 	= ('。');
	/** 全角横線・中黒始まり値 */
	private static final char FULL_YOKOSEN_AND_TEN_START 	= ('・');
	/** 全角横線・中黒終わり値 */
	private static final char FULL_YOKOSEN_AND_TEN_END 		= ('ー');
	/** 全角濁点・半濁点始まり値 */
	private static final char FULL_DAKUTEN_HANDAKUTEN_START 	= ('゛');
	/** 全角濁点・半濁点終わり値 */
	private static final char FULL_DAKUTEN_HANDAKUTEN_END 		= ('゜');
	/** 半角カタカナ始まり値 */
	private static final char HALF_KATAKANA_START 	= ('｡');
	/** 半角カタカナ終わり値 */
	private static final char HALF_KATAKANA_END 	= ('ﾟ');
	/** 半角スペース */
	private static final char HALF_SPACE = (' ');
	/** 全角スペース */
	private static final char FULL_SPACE 	= ('　');

	/**
	 * 
	 * 指定された文字列が、半角英字または全角英字であるかを調べる。<br>
	 * @return 半角英字または全角英字の場合に、true<br>
	 * 半角英字または全角英字でない場合は、false<br>
	 * <b>半角制御コードは許可</b>
	 */
	public static boolean isAlphabet( String objStr ){
		// Allows A to Z and a to z in half and full width, plus half- and full-width spaces;
		// digits of either width are rejected, so "Ａbc 1" fails at "1".
		boolean ret = true;
		char[] chars = objStr.toCharArray();
		int len = chars.length;
		for( int i = 0; i < len; i++ ){
			if( !(( HALF_ALPHABET_1_START <= chars[i] && chars[i] <= HALF_ALPHABET_1_END) ||
					( HALF_ALPHABET_2_START <= chars[i] && chars[i] <= HALF_ALPHABET_2_END) ||
					( FULL_ALPHABET_1_START <= chars[i] && chars[i] <= FULL_ALPHABET_1_END) ||
					( FULL_ALPHABET_2_START <= chars[i] && chars[i] <= FULL_ALPHABET_2_END) ||
					(chars[i] == HALF_SPACE) ||
					(chars[i] == FULL_SPACE) ||
					(Character.isISOControl( chars[i]))
			)){
				ret = false;
				break;
			}
		}
		return ret;
	}

	/**
	 * 
	 * 指定された文字列が、半角カナであるかを調べる。<br>
	 * @return 半カタカナの場合に、true<br>
	 * 半カタカナでない場合は、false<br>
	 * <b>半角制御コードは許可</b>
	 */
	public static boolean isHankakuKana( String objStr ){
		// The range ｡ to ﾟ (U+FF61 to U+FF9F) covers half-width katakana together with the
		// half-width punctuation and sound marks; only the half-width space is allowed, so a
		// full-width space fails.
		boolean ret = true;
		char[] chars = objStr.toCharArray();
		int length = chars.length;
		for( int i = 0; i < length; i++ ){
			if( !(( HALF_KATAKANA_START <= chars[i] && chars[i] <= HALF_KATAKANA_END) ||
					chars[i] == HALF_SPACE ||
					Character.isISOControl( chars[i] )
			)){
				ret = false;
				break;
			}
		}
		return ret;
	}

	/**
	 * 
	 * 指定された文字列が、平仮名文字であるかを調べる。<br>
	 * @return 平仮名文字の場合に、true<br>
	 * 平仮名文字でない場合は、false<br>
	 * <b>半角制御コードは許可</b>
	 */
	public static boolean isHiragana( String objStr ){
		// Besides ぁ to ゔ, allows U+3099 to ゞ (sound marks and iteration marks), 、 and 。, the
		// full-width space, and ・ and ー from the katakana block, so "らーめん" passes.
		boolean ret = true;
		char[] chars = objStr.toCharArray();
		int len = chars.length;
		for( int i = 0; i < len; i++ ){
			if( !(( HIRAGANA_1_START <= chars[i] && chars[i] <= HIRAGANA_1_END) ||
					( HIRAGANA_2_START <= chars[i] && chars[i] <= HIRAGANA_2_END) ||
					( FULL_KUTOUTEN_START <= chars[i] && chars[i] <= FULL_KUTOUTEN_END) ||
					( FULL_YOKOSEN_AND_TEN_START <= chars[i] && chars[i] <= FULL_YOKOSEN_AND_TEN_END) ||
					(chars[i] == FULL_SPACE) ||
					( Character.isISOControl( chars[i] ))
			)){
				ret = false;
				break;
			}
		}
		return ret;
	}


	/**
	 * 
	 * 指定された文字列が、半角文字であるかを調べる<br>
	 * @return 半角文字の場合に、true<br>
	 * 半角文字でない場合は、false<br>
	 * <b>半角制御コードは許可</b>
	 */
	public static boolean isNarrowChar( String objStr ){
		// Printable ASCII from ! to ~ is a single range, so half-width digits, letters and symbols
		// all pass, as do half-width kana and the half-width space; any full-width character
		// fails.
		char[] chars = objStr.toCharArray();
		int length = chars.length;
		for( int i = 0; i < length; i++ ){
			if( !(( HALF_DIGIT_AND_ALPHABET_START <= chars[i] && chars[i] <= HALF_DIGIT_AND_ALPHABET_END) ||
					( HALF_KATAKANA_START <= chars[i] && chars[i] <= HALF_KATAKANA_END) ||
					( chars[i] == HALF_SPACE) ||
					( Character.isISOControl(chars[i]))
			)){
				return false;
			}
		}
		return true;
	}

	/**
	 * 
	 * 指定された文字列が、半角数字または全角数字であるかを調べる。<br>
	 * @return 半角数字または全角数字の場合に、true<br>
	 * 半角数字または全角数字でない場合は、false<br>
	 * <b>半角制御コードは許可</b>
	 */
	public static boolean isNumber( String objStr ){
		// Accepts digits of either width only, so signs, decimal points and spaces fail: "-1" and
		// "1.5" return false.
		boolean ret = true;
		char[] chars = objStr.toCharArray();
		int len = chars.length;
		for( int i = 0; i < len; i++ ){
			if( !(( HALF_DIGIT_START <= chars[i] && chars[i] <= HALF_DIGIT_END) ||
					( FULL_DIGIT_START <= chars[i] && chars[i] <= FULL_DIGIT_END) ||
					( Character.isISOControl( chars[i]))
			)){
				ret = false;
				break;
			}
		}
		return ret;
	}

	/**
	 * 
	 * 指定された文字列が、全角文字であるかを調べる<br>
	 * @return 全角文字の場合に、true<br>
	 * 全角文字でない場合は、false<br>
	 * <b>半角制御コードは許可</b>
	 */
	public static boolean isWideChar( String objStr ){
		// A char fails only if it is printable ASCII, a half-width kana or the half-width space,
		// so control characters, full-width spaces and every other char, surrogate halves
		// included, pass.
		char[] chars = objStr.toCharArray();
		int length = chars.length;
		for( int i = 0; i < length; i++ ){
			if(( HALF_DIGIT_AND_ALPHABET_START <= chars[i] && chars[i] <= HALF_DIGIT_AND_ALPHABET_END) ||
					( HALF_KATAKANA_START <= chars[i] && chars[i] <= HALF_KATAKANA_END) ||
					( chars[i] == HALF_SPACE)
			){
				return false;
			}
		}
		return true;
	}

	/**
	 * 
	 * 指定された文字列が、全角カナであるかを調べる。<br>
	 * @return 全角カタカナの場合に、true<br>
	 * 全角カナでない場合は、false<br>
	 * <b>半角制御コードは許可</b>
	 */
	public static boolean isZenkakuKana(String objStr){
		// Allows ァ to ヾ (U+30A1 to U+30FE, which already contains ・ and ー), 、 and 。, the
		// standalone sound marks ゛ and ゜, and the full-width space.
		boolean ret = true;
		char[] chars = objStr.toCharArray();
		int length = chars.length;
		for (int i = 0; i < length; i++) {
			if(!((KATAKANA_START <= chars[i] && chars[i] <= KATAKANA_END)
				|| (FULL_KUTOUTEN_START <= chars[i] && chars[i] <= FULL_KUTOUTEN_END)
				|| (FULL_DAKUTEN_HANDAKUTEN_START <= chars[i] && chars[i] <= FULL_DAKUTEN_HANDAKUTEN_END)
				|| chars[i] == FULL_SPACE
				|| Character.isISOControl(chars[i]))) {
				ret = false;
				break;
			}
		}
		return ret;
	}

	/**
	 * 
	 * 文字列の内容が全角カナである場合に <br><b>trueを返す。</b><br>
	 * ただし、全角スペースは許可する。**/
    public static boolean isKatagana(String text){
		// Differs from isZenkakuKana only in its third range, ・ to ー instead of ゛ to ゜; because
		// that range lies inside ァ to ヾ, standalone ゛ and ゜ are rejected here but accepted there.
		boolean ret = true;
		char[] chars = text.toCharArray();
		int length = chars.length;
		for(int i=0 ; i<length ; i++){
			if(		!(  ( KATAKANA_START <= chars[i]       	&& chars[i] <= KATAKANA_END )
			 			|| ( FULL_KUTOUTEN_START <= chars[i] 	&& chars[i] <= FULL_KUTOUTEN_END )
						|| ( FULL_YOKOSEN_AND_TEN_START<= chars[i] 	&& chars[i] <= FULL_YOKOSEN_AND_TEN_END )
						|| 	( chars[i] ==FULL_SPACE	)
						|| 	( Character.isISOControl( chars[i] ) )
			 			) ){
			 	ret = false;
			 	break;
			 }
		}
		return ret;
	}

}
