/*
 * Lazy singleton holding ad counters; getInstance is synchronized so that concurrent first calls
 * create one instance.
 */
package bratarex.electronicsquestionsmcq;

public class GlobalClass {
	private static GlobalClass instance;
	public int adCount = 0;
	public boolean adShown = false;
	
	public static synchronized GlobalClass getInstance() {
		if (instance == null) {
			instance = new GlobalClass();
		}
		return instance;
	}
	
}
