/*
 * Starts the Spring Boot application, registers the MyBatis mapper interfaces in the security and
 * system mapper packages, and supplies the MyBatis-Plus interceptor that the services' page(...)
 * queries depend on.
 */
package com.caldanor.cnet;

import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * <p>
 * 安全与系统设置服务启动类
 * </p>
 */
@SpringBootApplication
@MapperScan({"com.caldanor.cnet.security.mapper", "com.caldanor.cnet.system.mapper"})
public class CnetApplication {

    public static void main(String[] args) {
        SpringApplication.run(CnetApplication.class, args);
    }

    /**
     * 分页插件
     */
    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        // Pagination is the only inner step added, so a Page argument limits the query and fills
        // in the total that paged results report.
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor());
        return interceptor;
    }
}
