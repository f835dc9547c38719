/*
 * Maps a row of sec_role, which holds an auto-increment id, a name and a description. menus is
 * marked exist = false, so MyBatis-Plus neither reads nor writes it, and it only carries menus
 * attached in code. pkVal returns id for the active-record calls inherited from Model.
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
import java.util.List;

/**
 * <p>
 * 角色基础数据
 * </p>
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@TableName("sec_role")
public class Role extends Model<Role> implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 角色名称
     */
    @TableField("name")
    private String name;

    /**
     * 描述
     */
    @TableField("description")
    private String description;

    /**
     * 角色菜单
     */
    @TableField(exist = false)
    private List<Menu> menus;

    @Override
    protected Serializable pkVal() {
        return this.id;
    }

}
