package lib.text.util;

/**
 * Text helpers.
 */
public class TextUtils {

	/**
	 * Plain text from message text as networks deliver it: the HTML entities they escape
	 * (&lt;, &gt;, &quot;, &amp;) are turned back into characters. Null stays null.
	 */
	public static String normalize(String text) {
		if (text == null)
			return null;
		// &amp; is replaced last, so "&amp;lt;" becomes the literal "&lt;" and not "<".
		return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
	}
}
