/*
 * Reads the Shiro subject bound to the current request and derives the account from the token held
 * as its principal.
 */
package com.caldanor.cnet.security.service.utils;

import org.apache.shiro.authz.UnauthenticatedException;
import org.apache.shiro.subject.Subject;

/**
 * <p>
 * 当前登录用户工具类
 * </p>
 */
public class SecurityUtils {

    private SecurityUtils() {
    }

    /**
     * 当前请求token中的账号, 未登录时抛出 UnauthenticatedException
     */
    public static String getCurrentUserAccount() {
        Subject subject = org.apache.shiro.SecurityUtils.getSubject();
        if (!subject.isAuthenticated()) {
            throw new UnauthenticatedException();
        }
        // The principal is the token string, so the account is decoded from its claim rather than
        // looked up.
        return JwtUtils.getUserAccount((String) subject.getPrincipal());
    }

    public static boolean hasRole(String name) {
        return org.apache.shiro.SecurityUtils.getSubject().hasRole(name);
    }
}
