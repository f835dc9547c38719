/*
 * REST endpoints for accounts under /api/users. Login checks the password against the stored hash
 * and returns a signed token, registration needs no permission, and listing needs user:list. The
 * token is keyed by the account's stored password hash, so it verifies only while that hash stays
 * the same.
 */
package com.caldanor.cnet.security.rest;

import com.caldanor.cnet.common.core.entity.response.Response;
import com.caldanor.cnet.common.core.entity.response.ResponseFactory;
import com.caldanor.cnet.common.core.exception.ServiceException;
import com.caldanor.cnet.common.core.utils.StringUtils;
import com.caldanor.cnet.security.entity.User;
import com.caldanor.cnet.security.service.UserServiceImpl;
import com.caldanor.cnet.security.service.utils.JwtUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "系统管理-用户管理")
@RestController
@RequestMapping("/api/users")
public class UserController {

    @Autowired
    private UserServiceImpl userService;

    @ApiOperation("登录, 返回token")
    @PostMapping("/login")
    public Response login(@RequestBody User user) {
        User account = userService.getByAccount(user.getUserLogin());
        // The submitted password is hashed with the stored account's activation key and compared
        // with the stored hash. An unknown account, an empty password and a mismatch all give the
        // same message, so the reply does not reveal which check failed.
        if (account == null || StringUtils.isEmpty(user.getUserPass())
                || !account.getUserPass().equals(userService.hashPassword(user.getUserPass(), account.getUserActivationKey()))) {
            throw new ServiceException("用户名或密码错误");
        }
        // The token claims the login name and is signed with the stored hash, not with the plain
        // password the client sent.
        return ResponseFactory.getSuccessData(JwtUtils.sign(account.getUserLogin(), account.getUserPass()));
    }

    @ApiOperation("注册账号")
    @PostMapping
    public Response register(@RequestBody User user) {
        // Only the login, password and nickname are read from the body; any other fields sent are
        // ignored.
        return ResponseFactory.getSuccessData(
                userService.register(user.getUserLogin(), user.getUserPass(), user.getUserNicename()));
    }

    @RequiresPermissions("user:list")
    @ApiOperation("查询账号")
    @GetMapping
    public Response list(@RequestParam(value = "searchKey", required = false) String searchKey,
            @RequestParam(value = "page", required = false, defaultValue = "1") int pageNum,
            @RequestParam(value = "pageSize", required = false, defaultValue = "25") int pageSize) {
        // Page numbers start at 1, as MyBatis-Plus Page expects, so the defaults return the first
        // 25 accounts.
        return ResponseFactory.getSuccessData(userService.getPage(searchKey, pageNum, pageSize));
    }
}
