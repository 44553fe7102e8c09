/*
 * One shared Random for bounded integers.
 */
package com.jy.toutiao.util;

import java.util.Random;

public class RandomUtils {

    private static final Random RANDOM = new Random();

    /** [0, bound) */
    public static int getRandom(int bound) {
        // bound must be positive, or nextInt throws.
        return RANDOM.nextInt(bound);
    }
}
