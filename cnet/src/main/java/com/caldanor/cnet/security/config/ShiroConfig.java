/*
 * Sets Shiro up for stateless token checks. A single JwtRealm backs a web SecurityManager with
 * session storage and remember-me turned off. That manager drives a JwtFilter registered for paths
 * under /api, and an advisor lets Shiro's permission annotations act on Spring beans. Because
 * nothing is stored between requests, each request must carry its token again.
 */
package com.caldanor.cnet.security.config;

import com.caldanor.cnet.security.service.realm.JwtRealm;

import org.apache.shiro.mgt.DefaultSessionStorageEvaluator;
import org.apache.shiro.mgt.DefaultSubjectDAO;
import org.apache.shiro.spring.security.interceptor.AuthorizationAttributeSourceAdvisor;
import org.apache.shiro.web.mgt.DefaultWebSecurityManager;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Role;

/**
 * <p>
 * Shiro 配置: JwtRealm, 无会话的 SecurityManager, /api/** 上的 JwtFilter 与权限注解
 * </p>
 */
@Configuration
public class ShiroConfig {

    @Bean
    public JwtRealm jwtRealm() {
        return new JwtRealm();
    }

    @Bean
    public DefaultWebSecurityManager securityManager(JwtRealm jwtRealm) {
        DefaultWebSecurityManager securityManager = new DefaultWebSecurityManager(jwtRealm);
        // 每次请求凭token登录, 不保存会话, 不记住登录
        DefaultSessionStorageEvaluator sessionStorageEvaluator = new DefaultSessionStorageEvaluator();
        // With storage disabled, a subject's login lasts only for the current request, so a login
        // in one request is not seen by the next.
        sessionStorageEvaluator.setSessionStorageEnabled(false);
        ((DefaultSubjectDAO) securityManager.getSubjectDAO()).setSessionStorageEvaluator(sessionStorageEvaluator);
        securityManager.setRememberMeManager(null);
        return securityManager;
    }

    @Bean
    public FilterRegistrationBean<JwtFilter> jwtFilter(DefaultWebSecurityManager securityManager) {
        FilterRegistrationBean<JwtFilter> registration = new FilterRegistrationBean<>(new JwtFilter(securityManager));
        registration.addUrlPatterns("/api/*");
        return registration;
    }

    /**
     * 使 @RequiresPermissions 生效, 由 Spring 的自动代理应用到控制器
     */
    @Bean
    @Role(BeanDefinition.ROLE_INFRASTRUCTURE)
    public static AuthorizationAttributeSourceAdvisor authorizationAttributeSourceAdvisor() {
        return new AuthorizationAttributeSourceAdvisor();
    }
}
