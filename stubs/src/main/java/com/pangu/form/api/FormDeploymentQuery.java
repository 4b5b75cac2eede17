/*
 * Stand-in for the deployment query of the form engine (outside code, not available): reads
 * ACT_FO_FORM_DEPLOYMENT.
 */
package com.pangu.form.api;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

public class FormDeploymentQuery extends FormQueries {

    FormDeploymentQuery(JdbcTemplate jdbcTemplate) {
        super(jdbcTemplate);
    }

    public FormDeploymentQuery parentDeploymentId(String parentDeploymentId) {
        condition("PARENT_DEPLOYMENT_ID_", parentDeploymentId);
        return this;
    }

    public FormDeployment singleResult() {
        List<FormDeployment> list = jdbcTemplate.query("select ID_, PARENT_DEPLOYMENT_ID_ from ACT_FO_FORM_DEPLOYMENT" + where,
                (rs, rowNum) -> {
                    FormDeployment deployment = new FormDeployment();
                    deployment.setId(rs.getString("ID_"));
                    deployment.setParentDeploymentId(rs.getString("PARENT_DEPLOYMENT_ID_"));
                    return deployment;
                }, params.toArray());
        return single(list);
    }
}
