/*
 * Generic response wrapper holding a payload of type T together with a success flag, a message and
 * a code.
 */
package com.tellazo.alpha.model;

public class BaseModel<T> {

    public T data;
    /**
     * Package-private fields with getters only. success is a boxed Boolean, so getSuccess can
     * return null.
     */
    Boolean success;
    String msg;
    int code;

    public T getData() {
        return data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

}
