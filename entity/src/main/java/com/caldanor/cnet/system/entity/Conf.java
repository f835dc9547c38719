/*
 * Maps a row of sys_conf, which stores a value under a code within a sysCode group. Entries are
 * listed by sysCode. Posting a sysCode and code pair that already exists replaces its value
 * instead of adding a row, as the conf test shows. pkVal returns the auto-increment id for Model's
 * calls by key.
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

/**
 * <p>
 * 配置项表
 * </p>
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@TableName("sys_conf")
public class Conf extends Model<Conf> implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 所属系统
     */
    @TableField("sys_code")
    private String sysCode;

    /**
     * 配置项编码
     */
    @TableField("code")
    private String code;

    /**
     * 配置项值
     */
    @TableField("value")
    private String value;

    @Override
    protected Serializable pkVal() {
        return this.id;
    }

}
