package com.caldanor.cnet.security.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.caldanor.cnet.security.entity.Menu;

/**
 * <p>
 * 菜单基础数据表 Mapper 接口
 * </p>
 *
 */
public interface MenuMapper extends BaseMapper<Menu> {

}
