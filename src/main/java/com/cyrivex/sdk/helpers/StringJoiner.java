/*
 * Joins a list's elements, rendered through toString, with a separator.
 */
package com.cyrivex.sdk.helpers;

import java.util.List;

public class StringJoiner {

	private String glue;
	private List<?> elements;

	public StringJoiner(String glue, List<?> elements) {
		this.glue = glue;
		this.elements = elements;
	}

	public String joined() {
		// A null or empty list yields null rather than "".
		if (elements == null || elements.isEmpty())
			return null;
		if (elements.size() == 1)
			return elements.get(0).toString();
		StringBuffer buffer = new StringBuffer();
		buffer.append(elements.get(0));
		// For ["a", "b", "c"] with "," the result is "a,b,c".
		for (int i = 1; i < elements.size(); i++)
			buffer.append(glue).append(elements.get(i));

		return buffer.toString();
	}

}
