package com.caldanor.cnet.common.core.utils;

/**
 * <p>
 * 字符串工具类, 沿用 commons-lang3
 * </p>
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {
}
