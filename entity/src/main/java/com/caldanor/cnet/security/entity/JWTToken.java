/*
 * Wraps the raw token string as a Shiro authentication token and returns that same unchecked
 * string as both principal and credentials, so the realm receives the whole JWT from either one.
 */
package com.caldanor.cnet.security.entity;

import org.apache.shiro.authc.AuthenticationToken;

/**
 * <p>
 * 请求头中的JWT, 交给 JwtRealm 校验
 * </p>
 */
public class JWTToken implements AuthenticationToken {

    private static final long serialVersionUID = 1L;

    private final String token;

    public JWTToken(String token) {
        this.token = token;
    }

    @Override
    public Object getPrincipal() {
        return token;
    }

    @Override
    public Object getCredentials() {
        return token;
    }
}
