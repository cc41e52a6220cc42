package com.dravera.common.engtoolexport.logic.parser;

import org.xml.sax.SAXException;

/**
 * Thrown by a parse handler to stop parsing and hand a value back to
 * {@link EngineeringProjectFileParser#parse}.
 */
public class ParserReturnValue extends SAXException {

	private static final long serialVersionUID = 1L;

	private final String _value;

	/**
	 * @param value the value the parse returns
	 */
	public ParserReturnValue(String value) {
		// The value also becomes the exception message, so it shows up if the exception escapes
		// uncaught.
		super(value);
		_value = value;
	}

	/**
	 * Returns the value the parse returns.
	 */
	public String getValue() {
		return _value;
	}
}
