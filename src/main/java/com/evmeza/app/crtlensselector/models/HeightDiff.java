/*
 * Turns four point readings, A to D, into a height difference and buckets that difference into 0,
 * 50, 75 or 100. The four-argument constructor averages A and B, subtracts the average of C and D,
 * and then calls fixOriginHeightDifference. If any point is 0, both differences stay 0. The
 * no-argument constructor leaves everything 0.
 */
package com.evmeza.app.crtlensselector.models;

import java.io.Serializable;

public class HeightDiff implements Serializable {
    private int pointAValue;
    private int pointBValue;
    private int pointCValue;
    private int pointDValue;
    private int originHeightDifference;
    private int heightDifference;

    public HeightDiff() {

    }

    public HeightDiff(int valueA, int valueB, int valueC, int valueD) {
        this.pointAValue = valueA;
        this.pointBValue = valueB;
        this.pointCValue = valueC;
        this.pointDValue = valueD;
        if (pointAValue == 0 || pointBValue == 0 || pointCValue == 0 || pointDValue == 0) {

        } else {
            // Each average uses integer division and truncates: A=100, B=101, C=40, D=41 gives 100
            // - 40 = 60, which buckets to 75.
            originHeightDifference = ((pointAValue + pointBValue) / 2) - ((pointCValue + pointDValue) / 2);
            fixOriginHeightDifference();
        }
    }

    /**
     * Values from 25 to 50 give 50, 51 to 75 give 75, and above 75 give 100; anything under 25,
     * negatives included, gives 0.
     */
    public void fixOriginHeightDifference() {
        if ((originHeightDifference >= 25) && (originHeightDifference <= 50)) {
            heightDifference = 50;
        } else if ((originHeightDifference > 50) && (originHeightDifference <= 75)) {
            heightDifference = 75;
        } else if (originHeightDifference > 75) {
            heightDifference = 100;
        } else {
            heightDifference = 0;
        }
    }


    public int getHeightDifference() {
        return heightDifference;
    }

    public int getPointAValue() {
        return pointAValue;
    }

    public int getPointBValue() {
        return pointBValue;
    }

    public int getPointCValue() {
        return pointCValue;
    }

    public int getPointDValue() {
        return pointDValue;
    }

    public int getOriginHeightDifference() {
        return originHeightDifference;
    }

    /**
     * Does not update heightDifference; call fixOriginHeightDifference afterwards to rebucket the
     * new value.
     */
    public void setOriginHeightDifference(int originHeightDifference) {
        this.originHeightDifference = originHeightDifference;
    }
}
