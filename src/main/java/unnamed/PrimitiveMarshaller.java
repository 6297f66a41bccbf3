/*
 * Converts the four XSD primitive types int, long, string and boolean between XML text and Java
 * values for a SoapEnvelope. register maps each type name to its wrapper class with this object as
 * handler. readInstance chooses the conversion from the first letter of the type name, and
 * writeInstance emits any attributes before the value's text.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

final class PrimitiveMarshaller
		implements
			TypeMarshaller {
	public final Object readInstance(
			XmlPullParser xmlpullparser, String namespace,
			String typeName,
			PropertyInfo propertyinfo)
			throws IOException, XmlPullParserException {
		String text = xmlpullparser.nextText();
		// dispatch on the first letter of the type name
		switch (typeName.charAt(0)) {
			case 's' :
				return text;
			// Example: type "int" with text "42" gives Integer 42, while non-numeric text throws
			// NumberFormatException.
			case 'i' :
				return new Integer(
						Integer.parseInt(text));
			case 'l' :
				return new Long(Long.parseLong(text));
			case 'b' :
				return new Boolean(
						BooleanParser.stringToBoolean(text));
		}
		// Any other first letter, for example the one in "double", ends in an unchecked exception
		// with no message.
		throw new RuntimeException();
	}

	public final void register(SoapEnvelope envelope) {
		envelope.addMapping(envelope.xsdNamespace, "int",
				PropertyInfo.INTEGER_CLASS, this);
		envelope.addMapping(envelope.xsdNamespace, "long",
				PropertyInfo.LONG_CLASS, this);
		envelope.addMapping(envelope.xsdNamespace, "string",
				PropertyInfo.STRING_CLASS, this);
		envelope.addMapping(envelope.xsdNamespace, "boolean",
				PropertyInfo.BOOLEAN_CLASS, this);
	}

	public final void writeInstance(
			XmlSerializer xmlserializer, Object obj)
			throws IOException {
		// An XmlSerializer only accepts attributes before any text, so they are written first.
		if (obj instanceof AttributeContainer) {
			AttributeContainer attributecontainer = (AttributeContainer) obj;
			int i = attributecontainer
					.getAttributeCount();
			for (int j = 0; j < i; j++) {
				AttributeInfo attributeinfo = new AttributeInfo();
				attributecontainer.getAttributeInfo(j,
						attributeinfo);
				xmlserializer
						.attribute(
								attributeinfo
										.getNamespace(),
								attributeinfo
										.getName(),
								attributeinfo
										.getValue()
										.toString());
			}

		}
		xmlserializer.text(obj.toString());
	}

	PrimitiveMarshaller() {
		super();
	}
}
