/*
 * Holds an integer code and a name, fixed at construction and read back only through the two
 * getters.
 */
package com.tormeria.beautylibrary.makeup.bean;

public class MakeupInfo {
    private int code;
    private String name;

    public MakeupInfo(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
