/*
 * Drives the menu endpoints through MockMvc against the seeded data: filtered search, creation,
 * update, subtree deletion with role links, batch delete, the simple and detailed trees, routes
 * per account, and xls export. Tokens from login go in the Authorization header. Requests sent
 * without one reach only endpoints that check no permission.
 */
package com.caldanor.cnet.security;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.caldanor.cnet.ApiTest;
import com.caldanor.cnet.security.entity.RoleMenu;
import com.caldanor.cnet.security.mapper.RoleMenuMapper;
import com.jayway.jsonpath.JsonPath;

import java.io.ByteArrayInputStream;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

/**
 * 菜单: 查询、维护、树、前端路由与导出
 */
class MenuApiTest extends ApiTest {

    @Autowired
    private RoleMenuMapper roleMenuMapper;

    @Test
    void findsMenusByNameAndSubSystem() throws Exception {
        // No token is sent, so this shows that search needs no login; the name substring and the
        // sub-system filter both apply.
        mvc.perform(get("/api/menus").param("search", "管理").param("subSystem", "system"))
                .andExpect(jsonPath("$.data[*].name", containsInAnyOrder("系统管理", "字典管理", "配置管理")));
    }

    @Test
    void keepsMenusAndDeletesDescendantsWithTheirRoleLinks() throws Exception {
        String admin = login("admin", "admin123");
        // Builds a three-level chain, directory, page and then a type 2 button, so that later
        // steps can test subtree rules.
        long dir = create(admin, "{\"name\":\"日志\",\"type\":0}");
        long page = create(admin, "{\"name\":\"操作日志\",\"pid\":" + dir + "}");
        long button = create(admin, "{\"name\":\"日志查看\",\"pid\":" + page + ",\"type\":2,\"permission\":\"log:list\"}");
        // A create body that already names an id is refused with 400.
        mvc.perform(post("/api/menus").header("Authorization", admin).contentType(MediaType.APPLICATION_JSON)
                .content("{\"id\":1,\"name\":\"重复\"}")).andExpect(status().isBadRequest());
        // The update sends only a name; the GET that follows shows pid still equal to dir, so
        // fields left out of the body stay as stored.
        mvc.perform(put("/api/menus/" + page).header("Authorization", admin).contentType(MediaType.APPLICATION_JSON)
                .content("{\"name\":\"审计日志\"}")).andExpect(jsonPath("$.code").value(200));
        mvc.perform(get("/api/menus/" + page)).andExpect(jsonPath("$.data.name").value("审计日志"))
                .andExpect(jsonPath("$.data.pid").value(dir));
        // Moving the directory under its own grandchild is refused by the subtree check in
        // MenuServiceImpl.update.
        mvc.perform(put("/api/menus/" + dir).header("Authorization", admin).contentType(MediaType.APPLICATION_JSON)
                .content("{\"pid\":" + button + "}")).andExpect(status().isBadRequest());
        // Role 2 is given the button so that the delete below has a role link to clear; the
        // response status is not checked.
        mvc.perform(put("/api/roles/2/menu").header("Authorization", admin).contentType(MediaType.APPLICATION_JSON)
                .content("[5,18,19,20," + button + "]"));

        // Deleting the directory must remove the whole subtree: the button two levels down is
        // gone, and no sec_role_menu row refers to it.
        mvc.perform(delete("/api/menus/" + dir).header("Authorization", admin)).andExpect(status().isOk());
        mvc.perform(get("/api/menus/" + button)).andExpect(jsonPath("$.data").doesNotExist());
        assertThat(roleMenuMapper.selectCount(new QueryWrapper<RoleMenu>().eq("menu_id", button))).isZero();

        long a = create(admin, "{\"name\":\"批量a\"}");
        long b = create(admin, "{\"name\":\"批量b\"}");
        // Batch delete takes a JSON array of ids; afterwards the name search for both menus comes
        // back empty.
        mvc.perform(delete("/api/menus/deletebatch").header("Authorization", admin)
                .contentType(MediaType.APPLICATION_JSON).content("[" + a + "," + b + "]")).andExpect(status().isOk());
        mvc.perform(get("/api/menus").param("search", "批量")).andExpect(jsonPath("$.data", hasSize(0)));
    }

