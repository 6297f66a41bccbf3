/*
 * Indexed access to an object's properties, with their metadata written into a PropertyInfo the
 * caller supplies.
 */
package unnamed;

import java.util.Hashtable;

public interface PropertyContainer
{
    Object getProperty(final int index);
    
    int getPropertyCount();
    
    void getPropertyInfo(final int index, final Hashtable properties, final PropertyInfo info);
    
    void setProperty(final int index, final Object value);
}
