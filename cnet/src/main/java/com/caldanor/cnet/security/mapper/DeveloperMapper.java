package com.caldanor.cnet.security.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.caldanor.cnet.security.entity.Developer;

/**
 * <p>
 * 接入服务商 Mapper 接口
 * </p>
 *
 */
public interface DeveloperMapper extends BaseMapper<Developer> {

}
