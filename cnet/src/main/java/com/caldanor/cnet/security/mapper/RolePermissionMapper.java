package com.caldanor.cnet.security.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.caldanor.cnet.security.entity.RolePermission;

/**
 * <p>
 * 角色->权限表 Mapper 接口
 * </p>
 *
 */
public interface RolePermissionMapper extends BaseMapper<RolePermission> {

}
