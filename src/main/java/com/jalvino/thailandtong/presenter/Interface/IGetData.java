/*
 * Callback pair: onSuccess receives a T result, onFailed a K error.
 */
package com.jalvino.thailandtong.presenter.Interface;

public interface IGetData<T,K> {
    void onSuccess(T data);
    void onFailed(K error);
}
