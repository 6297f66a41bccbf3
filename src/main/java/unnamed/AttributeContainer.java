package unnamed;

/**
 * Index-based attribute access. getAttributeInfo fills the supplied info object rather than
 * returning one.
 */
public interface AttributeContainer {
	int getAttributeCount();

	void getAttributeInfo(final int index, final AttributeInfo info);
}
