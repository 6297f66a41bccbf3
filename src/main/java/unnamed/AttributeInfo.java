/*
 * PropertyInfo subtype that PrimitiveMarshaller fills for each attribute before writing it as XML.
 */
package unnamed;

public final class AttributeInfo
		extends
			PropertyInfo {
	public AttributeInfo() {
		super();
	}
}
