package com.tellazo.alpha.bo;

import lombok.Builder;

/**
 * Fields are package-private with no getters, and unset builder fields arrive as null.
 */
@Builder
public class SystemApiCheckBO {
    /**
     * All eight parameters are Strings, so the compiler cannot catch a mismatch between this order
     * and field order. build() relies on them matching.
     */
    SystemApiCheckBO(String terminal_type, String terminal, String terminal_version, String version, String resource_state, String api_state, String network, String api_state_detail) {
        this.terminal_type = terminal_type;
        this.terminal = terminal;
        this.terminal_version = terminal_version;
        this.version = version;
        this.resource_state = resource_state;
        this.api_state = api_state;
        this.network = network;
        this.api_state_detail = api_state_detail;
    }
    /**
     * Operating terminal type
     */
    String terminal_type;

    /**
     * Operating terminal information
     */
    String terminal;

    /**
     * Terminal version
     */
    String terminal_version;

    /**
     * Client version information
     */
    String version;

    /**
     * Resource version information
     */
    String resource_state;

    /**
     * Api status information
     */
    String api_state;

    /**
     * Network quality of service
     */
    String network;

    /**
     * Detailed status information of api
     */
    String api_state_detail;
}
