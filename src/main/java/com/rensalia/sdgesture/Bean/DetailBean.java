/*
 * Package and label of the chosen app, serialized by Gson into the detail column and read back
 * from it.
 */
package com.rensalia.sdgesture.Bean;

/**
 * The detail of a detailed action: the app that APP_OPEN launches.
 */
public class DetailBean {
    private String pack_name;
    private String app_name;

    public DetailBean(String pack_name, String app_name) {
        this.pack_name = pack_name;
        this.app_name = app_name;
    }

    public String getPack_name() {
        return pack_name;
    }
}
