/*
 * Drives the account endpoints end to end through mvc: sign-in at /api/users/login, registration
 * and listing at /api/users, and the token check in front of the role and menu endpoints. login
 * returns the token as a plain string, which is sent as the Authorization header with no scheme
 * prefix. The tests share the seeded admin and editor accounts, and each test registers its own
 * differently named account with the fixed password pass123.
 */
package com.caldanor.cnet.security;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.caldanor.cnet.ApiTest;
import com.caldanor.cnet.security.entity.User;
import com.caldanor.cnet.security.service.UserServiceImpl;
import com.caldanor.cnet.security.service.utils.JwtUtils;

import org.apache.shiro.crypto.hash.Md5Hash;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

/**
 * 登录、注册、账号列表与请求鉴权
 */
class UserApiTest extends ApiTest {

    /**
     * Reads and changes stored rows directly, below the HTTP layer, so tests can inspect the
     * stored hash or disable an account.
     */
    @Autowired
    private UserServiceImpl userService;

    @Test
    void signInGivesTokenOnlyForRightPassword() throws Exception {
        login("admin", "admin123");
        login("editor", "editor123");
        // A wrong password, an unknown account and a missing password all get the same message, so
        // the reply does not show which account names exist.
        signIn("{\"userLogin\":\"admin\",\"userPass\":\"wrong\"}").andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value("用户名或密码错误"));
        signIn("{\"userLogin\":\"nobody\",\"userPass\":\"admin123\"}")
                .andExpect(jsonPath("$.message").value("用户名或密码错误"));
        signIn("{\"userLogin\":\"admin\"}").andExpect(jsonPath("$.message").value("用户名或密码错误"));
    }

    @Test
    void registeredAccountSignsInButHoldsNoPermission() throws Exception {
        register("newcomer").andExpect(jsonPath("$.data.userLogin").value("newcomer"))
                .andExpect(jsonPath("$.data.userPass").doesNotExist());
        // Registering the same account a second time is refused with 400.
        register("newcomer").andExpect(status().isBadRequest()).andExpect(jsonPath("$.message").value("账号已存在"));
        User stored = userService.getByAccount("newcomer");
        // The stored hash must differ from an MD5 digest salted with the MD5 of the stored salt,
        // so the password is not kept in that form.
        assertThat(stored.getUserPass()).isNotEqualTo(new Md5Hash("pass123", new Md5Hash(stored.getUserActivationKey())).toHex());
        String token = login("newcomer", "pass123");
        // The new account may call /api/menus but gets 403 on /api/menus/tree/simple: it can sign
        // in, but no permission is attached to it.
        mvc.perform(get("/api/menus").header("Authorization", token)).andExpect(status().isOk());
        mvc.perform(get("/api/menus/tree/simple").header("Authorization", token)).andExpect(status().isForbidden());
    }

    @Test
    void adminListsAccountsNewestFirstWithoutSecrets() throws Exception {
        register("latest");
        // With pageSize 2, the account registered just before must come first and the page must
        // hold two rows. userPass and userActivationKey are absent because User makes them
        // write-only for JSON.
        mvc.perform(get("/api/users").header("Authorization", login("admin", "admin123")).param("pageSize", "2"))
                .andExpect(jsonPath("$.data.records[0].userLogin").value("latest"))
                .andExpect(jsonPath("$.data.records.length()").value(2))
                .andExpect(jsonPath("$.data.records[0].userPass").doesNotExist())
                .andExpect(jsonPath("$.data.records[0].userActivationKey").doesNotExist());
        // A partial key, edit, finds exactly one account here: the seeded editor.
        mvc.perform(get("/api/users").param("searchKey", "edit").header("Authorization", login("admin", "admin123")))
                .andExpect(jsonPath("$.data.total").value(1));
    }

    @Test
    void guardRefusesMissingBadTokensPermissionsAndDisabledAccounts() throws Exception {
        // With no header at all, both endpoints answer 401 rather than 403.
        mvc.perform(get("/api/roles")).andExpect(status().isUnauthorized());
        mvc.perform(get("/api/menus/build")).andExpect(status().isUnauthorized());
        mvc.perform(get("/api/roles").header("Authorization", "not-a-jwt")).andExpect(status().isUnauthorized());
        // A well-formed JWT for admin signed with the secret forged, not the account's own, is
        // still refused.
        mvc.perform(get("/api/roles").header("Authorization", JwtUtils.sign("admin", "forged")))
                .andExpect(status().isUnauthorized());
        String admin = login("admin", "admin123");
        // Replacing the last two characters of a genuine token breaks its signature, so the token
        // is refused.
        mvc.perform(get("/api/roles").header("Authorization", admin.substring(0, admin.length() - 2) + "xx"))
                .andExpect(status().isUnauthorized());
        // A valid editor token passes authentication but lacks the role permission, so the answer
        // is 403 and not 401.
        mvc.perform(get("/api/roles").header("Authorization", login("editor", "editor123")))
                .andExpect(status().isForbidden());

        register("frozen");
        String token = login("frozen", "pass123");
        // The token was issued before this status change. The later 401 with 账号已禁用 shows that
        // status is checked on each request, not only at sign-in.
        userService.update(new UpdateWrapper<User>().set("user_status", -1).eq("user_login", "frozen"));
        mvc.perform(get("/api/menus").header("Authorization", token)).andExpect(status().isUnauthorized())
                .andExpect(jsonPath("$.message").value("账号已禁用"));
    }

    private ResultActions signIn(String json) throws Exception {
        return mvc.perform(post("/api/users/login").contentType(MediaType.APPLICATION_JSON).content(json));
    }

    private ResultActions register(String account) throws Exception {
        // The account is spliced into the JSON unescaped, so it must not contain quotes or
        // backslashes.
        return mvc.perform(post("/api/users").contentType(MediaType.APPLICATION_JSON)
                .content("{\"userLogin\":\"" + account + "\",\"userPass\":\"pass123\",\"userNicename\":\"新人\"}"));
    }
}
