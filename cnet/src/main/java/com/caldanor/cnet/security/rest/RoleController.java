/*
 * Serves role management over REST under /api/roles, with each handler guarded by a Shiro
 * permission string and delegating to RoleServiceImpl. Listing is paged, creation takes only a
 * name and description, and a single read attaches menus from MenuServiceImpl. A separate endpoint
 * hands a role's new list of menu IDs to the service.
 */
package com.caldanor.cnet.security.rest;

import com.caldanor.cnet.common.core.entity.response.Response;
import com.caldanor.cnet.common.core.entity.response.ResponseFactory;
import com.caldanor.cnet.security.entity.Menu;
import com.caldanor.cnet.security.entity.Role;
import com.caldanor.cnet.security.service.MenuServiceImpl;
import com.caldanor.cnet.security.service.RoleServiceImpl;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "系统管理-角色管理")
@RestController
@RequestMapping("/api/roles")
public class RoleController {
    @Autowired
    private MenuServiceImpl menuService;

    @Autowired
    private RoleServiceImpl roleService;

    @RequiresPermissions("role:list")
    @ApiOperation("查询角色")
    @GetMapping
    public Response list(@RequestParam(value = "searchKey", required = false) String searchKey,
            @RequestParam(value = "page", required = false, defaultValue = "1") int pageNum,
            @RequestParam(value = "pageSize", required = false, defaultValue = "25") int pageSize) {
        // Page defaults to 1 and page size to 25; searchKey is null when not supplied.
        return ResponseFactory.getSuccessData(roleService.getPage(searchKey, pageNum, pageSize));
    }

    @RequiresPermissions("role:add")
    @ApiOperation("新增角色")
    @PostMapping
    public Response create(@RequestBody Role role) {
        // Only the name and description from the body are used; any other field, including an ID,
        // is ignored.
        return ResponseFactory.getSuccessData(roleService.create(role.getName(), role.getDescription()));
    }

    @RequiresPermissions("role:info")
    @ApiOperation("获取单个role")
    @GetMapping(value = "/{roleId}")
    public Response getRoles(@PathVariable Long roleId) {
        List<Menu> menuList = new ArrayList<>();
        Role role = roleService.getById(roleId);
        // The role named admin is shown with the full menu list rather than its linked menus,
        // matching how /api/menus/build treats the admin role.
        if (role.getName().equals("admin")) {
            menuList = menuService.queryAll();
        } else {
            menuList = menuService.findByRoleId(roleId);
        }
        // The menus are set on the role object itself, so a single response carries both the role
        // and its menus.
        role.setMenus(menuList);
        return ResponseFactory.getSuccessData(role);
    }

    @RequiresPermissions("role:del")
    @ApiOperation("删除角色")
    @DeleteMapping(value = "/{roleId}")
    public Response delete(@PathVariable Long roleId) {
        roleService.delete(roleId);
        return ResponseFactory.getSuccess();
    }

    @RequiresPermissions("role:edit")
    @ApiOperation("修改角色")
    @PutMapping(value = "/{roleId}")
    public Response update(@PathVariable Long roleId, @RequestBody Role role) {
        // The path ID overrides any ID in the body before updateById, and a false result is
        // reported as an error response.
        role.setId(roleId);
        return roleService.updateById(role) ? ResponseFactory.getSuccess() : ResponseFactory.getError();
    }

    @RequiresPermissions("role:edit")
    @ApiOperation("重置角色菜单")
    @PutMapping("/{roleId}/menu")
    public Response updateMenu(@PathVariable Long roleId, @RequestBody List<Long> menuIds) {
        // The whole list of menu IDs goes to resetMenus in one call for this role.
        roleService.resetMenus(roleId, menuIds);
        return ResponseFactory.getSuccess();
    }
}
