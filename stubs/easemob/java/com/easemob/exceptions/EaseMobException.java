// Stand-in for the Easemob chat SDK's exception (the SDK can't be had here): carries the error code.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
	private int errorCode;

	public EaseMobException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
