package com.caldanor.cnet.security.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.caldanor.cnet.security.entity.RoleMenu;

/**
 * <p>
 * 角色-> 菜单关系表 Mapper 接口
 * </p>
 *
 */
public interface RoleMenuMapper extends BaseMapper<RoleMenu> {

}
