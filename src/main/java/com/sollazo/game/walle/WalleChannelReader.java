/*
 * Reads the channel JSON stored in the installed APK's signing block. It finds the ZIP
 * end-of-central-directory record, follows its central-directory offset back to the block footer
 * and checks the magic. It then walks the block's length-prefixed id-value pairs for
 * CHANNEL_BLOCK_ID. getChannelInfo reads the JSON's channel field and turns any failure into null.
 */
package com.sollazo.game.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 读取 APK v2 签名块中 Walle 写入的渠道信息（id 0x71777777，值为 JSON）
 */
public class WalleChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final String APK_SIG_BLOCK_MAGIC = "APK Sig Block 42";

    // 没有渠道信息或读取失败时返回 null
    public static ChannelInfo getChannelInfo(Context context) {
        try {
            String json = readChannelJson(context.getApplicationInfo().sourceDir);
            if (json == null) {
                return null;
            }
            // A JSON without a channel key throws from getString and so also yields null.
            return new ChannelInfo(new JSONObject(json).getString("channel"), json);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readChannelJson(String apkPath) throws Exception {
        RandomAccessFile apk = new RandomAccessFile(apkPath, "r");
        try {
            // End of Central Directory：22 字节加最多 65535 字节注释
            long fileSize = apk.length();
            // At most the last 65,557 bytes, the largest EOCD record with its comment, or the
            // whole file if it is smaller.
            int tailSize = (int) Math.min(fileSize, 22 + 0xffff);
            ByteBuffer tail = read(apk, fileSize - tailSize, tailSize);
            int eocd = -1;
            for (int i = tailSize - 22; i >= 0; i--) {
                if (tail.getInt(i) == 0x06054b50) {
                    eocd = i;
                    break;
                }
            }
            if (eocd < 0) {
                return null;
            }
            // Offset 16 in the record holds the central directory's start, read as unsigned by
            // masking to 32 bits.
            long cdOffset = tail.getInt(eocd + 16) & 0xffffffffL;
            // 签名块尾部：size(8) + magic(16)，紧挨着中央目录
            if (cdOffset < 24) {
                return null;
            }
            ByteBuffer footer = read(apk, cdOffset - 24, 24);
            byte[] magic = new byte[16];
            footer.position(8);
            footer.get(magic);
            if (!APK_SIG_BLOCK_MAGIC.equals(new String(magic, "US-ASCII"))) {
                return null;
            }
            long blockSize = footer.getLong(0);
            // The stored size leaves out its own leading 8-byte field, e.g. size 4096 with the
            // directory at 100000 puts the block start at 95896.
            long blockStart = cdOffset - blockSize - 8;
            if (blockSize < 24 || blockStart < 0) {
                return null;
            }
            // 块内容：size(8) 之后是 id-value 对，直到尾部的 size + magic
            ByteBuffer pairs = read(apk, blockStart + 8, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long len = pairs.getLong();
                // A pair's length counts its 4-byte id plus its value; under 4 or beyond the
                // buffer, the block is malformed and the whole read returns null.
                if (len < 4 || len > pairs.remaining()) {
                    return null;
                }
                int id = pairs.getInt();
                byte[] value = new byte[(int) (len - 4)];
                pairs.get(value);
                if (id == CHANNEL_BLOCK_ID) {
                    return new String(value, "UTF-8");
                }
            }
            return null;
        } finally {
            apk.close();
        }
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws Exception {
        byte[] data = new byte[size];
        file.seek(offset);
        file.readFully(data);
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }
}
