// Stand-in for the maker's DataException (com.bralevo.exceptions): a failure that carries the data that failed.
package com.bralevo.exceptions;

public class DataException extends RuntimeException {

    protected final Object data;

    public DataException(String message, Object data) {
        this(message, data, null);
    }

    public DataException(String message, Object data, Throwable cause) {
        super(message, cause);
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
