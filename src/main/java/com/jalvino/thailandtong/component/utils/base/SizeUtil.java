package com.jalvino.thailandtong.component.utils.base;

public class SizeUtil {

    public static int BtoM(long size) {
        int result = (int) (size / 1024 / 1024);
        result = result > 1 ? result : (result > 0 ? 1 : 0);
        return result;
    }

}
