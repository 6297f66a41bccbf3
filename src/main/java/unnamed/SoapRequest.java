/*
 * Holds an element's namespace, name and an ordered list of PropertyInfo entries. SoapEnvelope
 * writes a call from one and builds a parsed reply into another.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A SOAP element (a call or a parsed reply): namespace, name and its properties in order.
 */
public class SoapRequest
		implements
			PropertyContainer {
	final String namespace;
	final String name;
	private final Vector properties = new Vector();

	public SoapRequest(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/**
	 * The type is taken from the value's runtime class and left unset for null. Repeated names
	 * become separate entries in insertion order.
	 */
	public void addProperty(String name, Object value) {
		PropertyInfo info = new PropertyInfo();
		info.name = name;
		info.setValue(value);
		if (value != null)
			info.type = value.getClass();
		properties.addElement(info);
	}

	public Object getProperty(int index) {
		return ((PropertyInfo) properties.elementAt(index)).getValue();
	}

	public int getPropertyCount() {
		return properties.size();
	}

	/**
	 * Copies the entry's fields into the caller's info so one object can be reused across calls.
	 * The table argument is ignored.
	 */
	public void getPropertyInfo(int index, Hashtable table, PropertyInfo info) {
		PropertyInfo property = (PropertyInfo) properties.elementAt(index);
		info.name = property.name;
		info.namespace = property.namespace;
		info.type = property.type;
		info.setValue(property.getValue());
	}

	/**
	 * Only the value changes; the name and recorded type stay as they were.
	 */
	public void setProperty(int index, Object value) {
		((PropertyInfo) properties.elementAt(index)).setValue(value);
	}

	/**
	 * Method "add" with a=1 and b=2 gives "add{a=1; b=2; }".
	 */
	public String toString() {
		StringBuffer stringbuffer = new StringBuffer(name);
		stringbuffer.append('{');
		for (int i = 0; i < properties.size(); i++) {
			PropertyInfo info = (PropertyInfo) properties.elementAt(i);
			stringbuffer.append(info.name).append('=').append(info.getValue()).append("; ");
		}
		return stringbuffer.append('}').toString();
	}
}
