package com.caldanor.cnet.security.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.caldanor.cnet.security.entity.Permission;

/**
 * <p>
 * 权限标识数据表 Mapper 接口
 * </p>
 *
 */
public interface PermissionMapper extends BaseMapper<Permission> {

}
