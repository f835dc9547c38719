/*
 * Shiro realm for JWT logins that accepts only JWTToken instances. Authentication reads the
 * account from the token, loads the user and checks the token against the stored password hash.
 * Authorization turns the user's roles and menu permissions into Shiro role and permission
 * strings. Both paths call UserServiceImpl.getByAccount, so each call queries the user, roles and
 * menus again.
 */
package com.caldanor.cnet.security.service.realm;

import com.caldanor.cnet.security.entity.JWTToken;
import com.caldanor.cnet.security.entity.Role;
import com.caldanor.cnet.security.entity.User;
import com.caldanor.cnet.security.service.MenuServiceImpl;
import com.caldanor.cnet.security.service.UserServiceImpl;
import com.caldanor.cnet.security.service.utils.JwtUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.DisabledAccountException;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.authz.UnauthorizedException;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.springframework.beans.factory.annotation.Autowired;

public class JwtRealm extends AuthorizingRealm {


    @Autowired
    private UserServiceImpl userService;

    @Autowired
    private MenuServiceImpl menuService;


    /**
     * 授权(验证权限时调用)
     */
    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        // The account is extracted by JwtUtils from the principal collection's string form.
        String account = JwtUtils.getUserAccount(principals.toString());
        // 查询用户信息
        User user = userService.getByAccount(account);
        List<String> roleList = new ArrayList<>();
        List<String> permissionList = new ArrayList<>();
        // 设置角色和权限
        if (null != user) {
            // Roles, and permissions with them, are added only when the user has at least one
            // role; otherwise an empty authorization info is returned.
            if (null != user.getRoles() && user.getRoles().size() > 0) {
                roleList = user.getRoles().stream().map(Role::getName).collect(Collectors.toList());
                if (user.getPermissions() != null) {
                    permissionList = user.getPermissions();
                }
            }
            SimpleAuthorizationInfo simpleAuthorInfo = new SimpleAuthorizationInfo();
            simpleAuthorInfo.addRoles(roleList);
            simpleAuthorInfo.addStringPermissions(permissionList);
            return simpleAuthorInfo;
        } else {
            // An account that no longer resolves to a user is refused authorization outright.
            throw new AuthorizationException();
        }
    }

    /**
     * 校验(登陆时调用)
     */
    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken authcToken) throws AuthenticationException {
        String token = (String) authcToken.getCredentials();
        String account = JwtUtils.getUserAccount(token);
        // 查询用户信息
        User user = userService.getByAccount(account);
        if (null == user) {
            throw new UnknownAccountException("用户不存在");
        }
        // String.valueOf makes the comparison work whether the status is held as a number or a
        // string; -1 marks a disabled account.
        if (String.valueOf(user.getUserStatus()).equals("-1")) {
            throw new DisabledAccountException("账号已禁用");
        }
        // 判断是否可登录
        if (!JwtUtils.verify(token, account, user.getUserPass())) {
            throw new UnauthorizedException("用户名或密码错误");
        }
        // The raw token serves as both principal and credentials, and the authorization path later
        // reads the account from this principal.
        return new SimpleAuthenticationInfo(token, token, "JwtRealm");
    }

    @Override
    public boolean supports(AuthenticationToken token) {
        // Restricts this realm to JWTToken, so Shiro leaves other token types to other realms.
        return token instanceof JWTToken;
    }
}
