// Stand-in for com.rt.printerlibrary.enumerate.ConnectStateEnum (RT printer SDK).
package com.rt.printerlibrary.enumerate;

public enum ConnectStateEnum {
    NoConnect, Connecting, Connected
}
