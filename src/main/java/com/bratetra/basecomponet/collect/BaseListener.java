/*
 * Callback contract with four hooks: a start signal, success carrying a T result, and cancel or
 * error carrying a K result.
 */
package com.bratetra.basecomponet.collect;

public interface BaseListener<T, K> {
    /**
     * 开始执行
     */
    public void onStart();

    /**
     * 执行结束
     */
    public void onSuccess(T successResult);

    /**
     * 执行取消
     */
    public void onCancel(K cancelResult);

    /**
     * 执行出现异常
     */
    public void onError(K eroorResult);

}
