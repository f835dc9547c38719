/*
 * A Shiro servlet filter that logs in the request's subject from the Authorization header before
 * the rest of the chain runs. A non-empty header is wrapped in JWTToken and handed to the security
 * manager. Any AuthenticationException ends the request at once with a 401 JSON Response. No
 * session is kept, so every request that carries a token is logged in again here.
 */
package com.caldanor.cnet.security.config;

import com.caldanor.cnet.common.core.entity.response.ResponseFactory;
import com.caldanor.cnet.common.core.utils.StringUtils;
import com.caldanor.cnet.security.entity.JWTToken;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.web.mgt.WebSecurityManager;
import org.apache.shiro.web.servlet.AbstractShiroFilter;

/**
 * <p>
 * 请求头 Authorization 带token时以 JWTToken 登录, 失败返回401; 不带token的请求放行,
 * 由 @RequiresPermissions 判断
 * </p>
 */
public class JwtFilter extends AbstractShiroFilter {

    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    public JwtFilter(WebSecurityManager securityManager) {
        setSecurityManager(securityManager);
    }

    @Override
    protected void executeChain(ServletRequest request, ServletResponse response, FilterChain origChain)
            throws IOException, ServletException {
        // The whole header value is used as the token, and no scheme prefix such as Bearer is
        // stripped.
        String token = ((HttpServletRequest) request).getHeader("Authorization");
        if (StringUtils.isNotEmpty(token)) {
            try {
                SecurityUtils.getSubject().login(new JWTToken(token));
            } catch (AuthenticationException e) {
                // Shiro wraps a non-authentication exception thrown during login inside an
                // AuthenticationException, so the cause's message is preferred when there is one;
                // otherwise the exception's own message is sent.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                HttpServletResponse httpResponse = (HttpServletResponse) response;
                httpResponse.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
                httpResponse.setContentType("application/json;charset=UTF-8");
                httpResponse.getWriter().write(OBJECT_MAPPER.writeValueAsString(
                        ResponseFactory.getError(HttpServletResponse.SC_UNAUTHORIZED, cause.getMessage())));
                // Returning without calling the chain means no controller runs, and the JSON
                // written above is the entire response.
                return;
            }
        }
        super.executeChain(request, response, origChain);
    }
}
