/*
 * Manages dictionary entries that form a tree through pid, working through the injected
 * DictMapper. Reads return pages, sorted lists, or entries whose children are filled in by one
 * query per parent. Writes require a label and a value and reject a label already used under the
 * same parent. Updates also reject a parent that is the entry itself or one of its descendants.
 * Deletion is split into two steps: getDeleteDicts gathers the chosen entries plus all their
 * descendants, and delete then removes each gathered row.
 */
package com.caldanor.cnet.system.service;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.caldanor.cnet.common.core.exception.ServiceException;
import com.caldanor.cnet.common.core.utils.StringUtils;
import com.caldanor.cnet.system.entity.Dict;
import com.caldanor.cnet.system.mapper.DictMapper;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description  dict 服务类
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class DictServiceImpl {
    @Autowired
    private DictMapper dictMapper;
    public IPage<Dict> getPage(Long pid, String searchKey, int pageNum, int pageSize) {
        QueryWrapper<Dict> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("pid", pid);
        // An empty searchKey skips the label filter; otherwise the label is matched with SQL LIKE
        // against the key.
        if (!StringUtils.isEmpty(searchKey)) {
            queryWrapper.like("label", searchKey);
        }
        queryWrapper.orderByAsc("sort");
        // MyBatis-Plus pages start at 1, so pageNum 2 with pageSize 10 returns sorted rows 11 to
        // 20.
        return dictMapper.selectPage(new Page<>(pageNum, pageSize), queryWrapper);
    }

    public List<Dict> queryAll() {
        QueryWrapper<Dict> wrapper = new QueryWrapper<>();
        wrapper.orderByAsc("sort");
        return dictMapper.selectList(wrapper);
    }

    public Dict findByLabel(String label, Long pid) {
        QueryWrapper<Dict> wrapper = new QueryWrapper<>();
        wrapper.eq("label", label);
        wrapper.eq("pid", pid);
        return dictMapper.selectOne(wrapper);
    }

    public List<Dict> findByPid(Long pid) {
        QueryWrapper<Dict> wrapper = new QueryWrapper<>();

        wrapper.eq("pid", pid);
        wrapper.orderByAsc("sort");
        return dictMapper.selectList(wrapper);
    }
    public Dict findById(Long id) {
        return dictMapper.selectById(id);
    }
    /**
     * Mutates the given entries in place, depth first, and returns the same list. Null entries are
     * skipped, and childless entries keep their children unset.
     */
    public List<Dict> fillChildren(List<Dict> dicts) {
        dicts.forEach(dict -> {
            if (dict!=null){
                List<Dict> dictList = findByPid(dict.getId());
                if(dictList!=null&&dictList.size() != 0){
                    dict.setChildren(dictList);
                    fillChildren(dictList);
                }
            }
        });
        return dicts;
    }

    /**
     * Returns null when the id is absent; otherwise the entry comes back with its whole subtree
     * attached.
     */
    public Dict getDictDetail(Long id) {
        Dict dict = dictMapper.selectById(id);
        if (dict != null) {
            List<Dict> dictList = findByPid(dict.getId());
            if (dictList != null && dictList.size() != 0) {
                dict.setChildren(dictList);
                fillChildren(dictList);
            }
        }
        return dict;
    }

    public List<Dict> getDictDetail(List<Long> ids) {
        QueryWrapper<Dict> wrapper = new QueryWrapper<>();
        wrapper.in("id", ids);
        wrapper.orderByAsc("sort");
        List<Dict> dicts = dictMapper.selectList(wrapper);
        return fillChildren(dicts);
    }

    public Boolean update(Dict resources) {
        if (StringUtils.isEmpty(resources.getLabel()) || StringUtils.isEmpty(resources.getValue())) {
            throw new ServiceException("label或value不能为空");
        }
        // Requires a non-null id, since equals is called on it.
        if (resources.getId().equals(resources.getPid())) {
            throw new ServiceException("上级不能为自己");
        }
        // Gathers every descendant of the entry and rejects the new parent if it is among them.
        // For example, with A above B above C, moving A under C is refused because it would form a
        // loop.
        if (resources.getPid() != null && getDeleteDicts(findByPid(resources.getId()), new HashSet<>()).stream().anyMatch(d -> d.getId().equals(resources.getPid()))) {
            throw new ServiceException("上级不能为自己的下级");
        }
        Dict dict = dictMapper.selectById(resources.getId());
        if (null == dict) {
            throw new ServiceException("要修改的字典不存在");
        }
        Dict sameLabelDict = findByLabel(resources.getLabel(), resources.getPid());
        // A match that is the entry itself is allowed, so an unchanged label passes.
        if (sameLabelDict != null && !sameLabelDict.getId().equals(dict.getId())) {
            throw new ServiceException("已存在label为" + resources.getLabel() + "的字典");
        }
        return dictMapper.updateById(resources) > 0;
    }

    public Boolean save(Dict resources) {
        if (StringUtils.isEmpty(resources.getLabel()) || StringUtils.isEmpty(resources.getValue())) {
            throw new ServiceException("label或value不能为空");
        }
        Dict sameLabelDict = findByLabel(resources.getLabel(), resources.getPid());
        // A new entry usually has a null id, so any existing match with the same label under the
        // same parent is rejected.
        if(sameLabelDict != null && !sameLabelDict.getId().equals(resources.getId())){
            throw new ServiceException("已存在label为"+resources.getLabel()+"的字典");
        }
        // Only inserts stamp the creation time; update leaves it as sent.
        resources.setCreateTime(new Date());
        return dictMapper.insert(resources) > 0;
    }

    /**
     * Adds to the caller's set and returns that same set. With A above B above C, passing [A]
     * yields {A, B, C}.
     */
    public Set<Dict> getDeleteDicts(List<Dict> dictList, Set<Dict> dictSet) {
        for (Dict dict : dictList) {
            dictSet.add(dict);
            List<Dict> dicts = findByPid(dict.getId());
            if (dicts!=null&&dicts.size() != 0) {
                getDeleteDicts(dicts, dictSet);
            }
        }
        return dictSet;
    }

    @Transactional(rollbackFor = Exception.class)
    public void delete(Set<Dict> dictSet) {
        // Removes only the ids in the set, so descendants are deleted only if getDeleteDicts
        // gathered them.
        for (Dict dict : dictSet) {
            dictMapper.deleteById(dict.getId());
        }
    }
    @Transactional(rollbackFor = Exception.class)
    public void deleteByIds(List<Long> ids) {
        // Deletes exactly the listed ids; their children are left in place.
        for (Long id : ids) {
            dictMapper.deleteById(id);
        }
    }

}
