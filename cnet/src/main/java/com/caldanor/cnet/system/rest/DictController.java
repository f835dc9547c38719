/*
 * REST endpoints under /api/dict for dictionary items: paged search, single lookup, create,
 * update, and deletion of an item together with the items found beneath it. Create, update and
 * delete require the dict:add, dict:edit and dict:del permission strings, which Shiro checks
 * against the user's permissions. The list and detail endpoints carry no such requirement.
 */
package com.caldanor.cnet.system.rest;

import com.caldanor.cnet.common.core.entity.response.Response;
import com.caldanor.cnet.common.core.entity.response.ResponseFactory;
import com.caldanor.cnet.common.core.exception.ServiceException;
import com.caldanor.cnet.system.entity.Dict;
import com.caldanor.cnet.system.service.DictServiceImpl;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 字典表 前端控制器
 *
 */
@Api(tags = "系统管理-字典管理")
@RestController
@RequestMapping("/api/dict")
public class DictController {

    @Autowired
    private DictServiceImpl dictService;


    @ApiOperation("查询字典项")
    @GetMapping
    public Response getDicts(@RequestParam(value = "search", required = false) String search,
                             @RequestParam(value = "page", required = false, defaultValue = "1") int pageNum,
                             @RequestParam(value = "pageSize", required = false, defaultValue = "25") int pageSize
    ) {
        // Pages default to page 1 with 25 items; the fixed first argument 0L is passed to getPage
        // as is.
        return ResponseFactory.getSuccessData(dictService.getPage(0L,search, pageNum, pageSize));
    }


    @RequiresPermissions("dict:add")
    @ApiOperation("新增字典项")
    @PostMapping
    public Response create(@RequestBody Dict dict) {
        // An explicit id that is already stored is rejected; a null id or an unused one goes
        // straight to save.
        if (null != dict.getId()) {
            Dict dictItem = dictService.findById(dict.getId());
            if (null != dictItem) {
                throw new ServiceException("已存在相同ID的项目");
            }
        }
        return ResponseFactory.getSuccessData( dictService.save(dict));
    }

    @ApiOperation("获取单个字典项详情")
    @GetMapping(value = "/{id}")
    public Response getDict(@PathVariable Long id) {
        return ResponseFactory.getSuccessData( dictService.getDictDetail(id));
    }

    @RequiresPermissions("dict:del")
    @ApiOperation("删除指定字典项")
    @DeleteMapping(value = "/{id}")
    public Response delete(@PathVariable Long id) {
        // Deletes the item plus whatever getDeleteDicts collects from its direct children, found
        // by parent id, all in one delete call.
        Set<Dict> dictSet = new HashSet<>();
        List<Dict> dictList = dictService.findByPid(id);
        dictSet.add(dictService.findById(id));
        dictSet = dictService.getDeleteDicts(dictList, dictSet);
        dictService.delete(dictSet);
        return ResponseFactory.getSuccess();
    }

    @RequiresPermissions("dict:del")
    @ApiOperation("批量删除字典项")
    @DeleteMapping(value = "/deletebatch")
    public Response deleteBatch(@RequestBody List<Long> ids) {
        Set<Dict> dictSet = new HashSet<>();
        // All ids feed one set, which is passed back into getDeleteDicts on each round, so items
        // reached from several ids are gathered into a single delete call at the end.
        for (Long id : ids) {
            List<Dict> dictList = dictService.findByPid(id);
            dictSet.add(dictService.findById(id));
            dictSet = dictService.getDeleteDicts(dictList, dictSet);
        }
        dictService.delete(dictSet);
        return ResponseFactory.getSuccess();
    }


    @RequiresPermissions("dict:edit")
    @ApiOperation("修改字典项")
    @PutMapping(value = "/{id}")
    public Response update(@PathVariable Long id, @RequestBody Dict dict) {
        // The path id overrides any id in the body; a false result from update yields an error
        // response instead of success.
        dict.setId(id);
        return dictService.update(dict) ? ResponseFactory.getSuccess() : ResponseFactory.getError();
    }


}
