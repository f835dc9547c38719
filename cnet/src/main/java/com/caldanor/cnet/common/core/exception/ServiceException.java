/*
 * Unchecked business error whose message GlobalExceptionHandler returns verbatim with status 400.
 */
package com.caldanor.cnet.common.core.exception;

/**
 * <p>
 * 业务异常, 其信息原样返回给调用方
 * </p>
 */
public class ServiceException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ServiceException(String message) {
        super(message);
    }
}
