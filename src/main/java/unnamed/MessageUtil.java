package unnamed;

/**
 * Static holder for the login session id and an exception hook.
 */
public final class MessageUtil {

	public static String loginSessionId = "";
	
	public static void printMsg(Exception e) {
	}
}
