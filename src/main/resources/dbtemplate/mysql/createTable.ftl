CREATE TABLE `${tableName}` (
  `id_` varchar(64) NOT NULL COMMENT '主键',
<#list columns as column>
  ${column},
</#list>
  PRIMARY KEY (`id_`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4
