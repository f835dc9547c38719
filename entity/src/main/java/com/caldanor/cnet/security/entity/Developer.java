/*
 * MyBatis-Plus active-record entity for one row of the sys_developer table, holding a developer
 * company's profile, tax and bank details, administrator contact and manager fields. Lombok
 * generates the getters, setters, both constructors and a builder, and the methods inherited from
 * Model read and write the row through the key that pkVal returns. Each field maps to the column
 * named in its TableField annotation. isExist is a primitive int, so it holds 0 rather than null
 * when never set, including on builder-made instances.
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
 * 开发商主体表
 * </p>
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@TableName("sys_developer")
public class Developer extends Model<Developer> implements Serializable {

    /**
     * Fixed serialization version for Serializable; changing it makes instances serialized under
     * the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.INPUT)
    private String id;

    /**
     * 关联用户
     */
    @TableField("user_id")
    private Long userId;

    /**
     * 公司名称
     */
    @TableField("name")
    private String name;

    /**
     * 公司简称
     */
    @TableField("short_name")
    private String shortName;

    /**
     * logo地址
     */
    @TableField("logo")
    private String logo;

    /**
     * 所属行业
     */
    @TableField("industry")
    private String industry;

    /**
     * 公司规模
     */
    @TableField("scale")
    private String scale;

    /**
     * 员工人数
     */
    @TableField("employee_cnt")
    private String employeeCnt;

    /**
     * 纳税人识别号
     */
    @TableField("tax_no")
    private String taxNo;

    /**
     * 公司地址
     */
    @TableField("address")
    private String address;

    /**
     * 公司电话
     */
    @TableField("telephone")
    private String telephone;

    /**
     * 开户银行
     */
    @TableField("bank_name")
    private String bankName;

    /**
     * 开户账号
     */
    @TableField("bank_account")
    private String bankAccount;

    /**
     * 管理员姓名
     */
    @TableField("admin_name")
    private String adminName;

    /**
     * 管理员电话
     */
    @TableField("admin_phone")
    private String adminPhone;

    /**
     * 管理员邮箱
     */
    @TableField("admin_email")
    private String adminEmail;

    /**
     * 创建时间
     */
    @TableField("create_time")
    private Date createTime;

    /**
     * 是否存在
     */
    @TableField("is_exist")
    private int isExist;

    /**
     * 类型
     */
    @TableField("type")
    private String type;

    /**
     * 对接人
     */
    @TableField("caldanor_manager")
    private String caldanorManager;

    /**
     * 对接人ID
     */
    @TableField("caldanor_manager_id")
    private Long caldanorManagerId;

    /**
     * 备注
     */
    @TableField("remark")
    private String remark;


    /**
     * Supplies the key that inherited by-id calls such as selectById, updateById and deleteById
     * use. Because id is declared with IdType.INPUT, MyBatis-Plus does not generate it, so the
     * caller must set id before inserting; with no id set, the row has no usable key for these
     * by-id calls.
     */
    @Override
    protected Serializable pkVal() {
        return this.id;
    }

}
