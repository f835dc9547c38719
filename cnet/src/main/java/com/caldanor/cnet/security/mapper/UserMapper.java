package com.caldanor.cnet.security.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.caldanor.cnet.security.entity.User;

/**
 * <p>
 * 用户基础数据表 Mapper 接口
 * </p>
 *
 */
public interface UserMapper extends BaseMapper<User> {

}
