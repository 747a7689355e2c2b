/*
 * compression and discompression are inverses. compression deflates the UTF-8 bytes at the given
 * level and Base64-encodes them without line breaks. discompression decodes the Base64, inflates
 * it and rebuilds the text. Both use the zlib-wrapped format from the default Deflater and
 * Inflater constructors, so the other side must use that same format.
 */
package com.norteza.mylibrary.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * 请求/响应数据的打包: UTF-8 文本 deflate 压缩后再 Base64(不换行)
 */
public class SecurityUtil {

    /**
     * 压缩并编码
     *
     * @param str   原文
     * @param level 压缩级别 0-9
     */
    public static String compression(String str, int level) {
        // A level outside 0 to 9 (other than -1 for the default) makes Deflater throw
        // IllegalArgumentException.
        Deflater deflater = new Deflater(level);
        deflater.setInput(str.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        // After finish, deflate is called repeatedly until all compressed output has been drained
        // in 1024-byte chunks.
        while (!deflater.finished()) {
            out.write(buf, 0, deflater.deflate(buf));
        }
        // end frees the native zlib memory immediately instead of waiting for garbage collection.
        deflater.end();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 解码并解压
     */
    public static String discompression(String str) throws DataFormatException {
        Inflater inflater = new Inflater();
        // Base64.decode throws IllegalArgumentException on input that is not valid Base64.
        inflater.setInput(Base64.decode(str, Base64.NO_WRAP));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (!inflater.finished()) {
            int count = inflater.inflate(buf);
            // Zero output while the inflater needs more input means the data was cut short. A
            // dictionary request cannot be met here. Either case would loop forever, so both
            // throw.
            if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                throw new DataFormatException("数据不完整");
            }
            out.write(buf, 0, count);
        }
        inflater.end();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
