/*
 * Issues and checks HMAC-SHA256 JWTs that carry an account claim and expire 24 hours after
 * signing. The caller chooses the secret. verify succeeds only with that same secret, a matching
 * account claim and an unexpired token. getUserAccount reads the claim without checking the
 * signature.
 */
package com.caldanor.cnet.security.service.utils;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTDecodeException;
import com.auth0.jwt.exceptions.JWTVerificationException;

import java.util.Date;

/**
 * <p>
 * JWT 工具类: 以账号的密码散列为密钥签发和校验token
 * </p>
 */
public class JwtUtils {

    private static final String ACCOUNT = "account";

    /**
     * 有效期: 24小时
     */
    private static final long EXPIRE_TIME = 24 * 60 * 60 * 1000L;

    private JwtUtils() {
    }

    public static boolean verify(String token, String account, String secret) {
        try {
            // A bad signature, a different account, an expired token and a malformed token all
            // surface as JWTVerificationException subclasses, so each returns false instead of
            // throwing.
            JWT.require(Algorithm.HMAC256(secret)).withClaim(ACCOUNT, account).build().verify(token);
            return true;
        } catch (JWTVerificationException e) {
            return false;
        }
    }

    /**
     * token中的账号, 无法解析时返回null
     */
    public static String getUserAccount(String token) {
        try {
            return JWT.decode(token).getClaim(ACCOUNT).asString();
        } catch (JWTDecodeException e) {
            return null;
        }
    }

    public static String sign(String account, String secret) {
        return JWT.create().withClaim(ACCOUNT, account)
                .withExpiresAt(new Date(System.currentTimeMillis() + EXPIRE_TIME))
                .sign(Algorithm.HMAC256(secret));
    }
}
