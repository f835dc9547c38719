/*
 * Serves menu records over REST under /api/menus: search, single lookup, create, edit, cascading
 * delete, tree views and an Excel export. Each handler delegates to MenuServiceImpl and wraps the
 * result with ResponseFactory, and Shiro permission strings guard the write, tree and export
 * handlers. The /build endpoint also uses UserServiceImpl, RoleServiceImpl and SecurityUtils to
 * choose the menus the current user may see. It then arranges them into a tree and converts that
 * tree into front-end view objects.
 */
package com.caldanor.cnet.security.rest;

import com.caldanor.cnet.common.core.entity.response.Response;
import com.caldanor.cnet.common.core.entity.response.ResponseFactory;
import com.caldanor.cnet.common.core.exception.ServiceException;
import com.caldanor.cnet.common.core.utils.ExcelUtils;
import com.caldanor.cnet.common.core.utils.StringUtils;
import com.caldanor.cnet.security.entity.Menu;
import com.caldanor.cnet.security.entity.User;
import com.caldanor.cnet.security.service.MenuServiceImpl;
import com.caldanor.cnet.security.service.RoleServiceImpl;
import com.caldanor.cnet.security.service.UserServiceImpl;
import com.caldanor.cnet.security.service.utils.SecurityUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 菜单基础数据表 前端控制器
 * </p>
 */

@Api(tags = "系统管理-菜单管理")
@RestController
@RequestMapping("/api/menus")
public class MenuController {

    @Autowired
    private MenuServiceImpl menuService;
    @Autowired
    private UserServiceImpl userService;
    @Autowired
    private RoleServiceImpl roleService;

    @ApiOperation("查询菜单")
    @GetMapping
    public Response getMenus(@RequestParam(value = "search", required = false) String search,
            @RequestParam(value = "subSystem", required = false) String subSystem) {
        // Both filters are optional and are passed on as null when absent; how they narrow the
        // result is decided by MenuServiceImpl.search.
        List<Menu> menus = menuService.search(search, subSystem);
        return ResponseFactory.getSuccessData(menus);
    }

    @RequiresPermissions("menu:add")
    @ApiOperation("新增菜单")
    @PostMapping
    public Response create(@RequestBody Menu menu) {
        // A body carrying any ID is refused with a ServiceException, so create cannot write a row
        // under a caller-chosen ID.
        if (menu.getId() != null) {
            throw new ServiceException("已存在相同ID的菜单");
        }
        return ResponseFactory.getSuccessData(menuService.create(menu));
    }

    @ApiOperation("获取单个菜单详情")
    @GetMapping(value = "/{menuId}")
    public Response getMenu(@PathVariable Long menuId) {
        return ResponseFactory.getSuccessData(menuService.findById(menuId));
    }

    @RequiresPermissions("menu:del")
    @ApiOperation("删除指定菜单")
    @DeleteMapping(value = "/{menuId}")
    public Response delete(@PathVariable Long menuId) {
        // The set starts with the menu itself, and its direct children (parent ID equal to menuId)
        // are passed alongside it to getDeleteMenus; the set that method returns, not the local
        // one, is what gets deleted.
        Set<Menu> menuSet = new HashSet<>();
        List<Menu> menuList = menuService.findByPid(menuId);
        menuSet.add(menuService.findById(menuId));
        menuSet = menuService.getDeleteMenus(menuList, menuSet);
        menuService.delete(menuSet);
        return ResponseFactory.getSuccess();
    }

    @RequiresPermissions("menu:del")
    @ApiOperation("批量删除菜单")
    @DeleteMapping(value = "/deletebatch")
    public Response deleteBatch(@RequestBody List<Long> ids) {
        Set<Menu> menuSet = new HashSet<>();
        // Each ID goes through the same steps as single delete and accumulates into one shared
        // set, so delete runs once for the whole batch; an empty ID list calls delete with an
        // empty set.
        for (Long id : ids) {
            List<Menu> menuList = menuService.findByPid(id);
            menuSet.add(menuService.findById(id));
            menuSet = menuService.getDeleteMenus(menuList, menuSet);
        }
        menuService.delete(menuSet);
        return ResponseFactory.getSuccess();
    }

    @RequiresPermissions("menu:edit")
    @ApiOperation("修改菜单")
    @PutMapping(value = "/{menuId}")
    public Response update(@PathVariable Long menuId, @RequestBody Menu menu) {
        // The path ID overwrites any ID in the body, so the URL alone decides which row changes; a
        // false result from the service becomes an error response.
        menu.setId(menuId);
        return menuService.update(menu) ? ResponseFactory.getSuccess() : ResponseFactory.getError();
    }

