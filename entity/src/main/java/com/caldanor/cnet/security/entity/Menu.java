/*
 * MyBatis-Plus active-record entity for the sec_menu table, one menu node with its route path,
 * front-end component, permission mark, icon and display flags. Nodes form a tree through pid,
 * which holds the parent menu's id; children is marked exist = false, so it is never read from or
 * written to a column and must be filled in code. Identity is defined by id alone, so sets and
 * maps hold one Menu per id even when the other fields differ.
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
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * <p>
 * 系统菜单
 * </p>
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@TableName("sec_menu")
public class Menu extends Model<Menu> implements Serializable {

    /**
     * Database-assigned key (IdType.AUTO) and the only field that equals and hashCode consult.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 名称
     */
    @TableField("name")
    private String name;

    /**
     * 排序
     */
    @TableField("sort")
    private Long sort;

    /**
     * 菜单URL
     */
    @TableField("path")
    private String path;

    /**
     * 菜单前端组件
     */
    @TableField("component")
    private String component;

    /**
     * 类型
     */
    @TableField("type")
    private Integer type;

    /**
     * 菜单权限标识
     */
    @TableField("permission")
    private String permission;

    /**
     * 组件名称
     */
    @TableField("component_name")
    private String componentName;

    /**
     * 菜单图标
     */
    @TableField("icon")
    private String icon;

    /**
     * 是否缓存
     */
    @TableField("cache")
    private Boolean cache;

    /**
     * 是否隐藏
     */
    @TableField("hidden")
    private Boolean hidden;

    /**
     * 上级菜单ID
     */
    @TableField("pid")
    private Long pid;

    /**
     * 是否外链
     */
    @TableField("i_frame")
    private Boolean iFrame;

    /**
     * 外链地址
     */
    @TableField("iframe_src")
    private String iframeSrc;

    /**
     * 子目录
     */
    @TableField(exist = false)
    private List<Menu> children;

    /**
     * 创建日期
     */
    @TableField("create_time")
    private Date createTime;

    /**
     * 描述信息
     */
    @TableField(value = "description")
    private String description;

    /**
     * 子系统
     */
    @TableField(value = "sub_system")
    private String subSystem;

    /**
     * Two menus are equal only when both are exactly Menu, not a subclass, and their ids match;
     * name, sort, children and every other field are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Menu menu = (Menu) o;
        // Objects.equals treats two null ids as equal, so two unsaved menus with no id compare
        // equal to each other.
        return Objects.equals(id, menu.id);
    }

    @Override
    public int hashCode() {
        // Consistent with equals because it hashes only id; for a null id, Objects.hash gives 31 *
        // 1 + 0 = 31.
        return Objects.hash(id);
    }

}
