package com.caldanor.cnet.system.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.caldanor.cnet.system.entity.Dict;

/**
 * <p>
 * Mapper 接口
 * </p>
 *
 */
public interface DictMapper extends BaseMapper<Dict> {

}
