package com.caldanor.cnet.security.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.caldanor.cnet.security.entity.Role;

/**
 * <p>
 * 角色基础数据信息表 Mapper 接口
 * </p>
 *
 */
public interface RoleMapper extends BaseMapper<Role> {

}