    @ApiOperation("按照用户权限为前端构造的菜单结构")
    @GetMapping("/build")
    public Response buildMenus(@RequestParam(value = "subSystem", required = false) String subSystem) {
        // The logged-in account is resolved to a User before the admin check, so this lookup runs
        // for admins too.
        User user = userService.getByAccount(SecurityUtils.getCurrentUserAccount());
        List<Menu> menuList = null;
        // Holders of the admin role get every menu; anyone else gets only the menus linked to the
        // roles of their user ID.
        if (SecurityUtils.hasRole("admin")) {
            menuList = menuService.queryAll();
        } else {
            menuList = menuService.findByRoles(roleService.getRolesByUserId(user.getId()));
        }
        // 如果系统类型不为空，根据系统类型过滤，只返回指定系统类型的菜单
        if (StringUtils.isNotEmpty(subSystem) && null != menuList && menuList.size() > 0) {
            // Matching is exact string equality, so with subSystem "a" and menus tagged "a", "b"
            // and null, only the "a" menu is kept.
            menuList = menuList.stream().filter(menu -> subSystem.equals(menu.getSubSystem())).collect(Collectors.toList());
        }
        assert menuList != null;
        // buildTree returns a map whose "content" entry is cast to a list of root menus with their
        // children.
        List<Menu> menuTree = (List<Menu>) menuService.buildTree(menuList).get("content");
        return ResponseFactory.getSuccessData(menuService.buildMenuVos(menuTree));
    }

    @RequiresPermissions("menu:list")
    @ApiOperation("返回全部的菜单")
    @GetMapping(value = "/tree/simple")
    public Response getMenuSimpleTree() {
        // A parent ID of 0 marks the top level, so the simple tree is grown from the root menus.
        return ResponseFactory.getSuccessData(menuService.getMenuTree(menuService.findByPid(0L)));
    }

    @RequiresPermissions("menu:list")
    @ApiOperation("返回全部的菜单带详情")
    @GetMapping(value = "/tree/detail")
    public Response getMenuDetailTree() {
        List<Menu> menuList = menuService.queryAll();
        // Unlike /build, no user or sub-system filter applies here; all menus go into a single
        // tree.
        List<Menu> menuTree = (List<Menu>) menuService.buildTree(menuList).get("content");
        return ResponseFactory.getSuccessData(menuTree);
    }

    @RequiresPermissions("menu:exp")
    @RequestMapping(value = "/export", method = RequestMethod.GET)
    public void exp(HttpServletResponse httpResponse) throws Exception {
        List<Menu> menus = menuService.queryAll();
        String exportFileName = "menus";
        String[] cellTitle = { "ID", "是否外链", "名称", "组件", "PID", "排序", "图标", "路径", "是否缓存", "是否隐藏", "组件名称", "权限标识",
                "菜单类型" };
        List<Map<String, String>> data = new ArrayList<>();
        for (Menu menu : menus) {
            Map<String, String> result = new HashMap<>();
            // Each row's keys repeat the cellTitle strings exactly; numbers become text through
            // concatenation, so a null ID, pid or sort is written as "null".
            result.put("ID", menu.getId() + "");
            result.put("是否外链", menu.getIFrame() ? "是" : "否");
            result.put("名称", menu.getName());
            result.put("组件", menu.getComponent());
            result.put("PID", menu.getPid() + "");
            result.put("排序", menu.getSort() + "");
            result.put("图标", menu.getIcon());
            result.put("路径", menu.getPath());
            result.put("是否缓存", menu.getCache() ? "是" : "否");
            result.put("是否隐藏", menu.getHidden() ? "是" : "否");
            result.put("组件名称", menu.getComponentName());
            result.put("权限标识", menu.getPermission());
            // Type 0 maps to directory, 1 to menu and 2 to button; any other code leaves the
            // menu-type cell out of the row.
            if (1 == menu.getType()) {
                result.put("菜单类型", "菜单");
            }
            if (0 == menu.getType()) {
                result.put("菜单类型", "目录");
            }
            if (2 == menu.getType()) {
                result.put("菜单类型", "按钮");
            }
            data.add(result);
        }
        ExcelUtils.exportXls(httpResponse, exportFileName, data, cellTitle);
    }
}
