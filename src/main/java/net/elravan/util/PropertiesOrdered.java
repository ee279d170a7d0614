/*
 * Properties whose keySet and keys follow first-insertion order, tracked in a set that put feeds.
 */
package net.elravan.util;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

public class PropertiesOrdered extends Properties {
    public Set<Object> keysOrdered = new LinkedHashSet<>();

    @Override
    public synchronized Object put(Object key, Object value) {
        // Putting an existing key again keeps its first position.
        keysOrdered.add(key);
        return super.put(key, value);
    }

    @Override
    public Set<Object> keySet() {
        // Only put adds to the ordered set, so keys removed in other ways are pruned here.
        keysOrdered.retainAll(super.keySet());
        return Collections.unmodifiableSet(this.keysOrdered);
    }

    @Override
    public synchronized Enumeration<Object> keys() {
        return Collections.enumeration(this.keySet());
    }
}
