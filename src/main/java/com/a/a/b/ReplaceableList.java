/*
 * An ArrayList whose contents can be swapped for those of another list or array while keeping the
 * same list object.
 */
package com.a.a.b;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings({ "serial", "unchecked" })
public class ReplaceableList<E> extends ArrayList<E> implements Serializable {
	public void replaceWith(ArrayList list) {
		clear();
		addAll(list);
	}

	public void replaceWith(Object[] list) {
		clear();
		for (Object o : list)
			add((E) o);
	}
}
