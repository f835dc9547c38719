/*
 * Maps a row of sec_user and also serves as the JSON shape of the account endpoints. Jackson
 * accepts userPass and userActivationKey in request bodies but leaves them out of every response,
 * as the listing test checks. roles and permissions are marked exist = false, so they are not
 * columns and are only set in code. A userStatus of -1 marks a disabled account, which is then
 * refused on later requests even with a token issued earlier.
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
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * 用户基础数据
 * </p>
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@TableName("sec_user")
public class User extends Model<User> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database assigns this on insert, so it is null until then.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 登录账号
     */
    @TableField("user_login")
    private String userLogin;

    /**
     * 密码(SHA-256加盐多次散列), 也是该账号签发token的密钥, 只读入不返回
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    @TableField("user_pass")
    private String userPass;

    /**
     * 昵称
     */
    @TableField("user_nicename")
    private String userNicename;

    /**
     * 手机号
     */
    @TableField("user_phone")
    private String userPhone;

    /**
     * 注册时间
     */
    @TableField("user_registered")
    private Date userRegistered;

    /**
     * 盐, 只读入不返回
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    @TableField("user_activation_key")
    private String userActivationKey;

    /**
     * 状态, -1为禁用
     */
    @TableField("user_status")
    private Integer userStatus;

    /**
     * 角色
     */
    @TableField(exist = false)
    private List<Role> roles;

    /**
     * 权限标识
     */
    @TableField(exist = false)
    private List<String> permissions;

    @Override
    protected Serializable pkVal() {
        return this.id;
    }

}
