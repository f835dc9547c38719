/*
 * Maintains menus as a tree linked by pid and turns them into the shapes the front end uses.
 * getDeleteMenus walks down through findByPid to collect a menu and all its descendants, and both
 * delete and update rely on that walk. findByRoles selects the menus linked to roles through
 * sec_role_menu. buildTree links an already loaded list in memory, buildMenuVos turns such a
 * linked tree into route maps, and getMenuTree instead queries each level from the database.
 * Public methods run in a transaction that rolls back on any exception.
 */
package com.caldanor.cnet.security.service;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.caldanor.cnet.common.core.exception.ServiceException;
import com.caldanor.cnet.common.core.utils.StringUtils;
import com.caldanor.cnet.security.entity.Menu;
import com.caldanor.cnet.security.entity.Role;
import com.caldanor.cnet.security.entity.RoleMenu;
import com.caldanor.cnet.security.mapper.MenuMapper;
import com.caldanor.cnet.security.mapper.RoleMenuMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description  菜单 服务类
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class MenuServiceImpl extends ServiceImpl<MenuMapper, Menu> {

    /**
     * 按钮类型, 不生成前端路由
     */
    private static final int TYPE_BUTTON = 2;

    @Autowired
    private RoleMenuMapper roleMenuMapper;

    public List<Menu> search(String search, String subSystem) {
        QueryWrapper<Menu> wrapper = new QueryWrapper<>();
        // Each condition is added only when its value is non-empty, so search(null, null) returns
        // every menu ordered by sort; name matches by substring.
        wrapper.like(StringUtils.isNotEmpty(search), "name", search);
        wrapper.eq(StringUtils.isNotEmpty(subSystem), "sub_system", subSystem);
        wrapper.orderByAsc("sort");
        return list(wrapper);
    }

    public Menu create(Menu menu) {
        menu.setCreateTime(new Date());
        // save writes the generated id back into menu, which is why the same object is returned to
        // the caller.
        save(menu);
        return menu;
    }

    public Menu findById(Long id) {
        return getById(id);
    }

    public List<Menu> findByPid(Long pid) {
        return list(new QueryWrapper<Menu>().eq("pid", pid).orderByAsc("sort"));
    }

    public List<Menu> queryAll() {
        return list(new QueryWrapper<Menu>().orderByAsc("sort"));
    }

    /**
     * Depth-first: each menu is added before its children are fetched, so a directory holding a
     * page that holds a button yields all three. The walk assumes the pid links contain no cycle.
     */
    public Set<Menu> getDeleteMenus(List<Menu> menuList, Set<Menu> menuSet) {
        for (Menu menu : menuList) {
            menuSet.add(menu);
            List<Menu> menus = findByPid(menu.getId());
            if (menus != null && menus.size() != 0) {
                getDeleteMenus(menus, menuSet);
            }
        }
        return menuSet;
    }

    public void delete(Set<Menu> menuSet) {
        List<Long> ids = menuSet.stream().map(Menu::getId).collect(Collectors.toList());
        // Role links are removed before the menus, in the same transaction, so no role is left
        // pointing at a deleted menu.
        roleMenuMapper.delete(new QueryWrapper<RoleMenu>().in("menu_id", ids));
        removeByIds(ids);
    }

    public boolean update(Menu menu) {
        // Refuses a parent that is the menu itself or any menu in its subtree; moving a directory
        // under the button two levels below it fails. A null pid skips the walk.
        if (menu.getId().equals(menu.getPid()) || menu.getPid() != null && getDeleteMenus(findByPid(menu.getId()), new HashSet<>()).stream().anyMatch(m -> m.getId().equals(menu.getPid()))) {
            throw new ServiceException("上级不能为自己或自己的下级");
        }
        // Under the MyBatis-Plus default field strategy, null fields are not written, so a body
        // holding only a name keeps the stored pid.
        return updateById(menu);
    }

    public List<Menu> findByRoles(List<Role> roles) {
        if (roles == null || roles.isEmpty()) {
            return new ArrayList<>();
        }
        // Roles 1 and 2 give "1,2" for the subquery; the empty check above keeps the IN list from
        // ever being empty.
        String roleIds = roles.stream().map(role -> String.valueOf(role.getId())).collect(Collectors.joining(","));
        return list(new QueryWrapper<Menu>()
                .inSql("id", "select menu_id from sec_role_menu where role_id in (" + roleIds + ")")
                .orderByAsc("sort"));
    }

    public List<Menu> findByRoleId(Long roleId) {
        return findByRoles(Collections.singletonList(Role.builder().id(roleId).build()));
    }

    /**
     * 构造菜单树: 上级在列表中的挂到上级下, 否则作为顶级
     */
    public Map<String, Object> buildTree(List<Menu> menus) {
        Set<Long> ids = menus.stream().map(Menu::getId).collect(Collectors.toSet());
        Map<Long, List<Menu>> childrenByPid = menus.stream().collect(Collectors.groupingBy(Menu::getPid));
        List<Menu> tree = new ArrayList<>();
        for (Menu menu : menus) {
            // A menu whose parent is not in the list becomes a root, so a filtered list still
            // forms a tree.
            if (!ids.contains(menu.getPid())) {
                tree.add(menu);
            }
            // Leaves get null children because no group exists for their id; buildMenuVos treats
            // null as having no children.
            menu.setChildren(childrenByPid.get(menu.getId()));
        }
        Map<String, Object> map = new HashMap<>();
        map.put("content", tree);
        map.put("totalElements", menus.size());
        return map;
    }

    /**
     * 构造前端路由, 跳过按钮
     */
    public List<Map<String, Object>> buildMenuVos(List<Menu> menus) {
        List<Map<String, Object>> menuVos = new ArrayList<>();
        for (Menu menu : menus) {
            // A null type counts as a non-button. Skipping a button also drops everything under
            // it, because the recursion never reaches its children.
            if (menu.getType() != null && menu.getType() == TYPE_BUTTON) {
                continue;
            }
            Map<String, Object> meta = new LinkedHashMap<>();
            meta.put("title", menu.getName());
            meta.put("icon", menu.getIcon());
            // A null cache counts as false, so noCache is true.
            meta.put("noCache", !Boolean.TRUE.equals(menu.getCache()));
            Map<String, Object> menuVo = new LinkedHashMap<>();
            menuVo.put("name", menu.getName());
            menuVo.put("path", menu.getPath());
            menuVo.put("component", menu.getComponent());
            menuVo.put("hidden", menu.getHidden());
            menuVo.put("meta", meta);
            List<Map<String, Object>> children = menu.getChildren() == null ? null : buildMenuVos(menu.getChildren());
            if (children != null && !children.isEmpty()) {
                menuVo.put("children", children);
            }
            menuVos.add(menuVo);
        }
        return menuVos;
    }

    /**
     * 供树形选择使用的菜单树
     */
    public List<Map<String, Object>> getMenuTree(List<Menu> menus) {
        List<Map<String, Object>> tree = new ArrayList<>();
        for (Menu menu : menus) {
            Map<String, Object> node = new LinkedHashMap<>();
            node.put("id", menu.getId());
            node.put("label", menu.getName());
            // Unlike buildTree, this runs one query per menu and includes buttons; given the
            // roots, it returns the whole stored subtree.
            List<Menu> children = findByPid(menu.getId());
            if (!children.isEmpty()) {
                node.put("children", getMenuTree(children));
            }
            tree.add(node);
        }
        return tree;
    }
}