    @Test
    void givesNestedTrees() throws Exception {
        String admin = login("admin", "admin123");
        // children[2] is the third child of the first root; its children are compared in any
        // order.
        mvc.perform(get("/api/menus/tree/simple").header("Authorization", admin))
                .andExpect(jsonPath("$.data[0].label").value("系统管理"))
                .andExpect(jsonPath("$.data[0].children[2].children[*].label",
                        containsInAnyOrder("角色列表", "角色详情", "角色新增", "角色修改", "角色删除")));
        // The detailed tree has one root, and a button four positions deep in its second child
        // carries the menu:exp permission.
        mvc.perform(get("/api/menus/tree/detail").header("Authorization", admin))
                .andExpect(jsonPath("$.data", hasSize(1)))
                .andExpect(jsonPath("$.data[0].children[1].children[4].permission").value("menu:exp"));
    }

    @Test
    void buildsRoutesOfTheAccountsMenusWithoutButtons() throws Exception {
        String admin = login("admin", "admin123");
        // The first child has no children key, because buildMenuVos omits the key when only
        // buttons lie below.
        mvc.perform(get("/api/menus/build").header("Authorization", admin))
                .andExpect(jsonPath("$.data[0].meta.title").value("系统管理"))
                .andExpect(jsonPath("$.data[0].children", hasSize(5)))
                .andExpect(jsonPath("$.data[0].children[0].children").doesNotExist());
        mvc.perform(get("/api/menus/build").param("subSystem", "security").header("Authorization", admin))
                .andExpect(jsonPath("$.data[*].name", containsInAnyOrder("用户管理", "菜单管理", "角色管理")));
        // The editor account sees only the dict route, so routes follow the account's roles rather
        // than every menu.
        mvc.perform(get("/api/menus/build").header("Authorization", login("editor", "editor123")))
                .andExpect(jsonPath("$.data[*].path", containsInAnyOrder("dict")));
    }

    @Test
    void exportsEveryMenuAsXls() throws Exception {
        byte[] xls = mvc.perform(get("/api/menus/export").header("Authorization", login("admin", "admin123")))
                .andExpect(header().string("Content-Disposition", "attachment;filename=menus.xls"))
                .andReturn().getResponse().getContentAsByteArray();
        String menus = mvc.perform(get("/api/menus")).andReturn().getResponse().getContentAsString();
        try (HSSFWorkbook workbook = new HSSFWorkbook(new ByteArrayInputStream(xls))) {
            HSSFSheet sheet = workbook.getSheet("menus");
            // 13 title columns, the last being menu type. With N menus the rows run from 0 to N,
            // so getLastRowNum equals the count from an unfiltered search.
            assertThat(sheet.getRow(0).getLastCellNum()).isEqualTo((short) 13);
            assertThat(sheet.getRow(0).getCell(12).getStringCellValue()).isEqualTo("菜单类型");
            assertThat(sheet.getLastRowNum()).isEqualTo(JsonPath.<Integer>read(menus, "$.data.length()"));
            // The first data row holds text labels in the flag and type columns, not raw booleans
            // or codes.
            assertThat(sheet.getRow(1).getCell(1).getStringCellValue()).isEqualTo("否");
            assertThat(sheet.getRow(1).getCell(12).getStringCellValue()).isEqualTo("目录");
        }
        // The editor lacks the export permission, so Shiro's UnauthorizedException becomes 403.
        mvc.perform(get("/api/menus/export").header("Authorization", login("editor", "editor123")))
                .andExpect(status().isForbidden());
    }

    private long create(String token, String json) throws Exception {
        String body = mvc.perform(post("/api/menus").header("Authorization", token)
                .contentType(MediaType.APPLICATION_JSON).content(json))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        // JsonPath reads the new id as Integer, which is widened to long for use in later paths.
        return JsonPath.<Integer>read(body, "$.data.id");
    }
}
