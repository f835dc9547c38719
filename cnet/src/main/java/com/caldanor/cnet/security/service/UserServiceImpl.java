/*
 * Manages user accounts on MyBatis-Plus: paged search, lookup by login name with roles and
 * permission strings attached, existence checks and registration. Registration hashes the password
 * with SHA-256 over many iterations. The salt is the MD5 of a random six-character key that is
 * stored on the user, so hashPassword can recompute the same value later from that key.
 * getByAccount supplies the roles and menu permissions that the security layer consumes.
 */
package com.caldanor.cnet.security.service;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.caldanor.cnet.common.core.exception.ServiceException;
import com.caldanor.cnet.common.core.utils.StringUtils;
import com.caldanor.cnet.security.entity.Menu;
import com.caldanor.cnet.security.entity.Role;
import com.caldanor.cnet.security.entity.User;
import com.caldanor.cnet.security.mapper.UserMapper;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.RandomStringUtils;
import org.apache.shiro.crypto.hash.Md5Hash;
import org.apache.shiro.crypto.hash.SimpleHash;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public  class UserServiceImpl extends ServiceImpl<UserMapper, User>  {


   /**
    * Algorithm and iteration count used by hashPassword; changing either makes fresh hashes differ
    * from those already stored for the same password and key.
    */
   public static final String hashAlgorithmName = "SHA-256";
   private static final int hashIterations = 500000;

   @Autowired
    private RoleServiceImpl roleService;

   @Autowired
    private UserMapper userMapper;

   @Autowired
   private MenuServiceImpl menuService;

    public IPage<User> getPage(String searchKey, int pageNum, int pageSize) {
        QueryWrapper<User> wrapper = new QueryWrapper<>();
        // A null or empty key applies no filter, so all users are paged; otherwise the key is
        // matched as a substring of login, nickname or phone.
        if (StringUtils.isNotEmpty(searchKey)) {
            wrapper.like("user_login", searchKey)
                    .or().like("user_nicename", searchKey)
                    .or().like("user_phone", searchKey);
        }
        // Newest registrations come first.
        wrapper.orderByDesc("user_registered");
        return this.page(new Page<>(pageNum, pageSize), wrapper);
    }

    public User getByAccount(String account) {
        User user = this.getOne(new QueryWrapper<User>().eq("user_login", account));
        if (null != user) {
            List<Role> roles = roleService.getRolesByUserId(user.getId());
            user.setRoles(roles);

            List<Menu> menus = null;

            // With no roles, menus stays null and no permissions are set on the user.
            if (roles != null && roles.size() > 0) {
                // Any role named admin gets every menu; other users get only the menus linked to
                // their roles.
                if (roles.stream().filter(role -> role.getName().equals("admin")).count() > 0) {
                    menus = menuService.queryAll();
                } else {
                    menus = menuService.findByRoles(user.getRoles());
                }
            }


            if (null != menus && menus.size() > 0) {
                // Keeps each non-empty permission once, e.g. menus carrying dict:add, dict:add and
                // an empty value give [dict:add].
                user.setPermissions(
                        menus.stream().filter(menu -> StringUtils.isNotEmpty(menu.getPermission()))
                                .map(Menu::getPermission).distinct().collect(Collectors.toList()));
            }
        }


        return user;
    }

    public boolean isExist(String account) {
        return userMapper.selectCount(new QueryWrapper<User>().eq("user_login", account)) > 0;
    }

    @Transactional
    public User register(String account, String pwd, String name) {
        // A taken login fails with a ServiceException before anything is inserted; the check and
        // the insert share one transaction.
        if (this.isExist(account)) {
            throw new ServiceException("账号已存在");
        }
        // The key is stored on the user because it is the salt source hashPassword needs to
        // reproduce this hash.
        String activeKey = RandomStringUtils.randomAlphanumeric(6);
        String encodePassword = hashPassword(pwd, activeKey);
        User user = new User();
        user.setUserLogin(account);
        user.setUserPass(encodePassword);
        user.setUserRegistered(new Date());
        user.setUserActivationKey(activeKey);
        user.setUserNicename(name);
        userMapper.insert(user);
        return user;
    }

    public String hashPassword(String credentials, String saltSource) {
        // The salt is the MD5 digest of the key, not the key itself; the method returns the hash's
        // string form.
        Md5Hash salt = new Md5Hash(saltSource);
        return new SimpleHash(hashAlgorithmName, credentials, salt, hashIterations).toString();
    }

}
