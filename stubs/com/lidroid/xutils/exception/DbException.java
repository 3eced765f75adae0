// Stand-in for xUtils 2 DbException: a failed DbUtils operation, carrying the SQLite or reflection error.
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
