package com.valrinor.common.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * The module's switches under "pangu" in application.yml.
 */
@Component
@ConfigurationProperties("pangu")
public class PanguProperties {

    /**
     * pangu.delete: whether delete operations run. Off is the demo mode, where the controllers
     * answer an error instead of deleting.
     */
    private Boolean delete = Boolean.FALSE;

    /**
     * pangu.user-physical-table: whether form data is kept in the physical business tables
     * instead of the form engine's instances.
     */
    private Boolean userPhysicalTable = Boolean.FALSE;

    public Boolean getDelete() {
        return delete;
    }

    public void setDelete(Boolean delete) {
        this.delete = delete;
    }

    public Boolean getUserPhysicalTable() {
        return userPhysicalTable;
    }

    public void setUserPhysicalTable(Boolean userPhysicalTable) {
        this.userPhysicalTable = userPhysicalTable;
    }
}
