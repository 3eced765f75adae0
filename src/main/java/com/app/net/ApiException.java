/*
 * Unchecked exception that carries an integer error code, with an optional message and cause; the
 * code is read back through getErrorCode.
 */
package com.app.net;

@Deprecated
public class ApiException extends RuntimeException
{
    private static final long serialVersionUID = 1L;
    
    public ApiException(int errorcode)
    {
        this.errorCode = errorcode;
    }
    
    public ApiException(Exception e, String msg, int errorcode)
    {
        super(msg, e);
        this.errorCode = errorcode;
    }
    
    public ApiException(String msg, int errorcode)
    {
        super(msg);
        this.errorCode = errorcode;
    }
    
    /**
     * Field initializers run before each constructor body, so the code passed in always replaces
     * this 0.
     */
    private int errorCode = 0;
    
    public int getErrorCode()
    {
        return errorCode;
    }
}
