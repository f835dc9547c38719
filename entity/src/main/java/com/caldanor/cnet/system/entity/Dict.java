/*
 * Maps a row of sys_dict, a tree of label and value entries linked through pid. children is not a
 * column: it holds the subtree when one entry is read by id, two levels deep in the tests. A label
 * must be unique under its parent, and an entry cannot be moved under itself or its own child.
 * Deleting an entry also removes its descendants. sort and createTime are stored columns carried
 * as they are.
 */
package com.caldanor.cnet.system.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * 字典表
 * </p>
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@TableName("sys_dict")
public class Dict extends Model<Dict> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment id; pid of other entries refers to it.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 上级ID, 0为顶级
     */
    @TableField("pid")
    private Long pid;

    /**
     * 名称
     */
    @TableField("label")
    private String label;

    /**
     * 值
     */
    @TableField("value")
    private String value;

    /**
     * 排序
     */
    @TableField("sort")
    private Long sort;

    /**
     * 创建日期
     */
    @TableField("create_time")
    private Date createTime;

    /**
     * 下级字典项
     */
    @TableField(exist = false)
    private List<Dict> children;

    @Override
    protected Serializable pkVal() {
        return this.id;
    }

}
