/*
 * MyBatis-Plus active-record entity for the sec_role_menu join table, each row pairing one role id
 * with one menu id. It declares no TableId field; pkVal builds a composite key string from both
 * ids instead.
 */
package com.caldanor.cnet.security.entity;

import com.baomidou.mybatisplus.annotation.TableField;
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
 * 角色菜单关联表
 * </p>
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@TableName("sec_role_menu")
public class RoleMenu extends Model<RoleMenu> implements Serializable {

    /**
     * 角色ID
     */
    @TableField("role_id")
    private Long roleId;

    /**
     * 菜单ID
     */
    @TableField("menu_id")
    private Long menuId;


    /**
     * Joins both ids with a hyphen, so roleId 3 and menuId 17 give "3-17"; a null id is written as
     * "null", as in "null-17".
     */
    @Override
    protected Serializable pkVal() {
        return this.roleId + "-" + this.menuId;
    }

}
