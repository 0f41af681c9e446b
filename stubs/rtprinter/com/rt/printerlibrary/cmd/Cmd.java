// Stand-in for com.rt.printerlibrary.cmd.Cmd (RT printer SDK): builds ESC/POS byte commands
// (initialise, alignment, GS v 0 raster bitmap) and collects them for RTPrinter.writeMsg.
package com.rt.printerlibrary.cmd;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.rt.printerlibrary.setting.BitmapSetting;
import com.rt.printerlibrary.setting.CommonSetting;

import java.io.ByteArrayOutputStream;

public class Cmd {
    private final ByteArrayOutputStream commands = new ByteArrayOutputStream();

    public void append(byte[] command) { commands.write(command, 0, command.length); }
    public byte[] getAppendCmds() { return commands.toByteArray(); }

    public byte[] getHeaderCmd() {
        return new byte[]{0x1B, 0x40};
    }

    public byte[] getCommonSettingCmd(CommonSetting setting) {
        return new byte[]{0x1B, 0x61, (byte) setting.getAlign()};
    }

    public byte[] getBitmapCmd(BitmapSetting setting, Bitmap bitmap) {
        if (bitmap.getWidth() > setting.getBimtapLimitWidth()) {
            int height = Math.max(1, bitmap.getHeight() * setting.getBimtapLimitWidth() / bitmap.getWidth());
            bitmap = Bitmap.createScaledBitmap(bitmap, setting.getBimtapLimitWidth(), height, true);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int rowBytes = (width + 7) / 8;
        byte[] out = new byte[8 + rowBytes * height + 1];
        out[0] = 0x1D;
        out[1] = 0x76;
        out[2] = 0x30;
        out[3] = 0;
        out[4] = (byte) rowBytes;
        out[5] = (byte) (rowBytes >> 8);
        out[6] = (byte) height;
        out[7] = (byte) (height >> 8);
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int c = row[x];
                int luminance = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                if (Color.alpha(c) > 127 && luminance < 128) {
                    out[8 + y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        out[out.length - 1] = 0x0A;
        return out;
    }
}
