/*
 * Plain Serializable holder for four strings, cmd_view, cmd_cmd, cmd_default and cmd_Parameter,
 * each read and written only through its own getter and setter, with no checks, defaults or
 * conversion.
 */
package com.dalvifen.pfb.bjdoctor.bean;

import java.io.Serializable;

/**
 * Serializable lets instances go through Java object streams.
 */
public class Cmd implements Serializable {

    private String cmd_view;
    private String cmd_cmd;
    private String cmd_default;
    private String cmd_Parameter;

    public String getCmd_view() {
        return cmd_view;
    }

    public void setCmd_view(String cmd_view) {
        this.cmd_view = cmd_view;
    }

    public String getCmd_cmd() {
        return cmd_cmd;
    }

    public void setCmd_cmd(String cmd_cmd) {
        this.cmd_cmd = cmd_cmd;
    }

    public String getCmd_default() {
        return cmd_default;
    }

    public void setCmd_default(String cmd_default) {
        this.cmd_default = cmd_default;
    }

    public String getCmd_Parameter() {
        return cmd_Parameter;
    }

    public void setCmd_Parameter(String cmd_Parameter) {
        this.cmd_Parameter = cmd_Parameter;
    }
}
