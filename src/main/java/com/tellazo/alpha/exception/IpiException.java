/*
 * Unchecked, so it can leave methods without a throws clause. The message is all it carries.
 */
package com.tellazo.alpha.exception;

/**
 * 服务端返回失败时抛出，message 为服务端的 msg
 */
public class IpiException extends RuntimeException {
    public IpiException(String message) {
        super(message);
    }
}
