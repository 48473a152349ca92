/*
 * Unchecked exception for a displayer that cannot be used; the no-argument constructor gives a
 * fixed message.
 */
package org.demo.webwader.gui;

public class NoSuchDisplayerException extends RuntimeException {

	public NoSuchDisplayerException() {
		this("Invalid displayer");
	}

	public NoSuchDisplayerException(String msg) {
		super(msg);
	}
}
