/*
 * Sleeps the current thread, printing and swallowing any interruption.
 */
package unnamed;

public final class ThreadUtil {
	
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			
			e.printStackTrace();
		}
	}

}
