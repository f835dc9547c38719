package com.caldanor.cnet.system.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.caldanor.cnet.system.entity.Conf;

/**
 * <p>
 * 配置项表 Mapper 接口
 * </p>
 *
 */
public interface ConfMapper extends BaseMapper<Conf> {

}
