package com.lib.base;

import android.os.Environment;

import java.io.File;

public class BaseConstants {

    /**
     * The app's folder on shared storage; screens save their files in folders under it.
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory() + File.separator + "hongyangmbr";
}
