/*
 * Receives the results of CartManager's add, delete and list requests. Every callback has an empty
 * body, so a subclass overrides only the outcomes it cares about.
 */
package com.jalvino.thailandtong.presenter.user;

import com.jalvino.thailandtong.model.bean.response.AddCartResponse;
import com.jalvino.thailandtong.model.bean.response.CartResponse;

public abstract class CartListener {
    //添加购物车
    public void onAddSuccess(AddCartResponse bean){
    }
    public void onAddFail(){}
    public void onDeleteSuccess(CartResponse cartResponseBean){
    }
    //删除购物车
    public void onDeleteFail(){
    }
    //获取购物车列表
    public void onGetSuccess(CartResponse cartList){
    }
    //获取购物车列表失败
    public void OnGetFail(){
    }



}
