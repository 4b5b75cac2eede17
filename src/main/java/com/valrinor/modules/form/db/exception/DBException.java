/*
 * Checked exception carrying only a message, so callers must catch or declare it.
 */
package com.valrinor.modules.form.db.exception;

public class DBException extends Exception {
	
	public DBException(String msg) {
		super(msg);
	}

}
