/*
 * Serialises a traffic event report into one byte array. getByteData writes a fixed header of four
 * ints and eleven longs, then four length-prefixed blocks: event text, road text, photo and voice.
 */
package com.belbetra.ols.module.scat.parse;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * 交通事件上报的二进制请求体：按字段顺序小端写入，i*为4字节整数，l*为8字节整数，
 * 文本（UTF-8）与照片、语音数据紧跟其长度字段之后。
 */
public class ProtEventReport {
    public int iDirection;
    public int iEventDirect;
    public int iEventSource;
    public int iEventType;
    public long lCellId;
    public long lKuid;
    public long lRegionCode;
    public long lRoadUid;
    public long lAppType;
    public long lSpeed;
    public long lSpeedAvg;
    public long lUtcTime;
    public long lX;
    public long lY;
    public long lZ;
    public long lSizeOfEventContent;
    public String sEventContent;
    public long lSizeOfRoadDescribe;
    public String sRoadDescribe;
    public long lSizeOfPhoto;
    public byte[] sPhotoData;
    public long lSzieOfVoice;
    public byte[] sVoiceData;

    public byte[] getByteData() {
        Charset utf8 = Charset.forName("UTF-8");
        // Four ints and eleven longs take 16 + 88 = 104 bytes; a new header field needs this size
        // raised too, or put throws BufferOverflowException.
        ByteBuffer head = ByteBuffer.allocate(4 * 4 + 11 * 8).order(ByteOrder.LITTLE_ENDIAN);
        head.putInt(iDirection).putInt(iEventDirect).putInt(iEventSource).putInt(iEventType);
        head.putLong(lCellId).putLong(lKuid).putLong(lRegionCode).putLong(lRoadUid).putLong(lAppType);
        head.putLong(lSpeed).putLong(lSpeedAvg).putLong(lUtcTime).putLong(lX).putLong(lY).putLong(lZ);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(head.array(), 0, head.capacity());
        // Text is encoded before sizing, so the size field limits UTF-8 bytes, not characters;
        // e.g. two Chinese characters take 6 bytes.
        writeBlock(out, lSizeOfEventContent, sEventContent == null ? null : sEventContent.getBytes(utf8));
        writeBlock(out, lSizeOfRoadDescribe, sRoadDescribe == null ? null : sRoadDescribe.getBytes(utf8));
        writeBlock(out, lSizeOfPhoto, sPhotoData);
        writeBlock(out, lSzieOfVoice, sVoiceData);
        return out.toByteArray();
    }

    private static void writeBlock(ByteArrayOutputStream out, long size, byte[] data) {
        // The length written is the smaller of the declared size and the data; e.g. size 10 with 4
        // bytes writes 4, and size 3 with 4 bytes writes the first 3. Null data writes length 0
        // and no body.
        int len = data == null ? 0 : (int) Math.min(size, data.length);
        // The prefix is 8 bytes little-endian, like the long header fields.
        byte[] b = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(len).array();
        out.write(b, 0, b.length);
        if (len > 0) {
            out.write(data, 0, len);
        }
    }
}
