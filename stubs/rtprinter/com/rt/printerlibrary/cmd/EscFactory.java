// Stand-in for com.rt.printerlibrary.cmd.EscFactory (RT printer SDK): makes ESC/POS commands.
package com.rt.printerlibrary.cmd;

public class EscFactory {
    public Cmd create() { return new Cmd(); }
}
