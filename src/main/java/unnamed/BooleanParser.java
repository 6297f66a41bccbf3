package unnamed;

/**
 * Reads "true" or "1" (trimmed, any case) as true and everything else, null included, as false.
 */
public final class BooleanParser {
	public static boolean stringToBoolean(String text) {
		if (text == null)
			return false;
		text = text.trim();
		return text.equalsIgnoreCase("true") || text.equals("1");
	}

	private BooleanParser() {
		super();
	}
}
