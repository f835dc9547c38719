/*
 * Defines three result constants, not_found, out_of_time and success, for check-code outcomes.
 */
package com.caldanor.cnet.security.entity;

public enum CheckCodeEnum {
	not_found, out_of_time, success
}
