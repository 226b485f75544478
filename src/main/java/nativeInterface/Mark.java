/*
 * Plain holder for a watermark: its position, size, pixel bytes with their length, and corner
 * vertices.
 */
package nativeInterface;

import java.util.Arrays;

/**
 * 水印：图片像素（RGBA）与它在画面上的顶点坐标
 */
public class Mark {
    public int left;
    public int up;
    public int markWidth;
    public int markHeight;
    public byte[] data;
    /**
     * Stored separately from data, so it is not read from data.length.
     */
    public int data_length;
    /**
     * 顺时针 [x0, y0, x1, y1, x2, y2, x3, y3]，归一化坐标
     */
    public float[] vertex;

    /**
     * The arrays are stored as given, not copied, so later changes to them show through this
     * object.
     */
    public Mark(int left, int up, int markWidth, int markHeight, byte[] data, int data_length, float[] vertex) {
        this.left = left;
        this.up = up;
        this.markWidth = markWidth;
        this.markHeight = markHeight;
        this.data = data;
        this.data_length = data_length;
        this.vertex = vertex;
    }

    @Override
    public String toString() {
        // Omits the pixel bytes and prints only their length.
        return "Mark{left=" + left + ", up=" + up + ", markWidth=" + markWidth + ", markHeight=" + markHeight
                + ", data_length=" + data_length + ", vertex=" + Arrays.toString(vertex) + '}';
    }
}
