-- 用户基础数据
CREATE TABLE sec_user (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_login VARCHAR(64) NOT NULL UNIQUE,
    user_pass VARCHAR(64) NOT NULL,
    user_nicename VARCHAR(64),
    user_phone VARCHAR(32),
    user_registered TIMESTAMP,
    user_activation_key VARCHAR(64),
    user_status INT NOT NULL DEFAULT 0
);

-- 角色基础数据
CREATE TABLE sec_role (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(64) NOT NULL UNIQUE,
    description VARCHAR(255)
);

-- 用户角色关联
CREATE TABLE sec_user_role (
    user_id BIGINT NOT NULL,
    role_id BIGINT NOT NULL,
    PRIMARY KEY (user_id, role_id)
);

-- 系统菜单, type: 0目录 1菜单 2按钮
CREATE TABLE sec_menu (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(64) NOT NULL,
    sort BIGINT,
    path VARCHAR(255),
    component VARCHAR(255),
    type INT NOT NULL DEFAULT 1,
    permission VARCHAR(64),
    component_name VARCHAR(64),
    icon VARCHAR(64),
    cache BOOLEAN NOT NULL DEFAULT FALSE,
    hidden BOOLEAN NOT NULL DEFAULT FALSE,
    pid BIGINT NOT NULL DEFAULT 0,
    i_frame BOOLEAN NOT NULL DEFAULT FALSE,
    iframe_src VARCHAR(255),
    create_time TIMESTAMP,
    description VARCHAR(255),
    sub_system VARCHAR(64)
);

-- 角色菜单关联
CREATE TABLE sec_role_menu (
    role_id BIGINT NOT NULL,
    menu_id BIGINT NOT NULL,
    PRIMARY KEY (role_id, menu_id)
);

-- 字典
CREATE TABLE sys_dict (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    pid BIGINT NOT NULL DEFAULT 0,
    label VARCHAR(255) NOT NULL,
    value VARCHAR(255) NOT NULL,
    sort BIGINT,
    create_time TIMESTAMP
);

-- 配置项
CREATE TABLE sys_conf (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    sys_code VARCHAR(64),
    code VARCHAR(64) NOT NULL,
    value VARCHAR(1024)
);
