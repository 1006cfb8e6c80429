/*
 * Upper-cases only the first character; empty input comes back unchanged.
 */
package bratarex.electronicsquestionsmcq;

public class Utility {
	
	public static String capitalise(String text) {
		if (text.length() == 0) {
			return text;
		}
		return text.substring(0, 1).toUpperCase() + text.substring(1);
	}
	
}
