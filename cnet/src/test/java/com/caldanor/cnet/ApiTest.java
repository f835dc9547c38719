/*
 * Base class for API tests. It boots the full Spring context with MockMvc, so requests pass
 * through JwtFilter, permission checks and GlobalExceptionHandler. login posts credentials and
 * returns the token found in the response's data field, and subclasses send that token as the raw
 * Authorization header.
 */
package com.caldanor.cnet;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

/**
 * 接口测试基类: 启动完整上下文(H2 种子数据), 通过 MockMvc 调用
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class ApiTest {

    @Autowired
    protected MockMvc mvc;

    protected String login(String account, String password) throws Exception {
        String body = mvc.perform(post("/api/users/login").contentType(MediaType.APPLICATION_JSON)
                .content("{\"userLogin\":\"" + account + "\",\"userPass\":\"" + password + "\"}"))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        // data holds the bare token string returned by the login endpoint.
        return JsonPath.read(body, "$.data");
    }
}
