/*
 * Reads configuration rows through the MyBatis-Plus base service: either a list optionally
 * narrowed to one system code, or a single row matched on both code and system code.
 */
package com.caldanor.cnet.system.service;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.caldanor.cnet.common.core.utils.StringUtils;
import com.caldanor.cnet.system.entity.Conf;
import com.caldanor.cnet.system.mapper.ConfMapper;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class ConfServiceImpl extends ServiceImpl<ConfMapper, Conf> {
    public List<Conf> getList(String sysCode) {
        QueryWrapper<Conf> queryWrapper = new QueryWrapper<>();
        // When sysCode is blank, the condition is dropped and every configuration row is returned.
        queryWrapper.eq(StringUtils.isNotBlank(sysCode),"sys_code",sysCode);

        return list(queryWrapper);
    }
    public Conf getOne(String code,String sysCode) {
        QueryWrapper<Conf> queryWrapper = new QueryWrapper<>();
        // Unlike getList, both conditions are applied even when a value is blank.
        queryWrapper.eq("code",code);
        queryWrapper.eq("sys_code",sysCode);
        return getOne(queryWrapper);
    }
}
