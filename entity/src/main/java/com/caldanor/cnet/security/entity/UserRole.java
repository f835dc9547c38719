/*
 * Links one user to one role in sec_user_role. The table has no id column of its own.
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
 * 用户角色关联表
 * </p>
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@TableName("sec_user_role")
public class UserRole extends Model<UserRole> implements Serializable {

    /**
     * 用户ID
     */
    @TableField("user_id")
    private Long userId;

    /**
     * 角色ID
     */
    @TableField("role_id")
    private Long roleId;


    @Override
    protected Serializable pkVal() {
        // Builds the composite key as text, so user 5 with role 2 gives "5-2". The builder and the
        // no-args constructor leave both ids null until they are set.
        return this.userId + "-" + this.roleId;
    }

}
