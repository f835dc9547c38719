/*
 * REST endpoints under /api/conf for configuration items, delegating storage to ConfServiceImpl.
 * Posting acts as an upsert keyed by code and system code, so a client may resend an item without
 * its id and still update it.
 */
package com.caldanor.cnet.system.rest;

import com.caldanor.cnet.common.core.entity.response.Response;
import com.caldanor.cnet.common.core.entity.response.ResponseFactory;
import com.caldanor.cnet.system.entity.Conf;
import com.caldanor.cnet.system.service.ConfServiceImpl;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 配置项表 前端控制器
 * </p>
 *
 */
@Api(tags = "系统管理-系统配置管理")
@RestController
@RequestMapping("/api/conf")
public class ConfController {

    @Autowired
    private ConfServiceImpl confService;

    @ApiOperation("查询配置项")
    @GetMapping
    public Response getList(@RequestParam(value = "sysCode", required = false) String sysCode
    ) {
        // When the parameter is absent, a null sysCode is passed to the service unchanged.
        return ResponseFactory.getSuccessData(confService.getList(sysCode));
    }

    @ApiOperation("新增或修改配置项")
    @PostMapping
    public Response create(@RequestBody Conf conf
    ) {
        // Without an id, an existing row with the same code and sysCode lends its id, so
        // saveOrUpdate updates that row instead of inserting a second one; e.g. posting code A and
        // sysCode S with no id over stored row 7 updates row 7.
        if (conf.getId() == null) {
            Conf storedConf = confService.getOne(conf.getCode(), conf.getSysCode());
            if (storedConf != null) {
                conf.setId(storedConf.getId());
            }
        }

        return ResponseFactory.getSuccessData(confService.saveOrUpdate(conf));
    }

    @ApiOperation("删除配置项")
    @DeleteMapping("/{id}")
    public Response delete(@PathVariable("id") Long id
    ) {

        // The response body carries removeById's boolean result.
        return ResponseFactory.getSuccessData(confService.removeById(id));
    }


}
