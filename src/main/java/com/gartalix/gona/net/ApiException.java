/*
 * Checked exception for API failures that carries an integer error code alongside the usual
 * message and cause.
 */
package com.gartalix.gona.net;

public class ApiException extends Exception {

	private static final long serialVersionUID = 475022994858770424L;

	/**
	 * Stays -1 unless a constructor taking errorCode or setErrorCode supplies a value, so -1 marks
	 * an exception built without a code.
	 */
	private int errorCode = -1;
	
	public ApiException() {
        super();
    }

	public ApiException(int errorCode) {
        super();
        this.errorCode = errorCode;
    }
	
	/**
	 * The Exception and Throwable cause overloads behave alike, and both leave errorCode at -1.
	 */
	public ApiException(Exception exception) {
		super(exception);
	}
	
    public ApiException(String message) {
        super(message);
    }
    
    public ApiException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
    
    public ApiException(String message, Exception exception) {
		super(message, exception);
	}
    
    public ApiException(String message, Exception exception, int errorCode) {
		super(message, exception);
		this.errorCode = errorCode;
	}
	
	public ApiException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public ApiException(Throwable cause) {
		super(cause);
	}
	
	public int getErrorCode() {
		return errorCode;
	}
	
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
}
