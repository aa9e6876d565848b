package com.talratro.prepare.classes;

import android.graphics.Bitmap;

/**
 * A square kernel with a divisor (Factor) and a bias (Offset).
 */
public class ConvolutionMatrix {

    public double[][] Matrix;
    public double Factor = 1;
    public double Offset = 0;

    public ConvolutionMatrix(int size) {
        Matrix = new double[size][size];
    }

    public void setAll(double value) {
        for (int x = 0; x < Matrix.length; x++) {
            for (int y = 0; y < Matrix[x].length; y++) {
                Matrix[x][y] = value;
            }
        }
    }

    /**
     * Copies the kernel in row by row.
     */
    public void applyConfig(double[][] config) {
        for (int x = 0; x < Matrix.length; x++) {
            System.arraycopy(config[x], 0, Matrix[x], 0, Matrix[x].length);
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size. Each of R, G and B is the 3x3 neighbourhood
     * weighted by the kernel (Matrix[row][column]), divided by Factor, plus Offset, clamped to
     * 0..255; alpha is the centre pixel's. At the border the coordinates are clamped, so the edge
     * pixels stand in for the missing neighbours.
     */
    public static Bitmap computeConvolution3x3(Bitmap src, ConvolutionMatrix matrix) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] in = new int[width * height];
        int[] out = new int[width * height];
        src.getPixels(in, 0, width, 0, 0, width, height);

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double sumR = 0, sumG = 0, sumB = 0;
                for (int i = 0; i < 3; i++) {
                    int yy = Math.min(Math.max(y + i - 1, 0), height - 1);
                    for (int j = 0; j < 3; j++) {
                        int xx = Math.min(Math.max(x + j - 1, 0), width - 1);
                        int pixel = in[yy * width + xx];
                        double weight = matrix.Matrix[i][j];
                        sumR += ((pixel >> 16) & 0xff) * weight;
                        sumG += ((pixel >> 8) & 0xff) * weight;
                        sumB += (pixel & 0xff) * weight;
                    }
                }
                int r = clamp(sumR / matrix.Factor + matrix.Offset);
                int g = clamp(sumG / matrix.Factor + matrix.Offset);
                int b = clamp(sumB / matrix.Factor + matrix.Offset);
                int a = in[y * width + x] >>> 24;
                out[y * width + x] = (a << 24) | (r << 16) | (g << 8) | b;
            }
        }

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, width, 0, 0, width, height);
        return result;
    }

    private static int clamp(double value) {
        if (value < 0) {
            return 0;
        }
        if (value > 255) {
            return 255;
        }
        return (int) value;
    }
}
