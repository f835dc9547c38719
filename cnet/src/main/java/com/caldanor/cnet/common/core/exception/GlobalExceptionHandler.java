/*
 * Converts exceptions that escape controllers into the common Response body. A ServiceException
 * becomes 400 with its own message, Shiro's unauthenticated error becomes 401, and its
 * unauthorized error becomes 403, the last two with fixed messages. The HTTP status set by
 * @ResponseStatus and the code field in the body are the same number, so a client may read either
 * one.
 */
package com.caldanor.cnet.common.core.exception;

import com.caldanor.cnet.common.core.entity.response.Response;
import com.caldanor.cnet.common.core.entity.response.ResponseFactory;

import org.apache.shiro.authz.UnauthenticatedException;
import org.apache.shiro.authz.UnauthorizedException;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * <p>
 * 全局异常处理: 业务异常与权限异常转为统一返回结构
 * </p>
 */
@RestControllerAdvice
public class GlobalExceptionHandler {

    @ExceptionHandler(ServiceException.class)
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    public Response handleServiceException(ServiceException e) {
        // The exception text goes to the caller unchanged, so any message passed to
        // ServiceException must be fit to show to users.
        return ResponseFactory.getError(HttpStatus.BAD_REQUEST.value(), e.getMessage());
    }

    @ExceptionHandler(UnauthenticatedException.class)
    @ResponseStatus(HttpStatus.UNAUTHORIZED)
    public Response handleUnauthenticated(UnauthenticatedException e) {
        return ResponseFactory.getError(HttpStatus.UNAUTHORIZED.value(), "未登录");
    }

    @ExceptionHandler(UnauthorizedException.class)
    @ResponseStatus(HttpStatus.FORBIDDEN)
    public Response handleUnauthorized(UnauthorizedException e) {
        return ResponseFactory.getError(HttpStatus.FORBIDDEN.value(), "没有权限");
    }
}
