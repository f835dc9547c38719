/*
 * Maps a row of sec_permission, which holds an auto-increment id and a permission name. Extending
 * Model lets an instance save, update or delete itself. pkVal hands id to those calls, so id must
 * be set before any operation by key.
 */
package com.caldanor.cnet.security.entity;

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

/**
 * <p>
 * 权限标识
 * </p>
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@TableName("sec_permission")
public class Permission extends Model<Permission> implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 权限标识
     */
    @TableField("name")
    private String name;

    @Override
    protected Serializable pkVal() {
        return this.id;
    }

}
