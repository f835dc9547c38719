-- 种子账号: admin / admin123 (角色 admin, 拥有全部菜单), editor / editor123 (角色 dict_editor, 只有字典管理)
-- user_pass = UserServiceImpl.hashPassword(密码, user_activation_key)
INSERT INTO sec_user (id, user_login, user_pass, user_nicename, user_registered, user_activation_key, user_status) VALUES
(1, 'admin', 'e758f95ba33e39c645aea55bf4931c6febd9aa60fd9b1d390c132949ebb1edc2', '管理员', CURRENT_TIMESTAMP, 'Xa3kP9', 0),
(2, 'editor', 'f07f9c018f097f111a4b089e2c2b20439bab75712deed52217457fd41216fb67', '字典编辑', CURRENT_TIMESTAMP, 'Qm7tR2', 0);

INSERT INTO sec_role (id, name, description) VALUES
(1, 'admin', '超级管理员, 拥有全部菜单'),
(2, 'dict_editor', '字典管理员');

INSERT INTO sec_user_role (user_id, role_id) VALUES (1, 1), (2, 2);

INSERT INTO sec_menu (id, pid, type, name, sort, path, component, component_name, icon, permission, sub_system, create_time) VALUES
(1, 0, 0, '系统管理', 1, '/system', 'Layout', NULL, 'system', NULL, 'system', CURRENT_TIMESTAMP),
(2, 1, 1, '用户管理', 2, 'user', 'system/user/index', 'User', 'user', NULL, 'security', CURRENT_TIMESTAMP),
(3, 1, 1, '菜单管理', 3, 'menu', 'system/menu/index', 'Menu', 'menu', NULL, 'security', CURRENT_TIMESTAMP),
(4, 1, 1, '角色管理', 4, 'role', 'system/role/index', 'Role', 'role', NULL, 'security', CURRENT_TIMESTAMP),
(5, 1, 1, '字典管理', 5, 'dict', 'system/dict/index', 'Dict', 'dictionary', NULL, 'system', CURRENT_TIMESTAMP),
(6, 1, 1, '配置管理', 6, 'conf', 'system/conf/index', 'Conf', 'config', NULL, 'system', CURRENT_TIMESTAMP),
(7, 2, 2, '用户列表', 7, NULL, NULL, NULL, NULL, 'user:list', 'security', CURRENT_TIMESTAMP),
(8, 3, 2, '菜单列表', 8, NULL, NULL, NULL, NULL, 'menu:list', 'security', CURRENT_TIMESTAMP),
(9, 3, 2, '菜单新增', 9, NULL, NULL, NULL, NULL, 'menu:add', 'security', CURRENT_TIMESTAMP),
(10, 3, 2, '菜单修改', 10, NULL, NULL, NULL, NULL, 'menu:edit', 'security', CURRENT_TIMESTAMP),
(11, 3, 2, '菜单删除', 11, NULL, NULL, NULL, NULL, 'menu:del', 'security', CURRENT_TIMESTAMP),
(12, 3, 2, '菜单导出', 12, NULL, NULL, NULL, NULL, 'menu:exp', 'security', CURRENT_TIMESTAMP),
(13, 4, 2, '角色列表', 13, NULL, NULL, NULL, NULL, 'role:list', 'security', CURRENT_TIMESTAMP),
(14, 4, 2, '角色详情', 14, NULL, NULL, NULL, NULL, 'role:info', 'security', CURRENT_TIMESTAMP),
(15, 4, 2, '角色新增', 15, NULL, NULL, NULL, NULL, 'role:add', 'security', CURRENT_TIMESTAMP),
(16, 4, 2, '角色修改', 16, NULL, NULL, NULL, NULL, 'role:edit', 'security', CURRENT_TIMESTAMP),
(17, 4, 2, '角色删除', 17, NULL, NULL, NULL, NULL, 'role:del', 'security', CURRENT_TIMESTAMP),
(18, 5, 2, '字典新增', 18, NULL, NULL, NULL, NULL, 'dict:add', 'system', CURRENT_TIMESTAMP),
(19, 5, 2, '字典修改', 19, NULL, NULL, NULL, NULL, 'dict:edit', 'system', CURRENT_TIMESTAMP),
(20, 5, 2, '字典删除', 20, NULL, NULL, NULL, NULL, 'dict:del', 'system', CURRENT_TIMESTAMP);

INSERT INTO sec_role_menu (role_id, menu_id) VALUES (2, 5), (2, 18), (2, 19), (2, 20);
