package unnamed;

/**
 * Static holder for a shared message string and an exception hook.
 */
public final class MessageUtil {

	public static String lastMessage = "";
	
	public static void printMsg(Exception e) {
	}
}
