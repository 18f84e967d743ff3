package com.cymemex.Gifjingling;

import java.io.IOException;

/**
 * Signals malformed zip data. Because it is an IOException, IOException handlers also catch it.
 */
public
class ZipException extends IOException {

	/**
	 * Fixed so the serialized form stays compatible.
	 */
	private static final long serialVersionUID = 8000196834066748623L;

	/**
     * Constructs a ZipException with a <code>null</code>
     * detail message.
     */
    public ZipException() {
	super();
    }

    /**
     * Constructs an ZipException with the specified detail message.
     * A detail message is a String that describes this particular
     * exception.
     *
     * @param s the String containing a detail message
     */
    public ZipException(String s) {
	super(s);
    }
}
