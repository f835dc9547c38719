/*
 * MyBatis-Plus active-record entity for the sys_developer_admin table, linking a login user to a
 * developer with a role and a name. developerId is a String, matching the type of the Developer
 * key, and userId a Long, matching the Developer userId field. Lombok provides accessors,
 * constructors and a builder, and pkVal feeds the id to the inherited Model methods.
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

/**
 * <p>
 * 开发者中心管理员
 * </p>
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@TableName("sys_developer_admin")
public class DeveloperAdmin extends Model<DeveloperAdmin> implements Serializable {

    /**
     * Fixed serialization version; keep it stable so stored serialized instances still
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private String id;

    /**
     * 用户名
     */
    @TableField("user_login")
    private String userLogin;

    /**
     * 姓名
     */
    @TableField("name")
    private String name;

    /**
     * 角色
     */
    @TableField("role")
    private String role;

    /**
     * 开发商主体id
     */
    @TableField("developer_id")
    private String developerId;

    /**
     * 用户Id
     */
    @TableField("user_id")
    private Long userId;

    /**
     * 建立时间
     */
    @TableField("create_time")
    private Date createTime;

    /**
     * 备注
     */
    @TableField("remark")
    private String remark;


    /**
     * Returns id as the key for inherited by-id operations; because the id type is AUTO, the
     * database is expected to assign it on insert, so it is normally absent until then.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }

}
