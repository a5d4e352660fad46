/*
 * Reads a whole stream into memory and decodes it as UTF-8 text.
 */
package com.garnorio.lionbarsdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流的工具
 */
public class IoUtils
{
    /**
     * 把流读成UTF-8文本
     */
    public static String streamToString(InputStream mInputStream) throws IOException
    {
        ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = mInputStream.read(buffer)) != -1)
        {
            mOutputStream.write(buffer, 0, len);
        }
        // Decoding only after all bytes are in keeps a character split across two reads intact.
        // The stream is not closed here.
        return mOutputStream.toString("UTF-8");
    }
}
