/*
 * Builds random liveness-detection action sequences from a string of action digits and turns
 * liveness error codes into Chinese messages.
 */
package com.meltavan.yyyfb.depend.sdk.util;

import java.util.Random;

public class LiveDetectUtil {

    /**
     * 随机生成活体检测动作
     *
     * @param bType 动作类型
     * @param iLen  动作个数
     * @return 返回随机生成的动作序列
     */
    public static StringBuilder randomActions(String bType, int iLen) {
        int[] nums = stringToInts(bType);
        Random rand = new Random();
        // Shuffles by walking from the last index down and swapping each position with a random
        // index at or before it, so every ordering of the digits is equally likely.
        for (int i = nums.length - 1; i >= 0; i--) {
            int randomIndex = rand.nextInt(i + 1);
            int temp = nums[randomIndex];
            nums[randomIndex] = nums[i];
            nums[i] = temp;
        }

        // Keeps the first iLen shuffled digits, and an iLen larger than the digit count makes
        // arraycopy throw; for example, bType "1 2 3 4" with iLen 2 could give "31".
        int[] result = new int[iLen];
        System.arraycopy(nums, 0, result, 0, iLen);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < iLen; i++) {
            sb.append(result[i]);
        }
        return sb;
    }

    /**
     * Spaces anywhere in the string are removed, and each remaining character must be a single
     * digit or parseInt throws; "12 3" gives {1, 2, 3}, and null or empty input gives null.
     */
    private static int[] stringToInts(String str) {
        if (str != null && str.length() > 0) {
            str = str.trim();
            str = str.replace(" ", "");
            int[] buf = new int[str.length()];
            for (int i = 0; i < str.length(); i++) {
                buf[i] = Integer.parseInt(str.substring(i, i + 1));
            }
            return buf;
        }
        return null;
    }

    /**
     * 将错误码翻译成具体文字
     *
     * @param errorCode 错误码
     * @return 返回错误码对应的文字描述
     */
    public static String parseErrorCode(int errorCode) {
        // Codes 1 to 11 each have a fixed text; 0, negative codes and codes above 11 all get the
        // unknown-error text.
        if (errorCode == 1) {
            return "活检失败";
        } else if (errorCode == 2) {
            return "活检启动失败";
        } else if (errorCode == 3) {
            return "摄像头未能打开";
        } else if (errorCode == 4) {
            return "动作检测超时";
        } else if (errorCode == 5) {
            return "检测不到人脸";
        } else if (errorCode == 6) {
            return "检测到多张人脸";
        } else if (errorCode == 7) {
            return "人脸验证失败";
        } else if (errorCode == 8) {
            return "未采集到活检照片";
        } else if (errorCode == 9) {
            return "视频录制遇到错误";
        } else if (errorCode == 10) {
            return "检测被中断";
        } else if (errorCode == 11) {
            return "传参错误失败";
        } else {
            return "遇到未知错误";
        }
    }
}
