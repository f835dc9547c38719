package com.caldanor.cnet.security.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.caldanor.cnet.security.entity.DeveloperAdmin;

/**
 * <p>
 * 开发者管理员 Mapper 接口
 * </p>
 *
 */
public interface DeveloperAdminMapper extends BaseMapper<DeveloperAdmin> {

}
