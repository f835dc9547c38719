package com.caldanor.cnet.security.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.caldanor.cnet.security.entity.UserRole;

/**
 * <p>
 * 用户角色关系表 Mapper 接口
 * </p>
 *
 */
public interface UserRoleMapper extends BaseMapper<UserRole> {

}
