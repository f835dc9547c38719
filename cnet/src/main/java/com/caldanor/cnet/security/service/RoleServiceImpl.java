/*
 * Role maintenance: paged search, creation with a unique name, a user's roles read through
 * sec_user_role, and deletion or menu reset that first clear the link rows. Methods run in a
 * transaction rolled back on any exception, so a reset that fails midway keeps the old links.
 */
package com.caldanor.cnet.security.service;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.caldanor.cnet.common.core.exception.ServiceException;
import com.caldanor.cnet.common.core.utils.StringUtils;
import com.caldanor.cnet.security.entity.Role;
import com.caldanor.cnet.security.entity.RoleMenu;
import com.caldanor.cnet.security.entity.UserRole;
import com.caldanor.cnet.security.mapper.RoleMapper;
import com.caldanor.cnet.security.mapper.RoleMenuMapper;
import com.caldanor.cnet.security.mapper.UserRoleMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description  角色 服务类
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class RoleServiceImpl extends ServiceImpl<RoleMapper, Role> {

    @Autowired
    private RoleMenuMapper roleMenuMapper;

    @Autowired
    private UserRoleMapper userRoleMapper;

    public IPage<Role> getPage(String searchKey, int pageNum, int pageSize) {
        QueryWrapper<Role> wrapper = new QueryWrapper<>();
        if (StringUtils.isNotEmpty(searchKey)) {
            // A role matches when either its name or its description contains the key; with an
            // empty key no condition is added and every role is paged.
            wrapper.like("name", searchKey).or().like("description", searchKey);
        }
        return this.page(new Page<>(pageNum, pageSize), wrapper);
    }

    public Role create(String name, String description) {
        if (StringUtils.isEmpty(name)) {
            throw new ServiceException("角色名称不能为空");
        }
        // An empty name is refused before the name lookup; a name already in use fails with 400,
        // and the message includes that name.
        if (this.count(new QueryWrapper<Role>().eq("name", name)) > 0) {
            throw new ServiceException("已存在名称为" + name + "的角色");
        }
        Role role = Role.builder().name(name).description(description).build();
        this.save(role);
        return role;
    }

    /**
     * Returns the roles whose id appears in the user's sec_user_role rows; a user with no rows
     * gets an empty list.
     */
    public List<Role> getRolesByUserId(Long userId) {
        return this.list(new QueryWrapper<Role>()
                .inSql("id", "select role_id from sec_user_role where user_id = " + userId));
    }

    public void delete(Long roleId) {
        // Both kinds of link rows go first, so no menu or user is left tied to the removed role.
        roleMenuMapper.delete(new QueryWrapper<RoleMenu>().eq("role_id", roleId));
        userRoleMapper.delete(new QueryWrapper<UserRole>().eq("role_id", roleId));
        this.removeById(roleId);
    }

    public void resetMenus(Long roleId, List<Long> menuIds) {
        // Replaces rather than merges: after [3,8,12] and then [3,8], only menus 3 and 8 stay
        // linked, and an empty list leaves the role with no menus.
        roleMenuMapper.delete(new QueryWrapper<RoleMenu>().eq("role_id", roleId));
        for (Long menuId : menuIds) {
            roleMenuMapper.insert(RoleMenu.builder().roleId(roleId).menuId(menuId).build());
        }
    }
}
