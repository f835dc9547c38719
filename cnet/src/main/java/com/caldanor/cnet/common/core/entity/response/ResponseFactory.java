/*
 * Builds Response objects: success is 200 with a fixed message and optional data, the plain error
 * is 500, and errors never carry data.
 */
package com.caldanor.cnet.common.core.entity.response;

/**
 * <p>
 * 构造统一返回结构
 * </p>
 */
public class ResponseFactory {

    private ResponseFactory() {
    }

    public static Response getSuccess() {
        return getSuccessData(null);
    }

    public static Response getSuccessData(Object data) {
        return new Response(200, "操作成功", data);
    }

    public static Response getError() {
        return getError(500, "操作失败");
    }

    public static Response getError(int code, String message) {
        return new Response(code, message, null);
    }
}
