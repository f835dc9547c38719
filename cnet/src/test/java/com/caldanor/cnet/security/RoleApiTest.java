/*
 * Drives the role endpoints through MockMvc: create, update, search with paging, detail with
 * menus, delete, and name validation. It also checks how resetting a role's menus changes what a
 * linked account may do. The user-role link is written straight through UserRoleMapper.
 */
package com.caldanor.cnet.security;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.caldanor.cnet.ApiTest;
import com.caldanor.cnet.security.entity.UserRole;
import com.caldanor.cnet.security.mapper.UserRoleMapper;
import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

/**
 * 角色维护与角色菜单
 */
class RoleApiTest extends ApiTest {

    @Autowired
    private UserRoleMapper userRoleMapper;

    @Test
    void keepsRoles() throws Exception {
        String admin = login("admin", "admin123");
        long id = JsonPath.<Integer>read(createRole(admin, "auditor").andExpect(status().isOk())
                .andReturn().getResponse().getContentAsString(), "$.data.id");
        // The update sends only a description; searching for part of it finds the role, because
        // getPage also matches descriptions.
        mvc.perform(put("/api/roles/" + id).header("Authorization", admin).contentType(MediaType.APPLICATION_JSON)
                .content("{\"description\":\"审计员\"}")).andExpect(jsonPath("$.code").value(200));
        mvc.perform(get("/api/roles").param("searchKey", "审计").header("Authorization", admin))
                .andExpect(jsonPath("$.data.records[*].name", containsInAnyOrder("auditor")));
        // pageSize 1 yields exactly one record, showing that the pagination interceptor is
        // applied.
        mvc.perform(get("/api/roles").param("pageSize", "1").header("Authorization", admin))
                .andExpect(jsonPath("$.data.records", hasSize(1)));
        // Role 1 is expected to hold as many menus as the unfiltered menu search returns, that is,
        // every menu.
        mvc.perform(get("/api/roles/1").header("Authorization", admin)).andExpect(jsonPath("$.data.menus", hasSize(
                JsonPath.<Integer>read(mvc.perform(get("/api/menus")).andReturn().getResponse().getContentAsString(),
                        "$.data.length()"))));
        mvc.perform(delete("/api/roles/" + id).header("Authorization", admin)).andExpect(status().isOk());
        // After deletion, a search for the role's name reports a total of 0.
        mvc.perform(get("/api/roles").param("searchKey", "auditor").header("Authorization", admin))
                .andExpect(jsonPath("$.data.total").value(0));
    }

    @Test
    void refusesEmptyOrTakenRoleName() throws Exception {
        String admin = login("admin", "admin123");
        // An empty name is refused before the lookup, and the ServiceException message reaches the
        // body verbatim.
        createRole(admin, "").andExpect(status().isBadRequest()).andExpect(jsonPath("$.message").value("角色名称不能为空"));
        // dict_editor is a role name already present in the seeded data.
        createRole(admin, "dict_editor").andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value("已存在名称为dict_editor的角色"));
    }

    @Test
    void resetMenusDecidesTheAccountsPermissions() throws Exception {
        String admin = login("admin", "admin123");
        long roleId = JsonPath.<Integer>read(createRole(admin, "viewer").andReturn().getResponse()
                .getContentAsString(), "$.data.id");
        // Registration is posted without a token, since the endpoint checks no permission.
        mvc.perform(post("/api/users").contentType(MediaType.APPLICATION_JSON)
                .content("{\"userLogin\":\"viewer\",\"userPass\":\"pass123\"}"));
        long userId = JsonPath.<Integer>read(mvc.perform(get("/api/users").param("searchKey", "viewer")
                .header("Authorization", admin)).andReturn().getResponse().getContentAsString(), "$.data.records[0].id");
        userRoleMapper.insert(UserRole.builder().userId(userId).roleId(roleId).build());
        // The token is taken before the resets, yet the checks below follow the role's current
        // menus, because each request logs in again from the token.
        String viewer = login("viewer", "pass123");

        resetMenus(admin, roleId, "[3,8,12]");
        // The second reset replaces the first, so menu 12 is dropped and only 3 and 8 remain.
        resetMenus(admin, roleId, "[3,8]");
        mvc.perform(get("/api/roles/" + roleId).header("Authorization", admin))
                .andExpect(jsonPath("$.data.menus[*].id", containsInAnyOrder(3, 8)));
        // With menus 3 and 8, the viewer may read the simple tree, may not export, and gets a
        // single route in build.
        mvc.perform(get("/api/menus/tree/simple").header("Authorization", viewer)).andExpect(status().isOk());
        mvc.perform(get("/api/menus/export").header("Authorization", viewer)).andExpect(status().isForbidden());
        mvc.perform(get("/api/menus/build").header("Authorization", viewer))
                .andExpect(jsonPath("$.data[*].name", containsInAnyOrder("菜单管理")));
    }

    private ResultActions createRole(String token, String name) throws Exception {
        return mvc.perform(post("/api/roles").header("Authorization", token).contentType(MediaType.APPLICATION_JSON)
                .content("{\"name\":\"" + name + "\",\"description\":\"测试\"}"));
    }

    private void resetMenus(String token, long roleId, String menuIds) throws Exception {
        mvc.perform(put("/api/roles/" + roleId + "/menu").header("Authorization", token)
                .contentType(MediaType.APPLICATION_JSON).content(menuIds)).andExpect(status().isOk());
    }
}
